/*
 * Base for the plugin tests: before each test it registers the in-memory contacts provider, starts
 * a bare activity and attaches a new ContactsPlugin to a wrapper around that activity. Tests send
 * method calls as the host would and collect each answer in a Reply. They then poll with await,
 * idling the main looper, until the answer or a launched activity appears. Results of launches are
 * fed back through host.onActivityResult, and the insert helpers seed raw contacts and Data rows
 * directly through the resolver.
 */
package contacts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import channel.ChannelCall;
import embedding.ActivityWrapper;
import provider.LocalContactsProvider;
import result.PendingResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A ContactsPlugin attached to a started activity, with the contacts provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
    protected Activity activity;
    protected ActivityWrapper host;
    protected ContactsPlugin plugin;
    protected ContentResolver resolver;

    @Before
    public void attachPlugin() {
        // Registered before anything queries, so every request to the contacts authority reaches
        // this provider.
        Robolectric.setupContentProvider(LocalContactsProvider.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new ActivityWrapper(activity);
        plugin = new ContactsPlugin(RuntimeEnvironment.getApplication());
        plugin.attach(host);
        resolver = activity.getContentResolver();
    }

    /** The one reply of a call: its kind (success, error, notImplemented) and value or message. */
    public static final class Reply implements PendingResult {
        /**
         * volatile because the answer may be set on another thread while await polls. Every method
         * writes value before kind, so a reader that sees kind also sees value; a null kind means
         * no answer yet.
         */
        public volatile String kind;
        public Object value;

        public void success(Object result) {
            value = result;
            kind = "success";
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the message is kept; the code and details are dropped.
            value = errorMessage;
            kind = "error";
        }

        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    /** A map of the given keys and values, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments come in key, value pairs, and an odd count throws on the missing value. A
        // repeated key keeps its first position but takes the last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Sends a call as the host does, without waiting. */
    protected Reply send(String method, Object... arguments) {
        Reply reply = new Reply();
        // With no arguments, map gives an empty map, so the plugin still receives an argument map.
        plugin.onMethodCall(new ChannelCall(method, map(arguments)), reply);
        return reply;
    }

    /** Idles the main looper until the value appears; the request runs on the executor. */
    protected static <T> T await(Supplier<T> value) {
        // Five seconds in all; a Supplier that returns null means the value has not appeared yet.
        long deadline = System.currentTimeMillis() + 5000;
        T current;
        while ((current = value.get()) == null && System.currentTimeMillis() < deadline) {
            // Idling runs whatever the request posted back to the main thread, such as the reply,
            // and yield gives the executor thread a turn.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("timed out", current);
        return current;
    }

    protected Reply await(Reply reply) {
        await(() -> reply.kind);
        return reply;
    }

    /** Sends a call and waits for its reply. */
    protected Reply call(String method, Object... arguments) {
        return await(send(method, arguments));
    }

    protected IntentForResult awaitLaunch() {
        // Null until the plugin has started an activity for result; each call consumes the launch
        // it returns.
        return await(() -> shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Inserts a raw contact, and so its contact, in the given account; returns the raw contact id. */
    protected long rawContact(String accountType, String accountName) {
        ContentValues values = new ContentValues();
        values.put("account_type", accountType);
        values.put("account_name", accountName);
        // The inserted URI ends in the new id, so raw_contacts/1 gives 1.
        return Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values).getLastPathSegment());
    }

    /** The id of the contact the raw contact belongs to. */
    protected String contactOf(long rawContactId) {
        try (android.database.Cursor cursor = resolver.query(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), new String[]{"contact_id"}, null, null, null)) {
            cursor.moveToFirst();
            // Assumes the raw contact exists, and returns the id as a String, which is how the
            // plugin's contact ids are given.
            return cursor.getString(0);
        }
    }

    /** Inserts a Data row of the raw contact; returns its id as a String, as metadata holds it. */
    protected String row(long rawContactId, String mimetype, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", mimetype);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Every value is stored in its String form, so a type of 2 is stored as "2".
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        Uri uri = resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        return uri.getLastPathSegment();
    }
}
