/*
 * Moves one instant messaging handle between the channel's map form and a contacts-provider
 * insert. Its TypeLabel describes the protocol rather than a type: toInsertOperation maps it to a
 * protocol code and a custom protocol name stored beside the username. copy binds an instance to a
 * raw contact id or back-reference. Instances from the constructor or fromMap carry null, 0 and
 * false.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.ImTypes;
import types.TypeLabel;

/** An instant messaging handle; its type is the protocol. */
public final class ImInfo {
    private static final String MIMETYPE = "vnd.android.cursor.item/im";

    public final String username;
    public final TypeLabel label;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public ImInfo(String username, TypeLabel label, Metadata metadata) {
        this(username, label, metadata, null, 0, false);
    }

    private ImInfo(String username, TypeLabel label, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.username = username;
        this.label = label;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static ImInfo copy(ImInfo item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // Mask bits 2 and 4 override the passed backReference and useBackReference; mask 0 keeps
        // both as given.
        return new ImInfo(item.username, item.label, item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        // label is dereferenced, so a null label cannot be inserted.
        KeyValuePair mapped = ImTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        values.put("data1", username);
        // The protocol code goes in data5 and the custom protocol in data6.
        values.put("data5", (Integer) mapped.first);
        // Unlike the email and event rows, no type or label columns are set; the protocol pair is
        // the only classification.
        values.put("data6", (String) mapped.second);
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("username", username);
        return MapFields.withLabel(map, label, metadata);
    }

    public static ImInfo fromMap(Map<?, ?> map) {
        // A missing username becomes the empty string.
        return new ImInfo(MapFields.string(map, "username", ""), TypeLabel.fromMap(map.get("label")), Metadata.fromMap(map.get("metadata")));
    }
}
