/*
 * Holds one phone number with its type label, primary flag and metadata, and converts it three
 * ways: to an insert of a Data row, to a map, and back from a map. The public constructor leaves
 * the number unbound (null rawContactId, back-reference 0, no flag). copy sets those three fields
 * before toInsertOperation runs, because newInsertBuilder reads them to pick the raw contact. The
 * type name goes through PhoneTypes, which turns it into the Android type code and label.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.PhoneTypes;
import types.TypeLabel;
import util.ContentValuesHelper;

/** A phone number; extra is its primary flag. */
public final class PhoneData {
    private static final String MIMETYPE = "vnd.android.cursor.item/phone_v2";

    public final String number;
    public final TypeLabel label;
    public final boolean extra;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public PhoneData(String number, TypeLabel label, boolean extra, Metadata metadata) {
        // Unbound: with a null rawContactId, newInsertBuilder always falls back to the
        // back-reference, here 0.
        this(number, label, extra, metadata, null, 0, false);
    }

    private PhoneData(String number, TypeLabel label, boolean extra, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.number = number;
        this.label = label;
        this.extra = extra;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static PhoneData copy(PhoneData item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // Example: mask 6 with backReference 3 and useBackReference true gives 0 and false; mask 0
        // keeps 3 and true. Mask bits other than 2 and 4 have no effect.
        return new PhoneData(item.number, item.label, item.extra, item.metadata, rawContactId,
                (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        // A name missing from PhoneTypes comes back as the custom code 0 with the name itself as
        // label, so nothing is lost.
        KeyValuePair mapped = PhoneTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        values.put("data1", number);
        // customType 0 writes data3 only when the mapped code is 0. Example: "mobile" maps to (2,
        // "") and stores no label; ("custom", "Pager2") maps to (0, "Pager2") and stores it.
        ContentValuesHelper.putTypeAndLabel(values, ((Number) mapped.first).intValue(), (String) mapped.second, 0);
        values.put("is_primary", Integer.valueOf(extra ? 1 : 0));
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("number", number);
        map.put("primary", extra);
        return MapFields.withLabel(map, label, metadata);
    }

    /**
     * A missing number becomes "". TypeLabel.fromMap turns a missing label map into type "other".
     */
    public static PhoneData fromMap(Map<?, ?> map) {
        return new PhoneData(MapFields.string(map, "number", ""), TypeLabel.fromMap(map.get("label")),
                MapFields.bool(map, "primary"), Metadata.fromMap(map.get("metadata")));
    }
}
