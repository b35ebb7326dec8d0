/*
 * Appends to a caller-owned list the operations that replace a contact's structured name and
 * nickname rows for one raw contact. When the contact has no name, nothing is appended.
 */
package app.contacts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import contact.ContactData;
import fields.NameInfo;

import java.util.ArrayList;

public final class NameOperationsCollector implements Function0 {
    public final ContactData contact;
    /**
     * invoke only appends to this list, so running it twice adds the operations twice.
     */
    public final ArrayList operations;
    public final long rawContactId;

    public NameOperationsCollector(ContactData contact, ArrayList operations, long rawContactId) {
        this.contact = contact;
        this.operations = operations;
        this.rawContactId = rawContactId;
    }

    @Override // k5.a_2
    public final Object invoke() {
        NameInfo nameInfo = this.contact.name;
        if (nameInfo != null) {
            long rawContactId = this.rawContactId;
            ArrayList arrayList = new ArrayList();
            ContentProviderOperation.Builder builderNewDelete = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
            String[] selectionArgs = new String[3];
            selectionArgs[0] = String.valueOf(rawContactId);
            selectionArgs[1] = "vnd.android.cursor.item/name";
            selectionArgs[2] = "vnd.android.cursor.item/nickname";
            // Deletes every name and nickname row of this raw contact first, so the inserts that
            // follow replace existing rows rather than add to them.
            ContentProviderOperation contentProviderOperationBuild = builderNewDelete.withSelection("raw_contact_id = ? AND (mimetype = ? OR mimetype = ?)", selectionArgs).build();
            Intrinsics.checkNotNullExpressionValue(contentProviderOperationBuild, "build(...)");
            arrayList.add(contentProviderOperationBuild);
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(nameInfo.toNameOperation(Long.valueOf(rawContactId), 0, false));
            // A nickname row is added only when nullIfBlank gives a value; a blank nickname still
            // loses its old row through the delete above.
            if (NameInfo.nullIfBlank(nameInfo.nickname) != null) {
                arrayList2.add(nameInfo.toNicknameOperation(Long.valueOf(rawContactId), 0, false));
            }
            arrayList.addAll(arrayList2);
            // The delete list is added before the inserts, which keeps the delete-then-insert
            // order in the caller's batch.
            this.operations.addAll(arrayList);
        }
        return Unit.INSTANCE;
    }
}
