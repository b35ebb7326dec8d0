/*
 * Holds one contact as public final references and flattens it into a nested, ordered map for the
 * channel. toMap always writes id and displayName, even when they are null, then writes every
 * other field only when it is non-null. A reader can therefore tell a field that was not requested
 * (key absent) from one that was requested but empty (empty list). Each list goes through putList,
 * which converts its elements with their own toMap in list order.
 */
package contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.NameInfo;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;

/** One contact; a field that was not requested is null. */
public final class ContactData {
    public final String id;
    public final String displayName;
    public final NameInfo name;
    public final List<PhoneData> phones;
    public final List<EmailInfo> emails;
    public final List<PostalAddressInfo> postalAddresses;
    public final List<OrganizationData> organizations;
    public final List<WebsiteInfo> websites;
    public final List<ImInfo> ims;
    public final List<EventData> events;
    public final List<RelationData> relations;
    public final List<NoteData> notes;
    public final List<String> linkedData;
    public final String lookupKey;

    /**
     * Stores each argument as given; the lists are not copied here, so later changes to a caller's
     * list show through these fields.
     */
    public ContactData(String id, String displayName, NameInfo name, List<PhoneData> phones, List<EmailInfo> emails,
            List<PostalAddressInfo> postalAddresses, List<OrganizationData> organizations, List<WebsiteInfo> websites, List<ImInfo> ims,
            List<EventData> events, List<RelationData> relations, List<NoteData> notes, List<String> linkedData, String lookupKey) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
        this.phones = phones;
        this.emails = emails;
        this.postalAddresses = postalAddresses;
        this.organizations = organizations;
        this.websites = websites;
        this.ims = ims;
        this.events = events;
        this.relations = relations;
        this.notes = notes;
        this.linkedData = linkedData;
        this.lookupKey = lookupKey;
    }

    /** id and displayName, then every non-null field; lists become lists of maps. */
    public Map<String, Object> toMap() {
        // LinkedHashMap keeps insertion order, so keys come out in the order they are put below.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("displayName", displayName);
        if (name != null) {
            map.put("name", name.toMap());
        }
        putList(map, "phones", phones, PhoneData::toMap);
        putList(map, "emails", emails, EmailInfo::toMap);
        putList(map, "postalAddresses", postalAddresses, PostalAddressInfo::toMap);
        putList(map, "organizations", organizations, OrganizationData::toMap);
        putList(map, "websites", websites, WebsiteInfo::toMap);
        putList(map, "ims", ims, ImInfo::toMap);
        putList(map, "events", events, EventData::toMap);
        putList(map, "relations", relations, RelationData::toMap);
        putList(map, "notes", notes, NoteData::toMap);
        if (linkedData != null) {
            // Copied into a fresh ArrayList so the returned map does not share this object's list.
            map.put("linkedData", new ArrayList<>(linkedData));
        }
        if (lookupKey != null) {
            map.put("lookupKey", lookupKey);
        }
        return map;
    }

    /**
     * Skips the key entirely when items is null, while an empty list still produces an empty list
     * under the key; for example two phones yield a list of two maps in the same order as phones.
     */
    private static <T> void putList(Map<String, Object> map, String key, List<T> items, Function<T, Map<String, Object>> toMap) {
        if (items != null) {
            List<Map<String, Object>> maps = new ArrayList<>();
            for (T item : items) {
                maps.add(toMap.apply(item));
            }
            map.put(key, maps);
        }
    }
}
