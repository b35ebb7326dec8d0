/*
 * Turns a set of requested contact fields into contact data. getContacts queries the Contacts
 * table for ids and display names, keeps one ContactBuilder per id in that order, and passes the
 * ids in batches of BATCH_SIZE to a ContactBatchLoader that fills the output list. mimetypesOf
 * maps field names to the Data mimetypes to ask for, queryData feeds matching Data rows to the
 * builders, and loadIdentifiers sets their lookup keys. The builders map is the state these calls
 * share: rows and keys for ids it lacks are dropped.
 */
package app.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.provider.ContactsContract;

import builder.ContactBuilder;
import contact.ContactData;
import options.QueryOptions;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads contacts from the contacts provider, a batch of ids at a time.
 */
public final class ContactsFetcher {
    /**
     * One static pool shared by every user of the class; a cached pool creates threads on demand
     * and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Contact ids per batch of Data queries. */
    public static final int BATCH_SIZE = 100;

    /** The Data columns the builders read. */
    public static final List<String> PROJECTION = CollectionsKt.listOf(new String[]{"_id", "contact_id", "raw_contact_id", "mimetype", "is_primary", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10"});

    /** The mimetypes of the rows behind each requested field. */
    public static final Map<String, List<String>> MIMETYPES = Map.of(
            "name", CollectionsKt.listOf(new String[]{"vnd.android.cursor.item/name", "vnd.android.cursor.item/nickname"}),
            "phones", CollectionsKt.listOf("vnd.android.cursor.item/phone_v2"),
            "emails", CollectionsKt.listOf("vnd.android.cursor.item/email_v2"),
            "postalAddresses", CollectionsKt.listOf("vnd.android.cursor.item/postal-address_v2"),
            "organizations", CollectionsKt.listOf("vnd.android.cursor.item/organization"),
            "websites", CollectionsKt.listOf("vnd.android.cursor.item/website"),
            "ims", CollectionsKt.listOf("vnd.android.cursor.item/im"),
            "events", CollectionsKt.listOf("vnd.android.cursor.item/contact_event"),
            "relations", CollectionsKt.listOf("vnd.android.cursor.item/relation"),
            "notes", CollectionsKt.listOf("vnd.android.cursor.item/note"));

    /** The mimetypes to query for the requested fields. */
    public static Set<String> mimetypesOf(Set<String> fields) {
        // A LinkedHashSet keeps first-seen order and drops repeats, and fields with no entry, such
        // as identifiers, add nothing. For example, {name, phones} yields the name, nickname and
        // phone_v2 mimetypes in that order.
        LinkedHashSet<String> mimetypes = new LinkedHashSet<>();
        for (String field : fields) {
            mimetypes.addAll(MIMETYPES.getOrDefault(field, CollectionsKt.emptyList()));
        }
        return mimetypes;
    }

    /**
     * The visible contacts, or those of the given ids, in display-name order, each with the
     * requested fields.
     */
    public static List<ContactData> getContacts(ContentResolver resolver, Set<String> fields, List<String> ids, QueryOptions options) {
        // The filter comes from ContactQueryFactory.buildFilter; its selection and arguments are
        // used directly in the Contacts query below.
        QuerySelection filter = ContactQueryFactory.buildFilter(ids);
        LinkedHashMap<String, ContactBuilder> builders = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        // Sorting by display name here fixes the order of the builders map, and so the order in
        // which ids are batched.
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection, filter.selection, filter.selectionArgs, ContactsContract.Contacts.DISPLAY_NAME)) {
            // A null cursor leaves builders empty, so no batch runs and the result is an empty
            // list. A repeated id replaces its builder but keeps its first position.
            while (cursor != null && cursor.moveToNext()) {
                builders.put(cursor.getString(0), new ContactBuilder(cursor.getString(0), cursor.getString(1)));
            }
        }
        ArrayList<ContactData> contacts = new ArrayList<>();
        ContactBatchLoader loader = new ContactBatchLoader(mimetypesOf(fields), false, resolver, options, fields, PROJECTION, builders, contacts);
        // chunked splits the ids into lists of at most BATCH_SIZE, so 250 contacts give batches of
        // 100, 100 and 50. Each batch goes to the same loader, with the same builders and output
        // list.
        for (List<String> batchIds : CollectionsKt.chunked(new ArrayList<>(builders.keySet()), BATCH_SIZE)) {
            loader.invoke(batchIds);
        }
        return contacts;
    }

    /**
     * Feeds the Data rows of the requested mimetypes to the builders: the rows of the raw contacts
     * in rawContactIds when given, else those of the contacts in ids, limited to the account of
     * the options when they name one.
     */
    public static void queryData(ContentResolver resolver, CancellationSignal signal, List<String> ids, List<String> rawContactIds, QueryOptions options, Set<String> fields, List<String> projections, Set<String> request, LinkedHashMap<String, ContactBuilder> builders) {
        // Raw contact ids take precedence over contact ids. The chosen owner list decides both the
        // column filtered on and the first selection arguments.
        List<String> owners = rawContactIds != null ? rawContactIds : ids;
        // The arguments follow the order in which the selection names them: owner ids, then
        // mimetypes, then account type and name when present.
        ArrayList<String> args = new ArrayList<>(owners);
        args.addAll(request);
        StringBuilder selection = new StringBuilder(rawContactIds != null ? "raw_contact_id" : "contact_id")
                .append(" IN (").append(CollectionsKt.joinToString(owners, ",", "", "", -1, "...", new FieldValueExtractor(0)))
                .append(") AND mimetype IN (").append(CollectionsKt.joinToString(request, ",", "", "", -1, "...", new FieldValueExtractor(1))).append(")");
        // The two account filters are added independently, so options with only an accountName
        // still restrict rows to that name.
        if (options != null && options.accountType != null) {
            selection.append(" AND account_type = ?");
            args.add(options.accountType);
        }
        if (options != null && options.accountName != null) {
            selection.append(" AND account_name = ?");
            args.add(options.accountName);
        }
        // Rows come back in Data _id order, which becomes the order in which items are added to
        // each builder. The signal lets the caller cancel the query.
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projections.toArray(new String[0]), selection.toString(), args.toArray(new String[0]), ContactsContract.Data._ID, signal)) {
            int contactId = cursor.getColumnIndexOrThrow("contact_id");
            while (cursor.moveToNext()) {
                // Rows are matched to builders by contact_id even when filtering by raw contact.
                // Rows whose contact has no builder are skipped.
                ContactBuilder builder = builders.get(cursor.getString(contactId));
                if (builder != null) {
                    builder.addRow(cursor);
                }
            }
        }
    }

    /** Sets the lookup key of each contact in batchIds. */
    public static void loadIdentifiers(ContentResolver resolver, List<String> batchIds, LinkedHashMap<String, ContactBuilder> builders) {
        // The batch ids also serve as the selection arguments of the _id filter.
        String selection = "_id IN (" + CollectionsKt.joinToString(batchIds, ",", "", "", -1, "...", new FieldValueExtractor(4)) + ")";
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY};
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, batchIds.toArray(new String[0]), null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Keys for ids outside builders are dropped. A contact missing from the cursor
                // keeps whatever lookupKey it already had.
                ContactBuilder builder = builders.get(cursor.getString(0));
                if (builder != null) {
                    builder.lookupKey = cursor.getString(1);
                }
            }
        }
    }
}
