/*
 * Seeds one raw contact with a name, a nickname, two phones, an organization and a note, then
 * drives updateContact through the plugin and checks both the reply and the Data rows left in the
 * provider. readBack gives a contact map in the shape getContacts returns, and each test edits
 * that map and sends it back. rows() lists the raw contact's rows by _id, so rows updated in place
 * keep their early position while rows written anew move to the end.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.provider.ContactsContract;

import contacts.PluginTestCase;
import fields.Metadata;
import fields.OrganizationData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** updateContact through ContactsPlugin, then the update rules it rests on. */
public class UpdateContactTest extends PluginTestCase {
    /**
     * Set by seed before each test: the raw contact id, its contact id as a String, and the
     * organization row's id, which the direct organization test passes as the dataId.
     */
    private long raw;
    private String id;
    private String organization;

    @Before
    public void seed() {
        raw = rawContact("com.example", "grace");
        row(raw, "vnd.android.cursor.item/name", "data2", "Grace", "data3", "Hopper");
        row(raw, "vnd.android.cursor.item/nickname", "data1", "Amazing");
        row(raw, "vnd.android.cursor.item/phone_v2", "data1", "555-0100", "data2", 2);
        row(raw, "vnd.android.cursor.item/phone_v2", "data1", "555-0101", "data2", 3);
        organization = row(raw, "vnd.android.cursor.item/organization", "data1", "Navy", "data4", "Captain");
        row(raw, "vnd.android.cursor.item/note", "data1", "Compiler");
        id = contactOf(raw);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readBack() {
        // Asks for every field and takes the first contact, which is this one because seed creates
        // only one; a failed call leaves a String in value, and the cast then fails.
        return ((List<Map<String, Object>>) call("getContacts", "fields", new ArrayList<>(ContactsHandler.ALL_FIELDS)).value).get(0);
    }

    /** The Data rows of the seeded raw contact, one "mimetype: data1" line each. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"mimetype", "data1"}, "raw_contact_id = ?", new String[]{String.valueOf(raw)}, "_id")) {
            while (cursor.moveToNext()) {
                // substring(24) drops the 24-character prefix vnd.android.cursor.item/, so a
                // vnd.android.cursor.item/phone_v2 row holding 555-0100 becomes phone_v2:
                // 555-0100.
                rows.add(cursor.getString(0).substring(24) + ": " + cursor.getString(1));
            }
        }
        return rows;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void updateContactWritesTheChangedContactBack() {
        Map<String, Object> contact = readBack();
        ((Map<String, Object>) contact.get("name")).put("givenName", "Gracie");
        List<Map<String, Object>> phones = (List<Map<String, Object>>) contact.get("phones");
        phones.get(0).put("number", "555-0199");
        // Removing the second phone and sending an empty notes list expect those rows to be
        // deleted, not kept.
        phones.remove(1);
        contact.put("emails", List.of(map("address", "grace@example.com", "primary", true, "label", map("type", "work", "label", ""))));
        ((List<Map<String, Object>>) contact.get("organizations")).get(0).put("title", "Rear Admiral");
        contact.put("notes", List.of());

        Map<String, Object> updated = (Map<String, Object>) call("updateContact", "contact", contact).value;
        assertEquals("Gracie Hopper", updated.get("displayName"));
        assertEquals(map("givenName", "Gracie", "familyName", "Hopper", "nickname", "Amazing"), updated.get("name"));
        assertEquals(List.of("555-0199"), List.of(((List<Map<String, Object>>) updated.get("phones")).get(0).get("number")));
        assertEquals(1, ((List<?>) updated.get("phones")).size());
        Map<String, Object> email = ((List<Map<String, Object>>) updated.get("emails")).get(0);
        assertEquals("grace@example.com", email.get("address"));
        assertEquals(true, email.get("primary"));
        assertEquals(map("type", "work", "label", ""), email.get("label"));
        assertEquals("Rear Admiral", ((List<Map<String, Object>>) updated.get("organizations")).get(0).get("title"));
        assertEquals(List.of(), updated.get("notes"));
        // The reply must equal a fresh read, so updateContact answers with the contact as stored.
        assertEquals(updated, readBack());
        // Ordered by _id: the first phone and the organization were updated in their own rows, and
        // the second phone and the note are gone. The name and nickname now follow the
        // organization, so they were written as new rows, and the email was inserted last. The
        // name row's data1 stays null because the provider here stores only what it is given.
        assertEquals(List.of("phone_v2: 555-0199", "organization: Navy", "name: null", "nickname: Amazing", "email_v2: grace@example.com"), rows());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBlankNicknameRemovesTheNicknameRow() {
        Map<String, Object> contact = readBack();
        ((Map<String, Object>) contact.get("name")).put("nickname", " ");
        call("updateContact", "contact", contact);
        // The blank nickname removes its row, and the name row again moves to the end, so it is
        // rewritten even though only the nickname changed.
        assertEquals(List.of("phone_v2: 555-0100", "phone_v2: 555-0101", "organization: Navy", "note: Compiler", "name: null"), rows());
    }

    @Test
    @Config(qualifiers = "fa")
    public void eventDatesAreWrittenInAsciiDigitsWhateverTheLocale() {
        String birthday = row(raw, "vnd.android.cursor.item/contact_event", "data1", "1906-12-09", "data2", 3);
        // The birthday carries its row id in metadata, so it updates that row; the anniversary has
        // no metadata and is inserted.
        Map<String, Object> contact = map("id", id, "events", List.of(
                map("year", 1906, "month", 12, "day", 10, "label", map("type", "birthday", "label", ""), "metadata", map("dataId", birthday)),
                map("month", 3, "day", 7, "label", map("type", "anniversary", "label", ""))));
        call("updateContact", "contact", contact);
        // The fa locale would render digits in another script. The rows must instead hold
        // 1906-12-10, the existing row updated in place, and then a new year-less date as --03-07,
        // with month and day padded to two digits.
        assertEquals(List.of("contact_event: 1906-12-10", "contact_event: --03-07"), rows().subList(rows().size() - 2, rows().size()));
    }

    @Test
    public void theOrganizationUpdateWritesEachFieldToItsColumn() throws Exception {
        OrganizationData changed = new OrganizationData(" Navy ", "Rear Admiral", "Computing", "Programmer", "USN", "Nay-vee", "Arlington", new Metadata(organization));
        ArrayList<android.content.ContentProviderOperation> operations = new ArrayList<>();
        // The operation is built straight from the OrganizationData without going through the
        // plugin, then applied as a one-item batch.
        operations.add((android.content.ContentProviderOperation) OrganizationUpdateOperation.INSTANCE.invoke(changed));
        resolver.applyBatch(ContactsContract.AUTHORITY, operations);
        // The company is given as " Navy " and must come back trimmed to Navy; every other field
        // is expected exactly as given.
        String[] columns = {"data1", "data4", "data5", "data6", "data7", "data8", "data9"};
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, columns, "_id = ?", new String[]{organization}, null)) {
            cursor.moveToFirst();
            List<String> values = new ArrayList<>();
            for (int i = 0; i < columns.length; i++) {
                values.add(cursor.getString(i));
            }
            // Company, title, department, job description, symbol, phonetic name, office location.
            assertEquals(List.of("Navy", "Rear Admiral", "Computing", "Programmer", "USN", "Nay-vee", "Arlington"), values);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNonNumericDataIdIsAnError() {
        Map<String, Object> contact = readBack();
        ((List<Map<String, Object>>) contact.get("phones")).get(0).put("metadata", map("dataId", "abc"));
        // A dataId that does not parse as a number is reported with the same message as a missing
        // one.
        Reply reply = call("updateContact", "contact", contact);
        assertEquals("error", reply.kind);
        assertEquals("Cannot update phone without dataId in metadata", reply.value);
        // The first phone still holds its seeded number, so the failed call changed nothing there.
        assertEquals("555-0100", ((List<Map<String, Object>>) readBack().get("phones")).get(0).get("number"));
    }
}
