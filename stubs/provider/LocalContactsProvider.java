// Stands in for Android's contacts provider, a system app absent from Robolectric.
// Tests and the example register it for ContactsContract.AUTHORITY:
// Robolectric.setupContentProvider(LocalContactsProvider.class, ContactsContract.AUTHORITY).
package provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Raw contacts, one contact made for each inserted raw contact, and data rows, in an in-memory
 * SQLite database. Data is read through a view that adds each row's contact_id, account_type,
 * account_name, display_name and lookup, so selections may name them.
 */
public class LocalContactsProvider extends ContentProvider {
    // Even codes are the "/#" forms.
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int RAW_CONTACTS = 3;
    private static final int RAW_CONTACT_ID = 4;
    private static final int DATA = 5;
    private static final int DATA_ID = 6;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/#", DATA_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id INTEGER, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " display_name TEXT, lookup TEXT, in_visible_group INTEGER DEFAULT 1)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY"
                + " AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                + " is_primary INTEGER DEFAULT 0");
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW data_view AS SELECT data.*, r.contact_id AS contact_id,"
                + " r.account_type AS account_type, r.account_name AS account_name,"
                + " c.display_name AS display_name, c.lookup AS lookup"
                + " FROM data JOIN raw_contacts r ON r._id = data.raw_contact_id"
                + " LEFT JOIN contacts c ON c._id = r.contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        return db.query(table(match), projection, where(match, selection),
                args(uri, match, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the system contacts provider answers with the MIME type of each
        // contact, raw contact or data URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match == RAW_CONTACTS) {
            return inTransaction(() ->
                    ContentUris.withAppendedId(RawContacts.CONTENT_URI, insertRawContact(values)));
        } else if (match == DATA) {
            return inTransaction(() -> {
                long id = db.insertOrThrow("data", null, values);
                updateDisplayNames();
                return ContentUris.withAppendedId(Data.CONTENT_URI, id);
            });
        }
        throw new UnsupportedOperationException("Insert not supported: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = writable(uri);
        String where = where(match, selection);
        String[] args = args(uri, match, selectionArgs);
        return inTransaction(() -> afterWrite(match, isData(match)
                ? db.update("data", values, dataWhere(where), args)
                : db.update("raw_contacts", values, where, args)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = writable(uri);
        String where = where(match, selection);
        String[] args = args(uri, match, selectionArgs);
        // Deleting raw contacts removes their rows at once here; the system provider only marks
        // them deleted unless the caller is a sync adapter.
        return inTransaction(() -> afterWrite(match, isData(match)
                ? db.delete("data", dataWhere(where), args)
                : db.delete("raw_contacts", where, args)));
    }

    /** Applies the operations as ContentProvider does, in one transaction: all or nothing. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /** Inserts the raw contact and a contact of its own; returns the raw contact's id. */
    private long insertRawContact(ContentValues values) {
        ContentValues contact = new ContentValues();
        contact.put("in_visible_group", 1);
        long contactId = db.insertOrThrow("contacts", null, contact);
        ContentValues raw = values == null ? new ContentValues() : new ContentValues(values);
        raw.put("contact_id", contactId);
        long rawId = db.insertOrThrow("raw_contacts", null, raw);
        // The lookup key is built from the two ids and does not follow the system provider's
        // encoding.
        contact.put("lookup", "lk" + rawId + "." + contactId);
        db.update("contacts", contact, "_id = ?", new String[] {String.valueOf(contactId)});
        return rawId;
    }

    /** After a write: drops what a raw contact write left orphaned and recomputes display names. */
    private int afterWrite(int match, int count) {
        if (!isData(match)) {
            db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
            db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts"
                    + " WHERE contact_id IS NOT NULL)", null);
        }
        updateDisplayNames();
        return count;
    }

    /** Sets each contact's display_name from its structured name row, or null without one. */
    private void updateDisplayNames() {
        Map<String, String> names = new HashMap<>();
        String[] columns = {"contact_id", "data1", "data4", "data2", "data5", "data3", "data6"};
        String[] args = {StructuredName.CONTENT_ITEM_TYPE};
        try (Cursor c = db.query("data_view", columns, "mimetype = ?", args, null, null,
                "is_primary DESC, _id")) {
            while (c.moveToNext()) {
                names.putIfAbsent(c.getString(0), displayName(c));
            }
        }
        ContentValues values = new ContentValues();
        values.putNull("display_name");
        db.update("contacts", values, null, null);
        for (Map.Entry<String, String> name : names.entrySet()) {
            values.put("display_name", name.getValue());
            db.update("contacts", values, "_id = ?", new String[] {name.getKey()});
        }
    }

    /** data1 when given, else prefix, given, middle, family and suffix joined by single spaces. */
    private static String displayName(Cursor c) {
        if (!isBlank(c.getString(1))) {
            return c.getString(1);
        }
        StringBuilder name = new StringBuilder();
        for (int i = 2; i <= 6; i++) {
            if (!isBlank(c.getString(i))) {
                name.append(name.length() == 0 ? "" : " ").append(c.getString(i).trim());
            }
        }
        return name.length() == 0 ? null : name.toString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private <T> T inTransaction(Supplier<T> work) {
        db.beginTransaction();
        try {
            T result = work.get();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    /** Updates and deletes are supported on raw contacts and data only. */
    private static int writable(Uri uri) {
        int match = match(uri);
        if (match == CONTACTS || match == CONTACT_ID) {
            // Updates and deletes through contacts URIs throw here; the system provider allows
            // them, for example to set starred or to delete a contact along with its raw contacts.
            throw new UnsupportedOperationException("Not supported on contacts: " + uri);
        }
        return match;
    }

    private static boolean isData(int match) {
        return match == DATA || match == DATA_ID;
    }

    private static String table(int match) {
        return isData(match) ? "data_view" : match <= CONTACT_ID ? "contacts" : "raw_contacts";
    }

    /** Data rows picked by a selection on the view, so it may name contact and account columns. */
    private static String dataWhere(String where) {
        return TextUtils.isEmpty(where) ? null
                : "_id IN (SELECT _id FROM data_view WHERE " + where + ")";
    }

    /** The "/#" forms restrict the caller's selection to that _id. */
    private static String where(int match, String selection) {
        return match % 2 == 0 ? DatabaseUtils.concatenateWhere("_id = ?", selection) : selection;
    }

    private static String[] args(Uri uri, int match, String[] selectionArgs) {
        if (match % 2 != 0) {
            return selectionArgs;
        }
        String[] id = {uri.getLastPathSegment()};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }
}
