/*
 * Accumulates the Data rows of one contact and turns them into a ContactData. Callers create it
 * with an id and a display name, pass each cursor row to addRow, may set linkedData and lookupKey
 * directly, and then call build with the requested fields. build copies the collected lists and
 * leaves unrequested fields null. fromMap goes the other way and turns a channel map into a
 * ContactData for writing. All cursor reads go through string and integer, which treat absent
 * columns and SQL NULL alike as null.
 */
package builder;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import contact.ContactData;
import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.Metadata;
import fields.NameInfo;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;
import kotlin.text.StringsKt;
import types.AddressTypes;
import types.EmailTypes;
import types.EventTypes;
import types.ImTypes;
import types.PhoneTypes;
import types.RelationTypes;
import types.TypeLabel;
import types.WebsiteTypes;

/** Gathers one contact's Data rows, then builds it with the requested fields. */
public final class ContactBuilder {
    /** Name row columns in NameInfo order: prefix, given, middle, family, suffix, phonetic given, middle, family. */
    private static final String[] NAME_COLUMNS = {"data4", "data2", "data5", "data3", "data6", "data7", "data8", "data9"};

    private final String id;
    private final String displayName;
    /**
     * Null until the first name row arrives; the eight slots follow NAME_COLUMNS.
     */
    private String[] nameParts;
    private String nickname;
    /**
     * Set by either a name row or a nickname row, so a nickname alone still yields a name in
     * build.
     */
    private boolean hasName;
    private final List<PhoneData> phones = new ArrayList<>();
    private final List<EmailInfo> emails = new ArrayList<>();
    private final List<PostalAddressInfo> postalAddresses = new ArrayList<>();
    private final List<OrganizationData> organizations = new ArrayList<>();
    private final List<WebsiteInfo> websites = new ArrayList<>();
    private final List<ImInfo> ims = new ArrayList<>();
    private final List<EventData> events = new ArrayList<>();
    private final List<RelationData> relations = new ArrayList<>();
    private final List<NoteData> notes = new ArrayList<>();
    /**
     * Passed to ContactData unchanged whatever fields are requested; build casts the raw List to
     * List<String>.
     */
    public List linkedData;
    /**
     * Set from outside, as ContactsFetcher.loadIdentifiers does.
     */
    public String lookupKey;

    public ContactBuilder(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** Adds the item held by one Data row; rows of other mimetypes are ignored. */
    public void addRow(Cursor cursor) {
        // A row without a mimetype is skipped entirely.
        String mimetype = string(cursor, "mimetype");
        if (mimetype == null) {
            return;
        }
        // The row's _id becomes the item's dataId, which the later update and delete operations
        // select on.
        Metadata metadata = new Metadata(string(cursor, "_id"));
        // For most kinds, data2 holds the type and data3 the label. data2 is parsed as an integer,
        // so "2" becomes 2 and a non-numeric value becomes null.
        Integer type = integer(cursor, "data2");
        String label = string(cursor, "data3");
        String data1 = string(cursor, "data1");
        // Kinds built from value get an empty string when data1 is null. Postal addresses,
        // organizations and events receive data1 as it is, possibly null.
        String value = data1 != null ? data1 : "";
        switch (mimetype) {
            case "vnd.android.cursor.item/name":
                // The first name row of the contact wins.
                if (nameParts == null) {
                    nameParts = new String[NAME_COLUMNS.length];
                    for (int i = 0; i < NAME_COLUMNS.length; i++) {
                        nameParts[i] = string(cursor, NAME_COLUMNS[i]);
                    }
                }
                hasName = true;
                break;
            case "vnd.android.cursor.item/nickname":
                // As with names, only the first nickname is kept. A null data1 leaves the slot
                // open for a later nickname row.
                if (nickname == null) {
                    nickname = data1;
                }
                hasName = true;
                break;
            case "vnd.android.cursor.item/phone_v2":
                phones.add(new PhoneData(value, PhoneTypes.fromAndroidType(type, label), isPrimary(cursor), metadata));
                break;
            case "vnd.android.cursor.item/email_v2":
                emails.add(new EmailInfo(value, EmailTypes.fromAndroidType(type, label), isPrimary(cursor), metadata));
                break;
            case "vnd.android.cursor.item/postal-address_v2":
                postalAddresses.add(new PostalAddressInfo(data1, string(cursor, "data4"), string(cursor, "data5"), string(cursor, "data6"),
                        string(cursor, "data7"), string(cursor, "data8"), string(cursor, "data9"), string(cursor, "data10"),
                        AddressTypes.fromAndroidType(type, label), metadata));
                break;
            case "vnd.android.cursor.item/organization":
                organizations.add(new OrganizationData(data1, string(cursor, "data4"), string(cursor, "data5"), string(cursor, "data6"),
                        string(cursor, "data7"), string(cursor, "data8"), string(cursor, "data9"), metadata));
                break;
            case "vnd.android.cursor.item/website":
                websites.add(new WebsiteInfo(value, WebsiteTypes.fromAndroidType(type, label), metadata));
                break;
            case "vnd.android.cursor.item/im":
                // The protocol is in data5 and the custom protocol in data6.
                ims.add(new ImInfo(value, ImTypes.fromAndroidType(integer(cursor, "data5"), string(cursor, "data6")), metadata));
                break;
            case "vnd.android.cursor.item/contact_event":
                // fromValue may reject a row by returning null, and the event is then dropped.
                EventData event = EventData.fromValue(data1, EventTypes.fromAndroidType(type, label), metadata);
                if (event != null) {
                    events.add(event);
                }
                break;
            case "vnd.android.cursor.item/relation":
                relations.add(new RelationData(value, RelationTypes.fromAndroidType(type, label), metadata));
                break;
            case "vnd.android.cursor.item/note":
                notes.add(new NoteData(value, metadata));
                break;
            default:
                break;
        }
    }

    /** Only the requested fields are set; lookupKey only with "identifiers". */
    public ContactData build(Set fields, ContentResolver resolver) {
        NameInfo name = null;
        if (hasName && fields.contains("name")) {
            // A contact with only a nickname has no name row, so every name part is null and only
            // the nickname is set.
            String[] p = nameParts != null ? nameParts : new String[NAME_COLUMNS.length];
            name = new NameInfo(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], nickname);
        }
        // Each requested list is copied, so rows added later do not change an earlier result. With
        // fields {phones}, only phones is a list; name and the other kinds are null.
        return new ContactData(id, displayName, name, pick(fields, "phones", phones), pick(fields, "emails", emails),
                pick(fields, "postalAddresses", postalAddresses), pick(fields, "organizations", organizations),
                pick(fields, "websites", websites), pick(fields, "ims", ims), pick(fields, "events", events),
                pick(fields, "relations", relations), pick(fields, "notes", notes), (List<String>) linkedData,
                fields.contains("identifiers") ? lookupKey : null);
    }

    /** A contact from its map; lists are empty when absent, name null when absent. */
    public static ContactData fromMap(Map map) {
        Object name = map.get("name");
        Object id = map.get("id");
        Object displayName = map.get("displayName");
        Object linked = map.get("linkedData");
        Object lookupKey = map.get("lookupKey");
        List<String> linkedData = null;
        // linkedData stays null unless the map holds a List. Each element is converted with
        // String.valueOf, so 7 becomes "7" and a null element becomes the text null.
        if (linked instanceof List) {
            linkedData = new ArrayList<>();
            for (Object item : (List<?>) linked) {
                linkedData.add(String.valueOf(item));
            }
        }
        // id, displayName and lookupKey use toString, so a numeric id 12 becomes "12". A name that
        // is not a Map is treated as absent.
        return new ContactData(id != null ? id.toString() : null, displayName != null ? displayName.toString() : null,
                name instanceof Map ? NameInfo.fromMap((Map<?, ?>) name) : null,
                items(map.get("phones"), PhoneData::fromMap), items(map.get("emails"), EmailInfo::fromMap),
                items(map.get("postalAddresses"), PostalAddressInfo::fromMap), items(map.get("organizations"), OrganizationData::fromMap),
                items(map.get("websites"), WebsiteInfo::fromMap), items(map.get("ims"), ImInfo::fromMap),
                items(map.get("events"), EventData::fromMap), items(map.get("relations"), RelationData::fromMap),
                items(map.get("notes"), NoteData::fromMap), linkedData, lookupKey != null ? lookupKey.toString() : null);
    }

    private static <T> List<T> pick(Set<?> fields, String field, List<T> items) {
        // Null marks a field as not requested, which differs from an empty list for a requested
        // field with no rows.
        return fields.contains(field) ? new ArrayList<>(items) : null;
    }

    /** The Map elements of a list, each converted; empty for anything but a List. */
    private static <T> List<T> items(Object list, Function<Map<?, ?>, T> fromMap) {
        List<T> result = new ArrayList<>();
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                // Elements that are not Maps are skipped.
                if (item instanceof Map) {
                    result.add(fromMap.apply((Map<?, ?>) item));
                }
            }
        }
        return result;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for a column outside the projection, so absent columns read as
        // null, just like SQL NULL.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Integer integer(Cursor cursor, String column) {
        String value = string(cursor, column);
        // Values are trimmed before parsing, so " 3 " gives 3. Text that is not an integer, or is
        // out of int range, gives null.
        return value != null ? StringsKt.toIntOrNull(value.trim()) : null;
    }

    private static boolean isPrimary(Cursor cursor) {
        Integer primary = integer(cursor, "is_primary");
        // Any nonzero is_primary counts as primary. A missing or unparseable value counts as not
        // primary.
        return primary != null && primary != 0;
    }
}
