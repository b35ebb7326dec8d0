/*
 * Reads the RawContacts table to group raw contact ids under the contact ids they belong to.
 */
package operations;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.contacts.FieldValueExtractor;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the raw contacts that make up each contact.
 */
public final class LinkedDataQueries {
    /** Maps each contact id to the ids of its raw contacts; contacts without any are absent. */
    public static Map<String, List<String>> query(ContentResolver resolver, List<String> contactIds) {
        LinkedHashMap<String, List<String>> linked = new LinkedHashMap<>();
        // The ids themselves are the selection arguments, so the joined text has to hold one
        // placeholder for each id.
        String selection = "contact_id IN (" + CollectionsKt.joinToString(contactIds, ",", "", "", -1, "...", new FieldValueExtractor(2)) + ")";
        String[] projection = {ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID};
        // Rows come ordered by raw contact _ID, so each list is ascending. try-with-resources
        // closes the cursor even when reading fails.
        try (Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, contactIds.toArray(new String[0]), ContactsContract.RawContacts._ID)) {
            // A null cursor leaves the map empty instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                // Column 1 is contact_id and column 0 is the raw contact _ID, as set by the
                // projection. Map order follows the first time each contact appears.
                linked.computeIfAbsent(cursor.getString(1), id -> new ArrayList<>()).add(cursor.getString(0));
            }
        }
        return linked;
    }
}
