/*
 * Builder helpers shared by the Data row operations. newInsertBuilder picks the raw contact for an
 * insert and sets the mimetype; the other two add type, label and primary values to a builder.
 */
package operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import tuples.KeyValuePair;

/** Values shared by the Data row operations. */
public final class ContactsValues {
    /** data2 gets the type code (first), data3 the label (second). */
    public static void putKeyValue(ContentProviderOperation.Builder b, KeyValuePair typeAndLabel) {
        // The type code and label are written as they are; an empty label is still put.
        b.withValue("data2", typeAndLabel.first);
        b.withValue("data3", typeAndLabel.second);
    }

    public static void putValue(ContentProviderOperation.Builder b, boolean primary) {
        // The provider stores the primary flag as the integer 1 or 0.
        b.withValue("is_primary", Integer.valueOf(primary ? 1 : 0));
    }

    /**
     * An insert of a Data row of the mimetype into the raw contact, or into the one inserted by
     * operation backReference of the batch when useBackReference is set or there is no id.
     */
    public static ContentProviderOperation.Builder newInsertBuilder(Long rawContactId, int backReference, boolean useBackReference, String mimetype) {
        ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // A null id forces the back-reference even when the flag is false. Example: an unbound
        // PhoneData (null, 0, false) is tied to the raw contact inserted by operation 0 of the
        // batch.
        if (useBackReference || rawContactId == null) {
            b.withValueBackReference("raw_contact_id", backReference);
        } else {
            b.withValue("raw_contact_id", rawContactId);
        }
        // The mimetype is always set here, so callers add only the row's data columns.
        return b.withValue("mimetype", mimetype);
    }
}
