/*
 * Carries one organization entry, seven optional text parts plus metadata, between the channel's
 * map form and a contacts-provider insert. fromMap and the public constructor make an unbound
 * instance. copy binds it to a raw contact id or back-reference, and toInsertOperation writes each
 * part to its data column through putNonEmpty. toMap writes only non-null parts and fromMap leaves
 * missing keys null, so unset parts stay absent in both directions.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import operations.ValueChecks;
import util.ContentValuesHelper;

/** An organization; every part may be null. */
public final class OrganizationData {
    private static final String MIMETYPE = "vnd.android.cursor.item/organization";

    public final String company;
    public final String title;
    public final String department;
    public final String jobDescription;
    public final String symbol;
    public final String phoneticName;
    public final String officeLocation;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    /**
     * rawContactId, backReference and useBackReference stay null, 0 and false unless set through
     * copy.
     */
    public final boolean useBackReference;

    public OrganizationData(String company, String title, String department, String jobDescription, String symbol, String phoneticName, String officeLocation, Metadata metadata) {
        this(company, title, department, jobDescription, symbol, phoneticName, officeLocation, metadata, null, 0, false);
    }

    private OrganizationData(String company, String title, String department, String jobDescription, String symbol, String phoneticName, String officeLocation, Metadata metadata,
            Long rawContactId, int backReference, boolean useBackReference) {
        this.company = company;
        this.title = title;
        this.department = department;
        this.jobDescription = jobDescription;
        this.symbol = symbol;
        this.phoneticName = phoneticName;
        this.officeLocation = officeLocation;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /**
     * Returns exactly what ValueChecks.isProvided returns for the value.
     */
    public static boolean hasValue(String value) {
        return ValueChecks.isProvided(value);
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static OrganizationData copy(OrganizationData item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // All seven parts and metadata are carried over unchanged; mask 2 forces backReference to
        // 0 and mask 4 forces useBackReference to false, e.g. mask 6 clears both.
        return new OrganizationData(item.company, item.title, item.department, item.jobDescription, item.symbol, item.phoneticName, item.officeLocation,
                item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    /** Organization columns: data1 company, data4 title, data5 department, data6 job description, data7 symbol, data8 phonetic name, data9 office location. */
    public ContentProviderOperation toInsertOperation() {
        // Columns data2 and data3 are not written here, so no type or label is set for the row.
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNonEmpty(values, "data1", company);
        ContentValuesHelper.putNonEmpty(values, "data4", title);
        ContentValuesHelper.putNonEmpty(values, "data5", department);
        ContentValuesHelper.putNonEmpty(values, "data6", jobDescription);
        ContentValuesHelper.putNonEmpty(values, "data7", symbol);
        ContentValuesHelper.putNonEmpty(values, "data8", phoneticName);
        ContentValuesHelper.putNonEmpty(values, "data9", officeLocation);
        // The binding fields set by copy are passed to newInsertBuilder together with the
        // organization mimetype.
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        MapFields.put(map, "company", company);
        MapFields.put(map, "title", title);
        MapFields.put(map, "department", department);
        MapFields.put(map, "jobDescription", jobDescription);
        MapFields.put(map, "symbol", symbol);
        MapFields.put(map, "phoneticName", phoneticName);
        MapFields.put(map, "officeLocation", officeLocation);
        // Organizations carry no label, so only metadata is appended after the parts.
        return MapFields.withLabel(map, null, metadata);
    }

    public static OrganizationData fromMap(Map<?, ?> map) {
        // Missing parts become null rather than empty strings, unlike the email address or note
        // text; non-string values are stored as their toString text.
        return new OrganizationData(MapFields.string(map, "company", null), MapFields.string(map, "title", null),
                MapFields.string(map, "department", null), MapFields.string(map, "jobDescription", null), MapFields.string(map, "symbol", null),
                MapFields.string(map, "phoneticName", null), MapFields.string(map, "officeLocation", null), Metadata.fromMap(map.get("metadata")));
    }
}
