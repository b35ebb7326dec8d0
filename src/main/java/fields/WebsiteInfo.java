/*
 * Holds one website address with its type label and metadata. It converts to an insert of a
 * website Data row, to a map, and back from a map. The public constructor leaves the row unbound,
 * and copy sets the raw contact id or batch back-reference that toInsertOperation hands to
 * newInsertBuilder. WebsiteTypes turns the type name into the Android code and label.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.WebsiteTypes;
import types.TypeLabel;
import util.ContentValuesHelper;

/** A website address. */
public final class WebsiteInfo {
    private static final String MIMETYPE = "vnd.android.cursor.item/website";

    public final String url;
    public final TypeLabel label;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public WebsiteInfo(String url, TypeLabel label, Metadata metadata) {
        // Unbound: a null rawContactId makes the insert use back-reference 0.
        this(url, label, metadata, null, 0, false);
    }

    private WebsiteInfo(String url, TypeLabel label, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.url = url;
        this.label = label;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static WebsiteInfo copy(WebsiteInfo item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // Example: mask 6 stores backReference 0 and useBackReference false whatever was passed.
        return new WebsiteInfo(item.url, item.label, item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        // Example: "blog" maps to (2, ""); "custom" with label "Shop" maps to (0, "Shop").
        KeyValuePair mapped = WebsiteTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        values.put("data1", url);
        // A null customType writes any non-empty mapped label. Known names map to "", so in
        // practice only custom or unknown types get data3.
        ContentValuesHelper.putTypeAndLabel(values, ((Number) mapped.first).intValue(), (String) mapped.second, null);
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("url", url);
        return MapFields.withLabel(map, label, metadata);
    }

    public static WebsiteInfo fromMap(Map<?, ?> map) {
        // A missing url becomes "". A missing label map becomes type "other".
        return new WebsiteInfo(MapFields.string(map, "url", ""), TypeLabel.fromMap(map.get("label")), Metadata.fromMap(map.get("metadata")));
    }
}
