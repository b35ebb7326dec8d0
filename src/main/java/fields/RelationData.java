/*
 * Holds one related person's name with a relation type label and metadata. It converts to an
 * insert of a relation Data row, to a map, and back from a map. The public constructor leaves the
 * row unbound, and copy sets the raw contact id or batch back-reference that toInsertOperation
 * passes to newInsertBuilder. RelationTypes turns the type name into the Android code and label.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.RelationTypes;
import types.TypeLabel;
import util.ContentValuesHelper;

/** A related person. */
public final class RelationData {
    private static final String MIMETYPE = "vnd.android.cursor.item/relation";

    public final String name;
    public final TypeLabel label;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public RelationData(String name, TypeLabel label, Metadata metadata) {
        // Unbound: a null rawContactId makes the insert refer back to operation 0 of the batch.
        this(name, label, metadata, null, 0, false);
    }

    private RelationData(String name, TypeLabel label, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.name = name;
        this.label = label;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static RelationData copy(RelationData item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // Example: mask 4 with useBackReference true stores false; mask 2 with backReference 7
        // stores 0.
        return new RelationData(item.name, item.label, item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        // Example: "spouse" maps to (14, ""); an unlisted "cousin" maps to (0, "cousin").
        KeyValuePair mapped = RelationTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        values.put("data1", name);
        // customType 0 keeps data3 only for the custom code, so a known relation stores no label.
        ContentValuesHelper.putTypeAndLabel(values, ((Number) mapped.first).intValue(), (String) mapped.second, 0);
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", name);
        return MapFields.withLabel(map, label, metadata);
    }

    public static RelationData fromMap(Map<?, ?> map) {
        // A missing name becomes "". A missing label map becomes type "other".
        return new RelationData(MapFields.string(map, "name", ""), TypeLabel.fromMap(map.get("label")), Metadata.fromMap(map.get("metadata")));
    }
}
