/*
 * Builds deletes of single Data rows. The row id is taken from the dataId text in a field's
 * metadata, and a missing or non-numeric id fails at once.
 */
package operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import fields.Metadata;
import kotlin.text.StringsKt;

/** Deletes of Data rows by the dataId of their metadata. */
public final class DeleteOperations {
    /** Throws IllegalStateException when the metadata has no numeric dataId. */
    public static ContentProviderOperation.Builder newDeleteBuilder(Metadata metadata, String kind) {
        // Example: dataId "42" gives 42. Null metadata, a null dataId or text such as "abc" gives
        // null and leads to the throw below.
        Long id = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (id == null) {
            throw new IllegalStateException("Cannot delete " + kind + " without dataId in metadata");
        }
        // The parsed id is turned back into text for the selection argument, so exactly one row
        // matches by _id.
        return ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(id.longValue())});
    }

    public static ContentProviderOperation build(ContentProviderOperation.Builder b) {
        return b.build();
    }
}
