/*
 * Carries one email address between the channel's map form and a contacts-provider insert. fromMap
 * and the public constructor build an unbound instance whose rawContactId is null, backReference 0
 * and useBackReference false. copy produces a bound instance, and toInsertOperation then writes
 * the address, type code, label and primary flag into a row of the email mimetype.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.EmailTypes;
import types.TypeLabel;
import util.ContentValuesHelper;

/** An email address and its primary flag. */
public final class EmailInfo {
    private static final String MIMETYPE = "vnd.android.cursor.item/email_v2";

    public final String address;
    public final TypeLabel label;
    public final boolean primary;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public EmailInfo(String address, TypeLabel label, boolean primary, Metadata metadata) {
        this(address, label, primary, metadata, null, 0, false);
    }

    private EmailInfo(String address, TypeLabel label, boolean primary, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.address = address;
        this.label = label;
        this.primary = primary;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static EmailInfo copy(EmailInfo item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // For example copy(item, 5L, 3, true, 0) keeps 3 and true, while mask 6 forces 0 and
        // false; rawContactId is always taken as given.
        return new EmailInfo(item.address, item.label, item.primary, item.metadata, rawContactId,
                (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        // label is dereferenced here, so an instance with a null label cannot be turned into an
        // insert.
        KeyValuePair mapped = EmailTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        values.put("data1", address);
        ContentValuesHelper.putTypeAndLabel(values, ((Number) mapped.first).intValue(), (String) mapped.second, 0);
        // is_primary is stored as the integer 1 or 0.
        values.put("is_primary", Integer.valueOf(primary ? 1 : 0));
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("address", address);
        map.put("primary", primary);
        // label and metadata follow address and primary in the map.
        return MapFields.withLabel(map, label, metadata);
    }

    public static EmailInfo fromMap(Map<?, ?> map) {
        // A missing address becomes the empty string, and primary is true only for Boolean.TRUE.
        return new EmailInfo(MapFields.string(map, "address", ""), TypeLabel.fromMap(map.get("label")),
                MapFields.bool(map, "primary"), Metadata.fromMap(map.get("metadata")));
    }
}
