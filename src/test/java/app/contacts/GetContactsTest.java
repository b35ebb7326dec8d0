/*
 * Exercises the getContacts call of the plugin against seeded rows: field selection, display-name
 * ordering, narrowing by ids and account, and the value shapes. It also checks the pieces that
 * call rests on: the visibility filter built by ContactQueryFactory and both construction modes of
 * ContactBatchLoader. seed runs before each test and stores the created ids in fields, so
 * assertions can compare against them.
 */
package app.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import builder.ContactBuilder;
import contact.ContactData;
import contacts.PluginTestCase;
import options.QueryOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** getContacts through ContactsPlugin, then the query rules it rests on. */
public class GetContactsTest extends PluginTestCase {
    private String ada;
    private String bob;
    private String adaMobile;
    private String adaBirthday;
    private long adaRaw;

    /**
     * Bob is inserted before Ada, so the ordering test shows that the list is sorted by display
     * name and not by insertion.
     */
    @Before
    public void seed() {
        long bobRaw = rawContact("org.example", "bob");
        row(bobRaw, "vnd.android.cursor.item/name", "data2", "Bob", "data3", "Brown");
        row(bobRaw, "vnd.android.cursor.item/phone_v2", "data1", "555-0300", "data2", 1);
        adaRaw = rawContact("com.example", "ada");
        row(adaRaw, "vnd.android.cursor.item/name", "data2", "Ada", "data3", "Lovelace");
        // row returns the new Data row id as text. The second phone is expected to get this id
        // plus one.
        adaMobile = row(adaRaw, "vnd.android.cursor.item/phone_v2", "data1", "555-0100", "data2", 2);
        row(adaRaw, "vnd.android.cursor.item/phone_v2", "data1", "555-0101", "data2", 3);
        row(adaRaw, "vnd.android.cursor.item/email_v2", "data1", "ada@example.com", "data2", 1);
        row(adaRaw, "vnd.android.cursor.item/postal-address_v2", "data7", "London", "data2", 1);
        // An event date with no year ("--12-10") checks that year comes back null.
        adaBirthday = row(adaRaw, "vnd.android.cursor.item/contact_event", "data1", "--12-10", "data2", 3);
        row(adaRaw, "vnd.android.cursor.item/note", "data1", "Analyst");
        // contactOf turns a raw contact into the id of its aggregate contact, which is what
        // getContacts returns.
        bob = contactOf(bobRaw);
        ada = contactOf(adaRaw);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> contacts(Object... arguments) {
        // The call's reply value is the list of contact maps.
        return (List<Map<String, Object>>) call("getContacts", arguments).value;
    }

    @Test
    public void getContactsGivesTheRequestedFieldsInDisplayNameOrder() {
        // Events are requested but emails, addresses and notes are not, so those seeded rows must
        // not appear.
        List<Map<String, Object>> contacts = contacts("fields", List.of("name", "phones", "events"));
        assertEquals(2, contacts.size());
        Map<String, Object> first = contacts.get(0);
        assertEquals(ada, first.get("id"));
        assertEquals("Ada Lovelace", first.get("displayName"));
        assertEquals(bob, contacts.get(1).get("id"));
        // Besides the requested fields, every contact carries id, displayName and linkedData.
        assertEquals(Set.of("id", "displayName", "name", "phones", "events", "linkedData"), first.keySet());
        assertEquals(map("givenName", "Ada", "familyName", "Lovelace"), first.get("name"));
        assertEquals(List.of(
                map("number", "555-0100", "primary", false, "label", map("type", "mobile", "label", ""), "metadata", map("dataId", adaMobile)),
                map("number", "555-0101", "primary", false, "label", map("type", "work", "label", ""), "metadata", map("dataId", String.valueOf(Long.parseLong(adaMobile) + 1)))),
                first.get("phones"));
        Map<?, ?> birthday = (Map<?, ?>) ((List<?>) first.get("events")).get(0);
        assertNull(birthday.get("year"));
        assertEquals(12, birthday.get("month"));
        assertEquals(10, birthday.get("day"));
        assertEquals(map("type", "birthday", "label", ""), birthday.get("label"));
        assertEquals(map("dataId", adaBirthday), birthday.get("metadata"));
    }

    @Test
    public void idsIdentifiersAndAccountsNarrowTheList() {
        // Asking for "identifiers" adds a lookupKey string. The ids argument keeps only Bob.
        List<Map<String, Object>> one = contacts("fields", List.of("phones", "identifiers"), "ids", List.of(bob));
        assertEquals(1, one.size());
        assertEquals(bob, one.get(0).get("id"));
        assertTrue(one.get(0).get("lookupKey") instanceof String);

        // The account filter limits Data rows, not contacts: both contacts stay, but only Ada's
        // rows are read.
        List<Map<String, Object>> adaAccount = contacts("fields", List.of("phones"), "accountType", "com.example", "accountName", "ada");
        assertEquals(2, ((List<?>) adaAccount.get(0).get("phones")).size());
        // The second contact is Bob, whose rows belong to the org.example account, so his phone
        // list is empty instead of missing.
        assertEquals(List.of(), adaAccount.get(1).get("phones"));
    }

    @Test
    public void buildFilterRestrictsToVisibleContactsAndTheGivenIds() {
        // With null ids there is only the visibility clause and no arguments.
        QuerySelection all = ContactQueryFactory.buildFilter(null);
        assertEquals("in_visible_group = 1", all.selection);
        assertNull(all.selectionArgs);
        QuerySelection some = ContactQueryFactory.buildFilter(List.of("3", "4"));
        // One placeholder per id, with the ids passed in order as arguments.
        assertEquals("in_visible_group = 1 AND _id IN (?,?)", some.selection);
        assertArrayEquals(new String[]{"3", "4"}, some.selectionArgs);
    }

    private static LinkedHashMap<String, ContactBuilder> builders(String... ids) {
        LinkedHashMap<String, ContactBuilder> builders = new LinkedHashMap<>();
        for (String id : ids) {
            // Each builder is keyed by the contact id it will fill.
            builders.put(id, new ContactBuilder(id, null));
        }
        return builders;
    }

    @Test
    public void batchLoaderModeZeroDropsIdsWithoutBuilderAndCanSkipTheQuery() {
        Set<String> fields = Set.of("phones");
        ArrayList<ContactData> built = new ArrayList<>();
        // This constructor takes QueryOptions and appends to a list. Bob has no builder, so only
        // Ada is produced, with her two phones and one linked raw contact.
        new ContactBatchLoader(ContactsFetcher.mimetypesOf(fields), false, resolver, (QueryOptions) null, fields, ContactsFetcher.PROJECTION, builders(ada), built).invoke(List.of(bob, ada));
        assertEquals(1, built.size());
        assertEquals(2, built.get(0).phones.size());
        assertEquals(1, built.get(0).linkedData.size());

        ArrayList<ContactData> cached = new ArrayList<>();
        // Passing true for the second argument gives the same builder and ids but no phones.
        new ContactBatchLoader(ContactsFetcher.mimetypesOf(fields), true, resolver, (QueryOptions) null, fields, ContactsFetcher.PROJECTION, builders(ada), cached).invoke(List.of(ada));
        assertEquals(0, cached.get(0).phones.size());
    }

    @Test
    public void batchLoaderModeOneReadsTheRelatedRawContacts() {
        Set<String> fields = Set.of("phones");
        LinkedHashMap<String, ContactData> byId = new LinkedHashMap<>();
        Map<String, List<String>> related = Map.of(ada, List.of(String.valueOf(adaRaw)));
        // This constructor takes the related raw contacts map and fills a map keyed by contact id.
        // Every id that has a builder gets an entry.
        new ContactBatchLoader(ContactsFetcher.mimetypesOf(fields), false, resolver, fields, ContactsFetcher.PROJECTION, builders(ada, bob), related, byId).invoke(List.of(ada, bob));
        assertEquals(Set.of(ada, bob), byId.keySet());
        // Only the raw contacts of the extra map are read: Bob has none there.
        assertEquals(2, byId.get(ada).phones.size());
        assertEquals(0, byId.get(bob).phones.size());
    }
}
