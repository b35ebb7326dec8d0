/*
 * Serves two request kinds, chosen by the kind field. Listing reads fields, ids and account
 * arguments from the call and replies with the map of each contact from
 * ContactsFetcher.getContacts. Otherwise the call's contact map is converted with
 * ContactBuilder.fromMap, compared with the contact as currently stored, written back in one
 * applyBatch, and read again with every field to form the reply. Replies go through
 * ChannelHandler's sendSuccess and sendError, and performRequest runs on the executor thread that
 * handle uses.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import base.ChannelHandler;
import builder.ContactBuilder;
import channel.ChannelCall;
import contact.ContactData;
import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;
import operations.LinkedDataQueries;
import options.QueryOptions;
import result.PendingResult;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Kind 0 lists contacts with the requested fields. Every other kind writes a changed contact back
 * and replies the contact as it then reads.
 */
public final class ContactsHandler extends ChannelHandler {
    /** Every field of a contact map. */
    public static final Set<String> ALL_FIELDS = new LinkedHashSet<>(CollectionsKt.listOf(new String[]{"name", "phones", "emails", "postalAddresses", "organizations", "websites", "ims", "events", "relations", "notes", "identifiers"}));

    /**
     * Fixed at construction: 0 selects listing, and any other value selects the update path.
     */
    public final int kind;

    public ContactsHandler(Context context, ExecutorService executor, int kind) {
        super(context, executor);
        this.kind = kind;
    }

    @Override // base.ChannelHandler
    public final void performRequest(ChannelCall call, PendingResult result) {
        ContentResolver resolver = this.context.getContentResolver();
        if (this.kind == 0) {
            // A missing fields argument makes the LinkedHashSet constructor below throw
            // NullPointerException, which handle turns into an error reply.
            List<String> fields = call.argument("fields");
            // Either account argument may be absent, which leaves that field of QueryOptions null.
            QueryOptions options = new QueryOptions(call.argument("accountType"), call.argument("accountName"));
            List<ContactData> contacts = ContactsFetcher.getContacts(resolver, new LinkedHashSet<>(fields), call.argument("ids"), options);
            ArrayList<Map<String, Object>> maps = new ArrayList<>();
            for (ContactData contact : contacts) {
                maps.add(contact.toMap());
            }
            sendSuccess(result, maps);
            return;
        }
        // fromMap leaves absent lists empty, so update deletes all current rows of any item kind
        // the map omits.
        ContactData contact = ContactBuilder.fromMap(call.argument("contact"));
        try {
            // Only the checked provider exceptions are caught here. IllegalArgumentException and
            // other runtime failures propagate to handle, which also replies with an error.
            update(resolver, contact);
        } catch (RemoteException | OperationApplicationException e) {
            sendError(result, e.getMessage());
            return;
        }
        // The contact is read back with all fields and no account filter, so the reply reflects
        // what the provider now holds.
        List<ContactData> readBack = ContactsFetcher.getContacts(resolver, ALL_FIELDS, CollectionsKt.listOf(contact.id), null);
        // An empty read-back replies success with null.
        sendSuccess(result, readBack.isEmpty() ? null : readBack.get(0).toMap());
    }

    /**
     * Replaces the contact's name, and applies its items to its rows, in one batch: rows whose
     * dataId the contact no longer holds are deleted, items with a dataId updated, and items
     * without one inserted into its first raw contact.
     */
    public static void update(ContentResolver resolver, ContactData contact) throws RemoteException, OperationApplicationException {
        List<String> ids = CollectionsKt.listOf(contact.id);
        // LinkedDataQueries.query gives the raw contact ids of each contact id. A contact with no
        // entry is rejected before anything is read or written.
        Map<String, List<String>> linked = LinkedDataQueries.query(resolver, ids);
        List<String> rawContactIds = linked.get(contact.id);
        if (rawContactIds == null) {
            throw new IllegalArgumentException("Invalid contactId");
        }
        // A single builder for this contact collects its current rows through a
        // ContactBatchLoader. ALL_FIELDS is requested so every item kind can be compared.
        LinkedHashMap<String, ContactBuilder> builders = new LinkedHashMap<>();
        builders.put(contact.id, new ContactBuilder(contact.id, contact.displayName));
        LinkedHashMap<String, ContactData> current = new LinkedHashMap<>();
        new ContactBatchLoader(ContactsFetcher.mimetypesOf(ALL_FIELDS), false, resolver, ALL_FIELDS, ContactsFetcher.PROJECTION, builders, linked, current).invoke(ids);
        ContactData old = current.get(contact.id);
        // New items go into the first raw contact. Its id must parse as a long; otherwise
        // NumberFormatException ends the request with an error reply.
        long rawContactId = Long.parseLong(rawContactIds.get(0));
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Name operations come first, then each item kind in turn. The list is applied only at the
        // end, so nothing is written if building an operation throws.
        new NameOperationsCollector(contact, operations, rawContactId).invoke();
        collect(operations, old.postalAddresses, contact.postalAddresses, 10, 28, AddressDeleteOperation.ADDRESS_DELETE, AddressUpdateOperation.ADDRESS_UPDATE, 0, item -> ((PostalAddressInfo) item).toInsertOperation(), rawContactId);
        collect(operations, old.organizations, contact.organizations, 11, 19, OrganizationDeleteOperation.INSTANCE, OrganizationUpdateOperation.INSTANCE, 1, item -> ((OrganizationData) item).toInsertOperation(), rawContactId);
        collect(operations, old.emails, contact.emails, 12, 20, EmailDeleteOperation.EMAIL_DELETE, EmailUpdateOperation.EMAIL_UPDATE, 2, item -> ((EmailInfo) item).toInsertOperation(), rawContactId);
        collect(operations, old.ims, contact.ims, 13, 27, SocialMediaDeleteOperation.INSTANCE, SocialMediaUpdateOperation.INSTANCE, 3, item -> ((ImInfo) item).toInsertOperation(), rawContactId);
        collect(operations, old.relations, contact.relations, 9, 22, RelationDeleteOperation.INSTANCE, RelationUpdateOperation.INSTANCE, 4, item -> ((RelationData) item).toInsertOperation(), rawContactId);
        collect(operations, old.events, contact.events, 14, 26, EventDeleteOperation.INSTANCE, EventUpdateOperation.INSTANCE, 5, item -> ((EventData) item).toInsertOperation(), rawContactId);
        // An emptied note is dropped, so its row is deleted.
        List<NoteData> notes = CollectionsKt.filter(contact.notes, new FieldValueExtractor(3));
        collect(operations, old.notes, notes, 15, 25, NoteDeleteOperation.INSTANCE, NoteUpdateOperation.INSTANCE, 6, item -> ((NoteData) item).toInsertOperation(), rawContactId);
        collect(operations, old.websites, contact.websites, 16, 21, WebsiteDeleteOperation.INSTANCE, WebsiteUpdateOperation.INSTANCE, 7, item -> ((WebsiteInfo) item).toInsertOperation(), rawContactId);
        collect(operations, old.phones, contact.phones, 17, 24, PhoneDeleteOperation.INSTANCE, PhoneUpdateOperation.INSTANCE, 8, item -> ((PhoneData) item).toInsertOperation(), rawContactId);
        // All operations go to the contacts authority in one applyBatch call. Failures reach
        // performRequest as RemoteException or OperationApplicationException.
        resolver.applyBatch(ContactsContract.AUTHORITY, operations);
    }

    /**
     * Adds the operations of one kind of item. The FieldValueExtractor indices pick the dataId of
     * a current row and of an item; bindKind is the AccumulatorFunctions kind that binds a new
     * item to the raw contact, and insert turns the bound copy into its insert.
     */
    private static void collect(ArrayList<ContentProviderOperation> operations, List<?> current, List<?> items, int currentIdIndex, int itemIdIndex, Function1 delete, Function1 update, int bindKind, Function1 insert, long rawContactId) {
        // kept holds each item's dataId, with null for items not yet stored, and decides which
        // current rows survive.
        FieldValueExtractor itemId = new FieldValueExtractor(itemIdIndex);
        List<?> kept = CollectionsKt.map(items, itemId);
        FieldValueExtractor currentId = new FieldValueExtractor(currentIdIndex);
        // Deletes are added before the updates and inserts of the same kind. For example, with
        // current rows whose dataIds are 5 and 6 and items with dataIds 6 and null, row 5 is
        // deleted, row 6 is updated and the second item is inserted.
        for (Object row : current) {
            if (!kept.contains(currentId.invoke(row))) {
                operations.add((ContentProviderOperation) delete.invoke(row));
            }
        }
        AccumulatorFunctions bind = new AccumulatorFunctions(bindKind);
        for (Object item : items) {
            // update is chosen for any item that has a dataId, whether or not that id matched a
            // current row.
            Object operation = itemId.invoke(item) != null ? update.invoke(item) : insert.invoke(bind.invoke(item, rawContactId));
            operations.add((ContentProviderOperation) operation);
        }
    }
}
