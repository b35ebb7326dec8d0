/*
 * Holds one postal address split into optional parts, with its type label and metadata. It
 * converts to an insert of a StructuredPostal Data row, to a map, and back from a map. As with the
 * other field classes, the public constructor leaves the row unbound, and copy sets the raw
 * contact id or batch back-reference that toInsertOperation needs. The type name goes through
 * AddressTypes, which gives the Android code and label.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.AddressTypes;
import types.TypeLabel;
import util.ContentValuesHelper;

/** A postal address; every part may be null. */
public final class PostalAddressInfo {
    private static final String MIMETYPE = "vnd.android.cursor.item/postal-address_v2";

    public final String formatted;
    public final String street;
    public final String poBox;
    public final String neighborhood;
    public final String city;
    public final String region;
    public final String postalCode;
    public final String country;
    public final TypeLabel label;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public PostalAddressInfo(String formatted, String street, String poBox, String neighborhood, String city, String region, String postalCode, String country, TypeLabel label, Metadata metadata) {
        // Unbound: the null rawContactId makes newInsertBuilder use back-reference 0.
        this(formatted, street, poBox, neighborhood, city, region, postalCode, country, label, metadata, null, 0, false);
    }

    private PostalAddressInfo(String formatted, String street, String poBox, String neighborhood, String city, String region, String postalCode, String country, TypeLabel label, Metadata metadata,
            Long rawContactId, int backReference, boolean useBackReference) {
        this.formatted = formatted;
        this.street = street;
        this.poBox = poBox;
        this.neighborhood = neighborhood;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.country = country;
        this.label = label;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static PostalAddressInfo copy(PostalAddressInfo item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // Only the binding fields change. Example: mask 2 with backReference 5 stores 0; mask 4
        // stores useBackReference false whatever was passed.
        return new PostalAddressInfo(item.formatted, item.street, item.poBox, item.neighborhood, item.city, item.region, item.postalCode, item.country,
                item.label, item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    /** StructuredPostal columns: data1 formatted, data4 street ... data10 country. */
    public ContentProviderOperation toInsertOperation() {
        // An unknown type name such as "summer" maps to (0, "summer"), the custom code with the
        // name as label.
        KeyValuePair mapped = AddressTypes.toAndroidType(label.type, label.label);
        ContentValues values = new ContentValues();
        // Null or empty parts are skipped, so an address with only a city inserts just data7 plus
        // the type columns.
        ContentValuesHelper.putNonEmpty(values, "data1", formatted);
        ContentValuesHelper.putNonEmpty(values, "data4", street);
        ContentValuesHelper.putNonEmpty(values, "data5", poBox);
        ContentValuesHelper.putNonEmpty(values, "data6", neighborhood);
        ContentValuesHelper.putNonEmpty(values, "data7", city);
        ContentValuesHelper.putNonEmpty(values, "data8", region);
        ContentValuesHelper.putNonEmpty(values, "data9", postalCode);
        ContentValuesHelper.putNonEmpty(values, "data10", country);
        // A null customType lets any non-empty label through. toAndroidType returns "" for known
        // names, so data3 still appears only for custom or unknown types.
        ContentValuesHelper.putTypeAndLabel(values, ((Number) mapped.first).intValue(), (String) mapped.second, null);
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    /**
     * Part keys are written through MapFields.put, while PhoneData writes its number with a plain
     * map.put.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        MapFields.put(map, "formatted", formatted);
        MapFields.put(map, "street", street);
        MapFields.put(map, "poBox", poBox);
        MapFields.put(map, "neighborhood", neighborhood);
        MapFields.put(map, "city", city);
        MapFields.put(map, "region", region);
        MapFields.put(map, "postalCode", postalCode);
        MapFields.put(map, "country", country);
        return MapFields.withLabel(map, label, metadata);
    }

    /**
     * Missing parts default to null rather than "". Because of that, putNonEmpty skips them again
     * when the address is inserted.
     */
    public static PostalAddressInfo fromMap(Map<?, ?> map) {
        return new PostalAddressInfo(MapFields.string(map, "formatted", null), MapFields.string(map, "street", null),
                MapFields.string(map, "poBox", null), MapFields.string(map, "neighborhood", null), MapFields.string(map, "city", null),
                MapFields.string(map, "region", null), MapFields.string(map, "postalCode", null), MapFields.string(map, "country", null),
                TypeLabel.fromMap(map.get("label")), Metadata.fromMap(map.get("metadata")));
    }
}
