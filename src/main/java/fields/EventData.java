/*
 * Represents a contact event date with an optional year and moves it between the channel's map
 * form, the provider's data1 text and an insert operation. getValue and fromValue are inverse text
 * forms, so a date read from data1 can be parsed back. copy binds an instance to a raw contact or
 * back-reference. toInsertOperation then writes the date, the mapped type code, and a label only
 * for the custom type.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import operations.ContactsValues;
import tuples.KeyValuePair;
import types.EventTypes;
import types.TypeLabel;

/** A dated event; the year may be null. */
public final class EventData {
    private static final String MIMETYPE = "vnd.android.cursor.item/contact_event";
    /** "1990-03-07", or "--03-07" without a year. */
    private static final Pattern DATE = Pattern.compile("(\\d{4}|-)-(\\d{1,2})-(\\d{1,2})");

    /**
     * Null means the date has no year.
     */
    public final Integer year;
    public final int month;
    public final int day;
    public final TypeLabel label;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public EventData(Integer year, int month, int day, TypeLabel label, Metadata metadata) {
        this(year, month, day, label, metadata, null, 0, false);
    }

    private EventData(Integer year, int month, int day, TypeLabel label, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.label = label;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** The date as stored in data1: "%04d-%02d-%02d", or "--%02d-%02d" without a year, in ASCII digits. */
    public String getValue() {
        // For example year 1990, month 3, day 7 gives "1990-03-07", and with a null year
        // "--03-07".
        return year != null ? String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day) : String.format(Locale.ROOT, "--%02d-%02d", month, day);
    }

    /** Parses either form of getValue(); null for anything else. */
    public static EventData fromValue(String value, TypeLabel label, Metadata metadata) {
        // A null value yields null without matching; surrounding whitespace is trimmed first.
        Matcher m = value != null ? DATE.matcher(value.trim()) : null;
        if (m == null || !m.matches()) {
            return null;
        }
        // A dash in group 1 means the yearless form, e.g. "--3-7" parses to no year, month 3, day
        // 7.
        Integer year = m.group(1).equals("-") ? null : Integer.valueOf(m.group(1));
        return new EventData(year, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), label, metadata);
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static EventData copy(EventData item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        return new EventData(item.year, item.month, item.day, item.label, item.metadata, rawContactId,
                (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        KeyValuePair mapped = EventTypes.toAndroidType(label.type, label.label);
        // The mapped pair gives the provider type code first and a custom label second.
        int type = ((Number) mapped.first).intValue();
        String custom = (String) mapped.second;
        ContentValues values = new ContentValues();
        values.put("data1", getValue());
        values.put("data2", Integer.valueOf(type));
        // The label is kept only for the custom type (0).
        if (type == 0 && custom.length() > 0) {
            values.put("data3", custom);
        }
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // year is left out of the map when null, while month and day are always written.
        MapFields.put(map, "year", year);
        map.put("month", month);
        map.put("day", day);
        return MapFields.withLabel(map, label, metadata);
    }

    public static EventData fromMap(Map<?, ?> map) {
        Object year = map.get("year");
        // A year of any Number type is truncated to int, and any other value, including a missing
        // key, means no year; a missing month or day becomes 0.
        return new EventData(year instanceof Number ? Integer.valueOf(((Number) year).intValue()) : null, MapFields.number(map, "month"),
                MapFields.number(map, "day"), TypeLabel.fromMap(map.get("label")), Metadata.fromMap(map.get("metadata")));
    }
}
