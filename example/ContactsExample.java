/*
 * Drives ContactsPlugin end to end under Robolectric from a JSON calls file. It registers
 * LocalContactsProvider for the contacts authority, inserts the file's seed contacts, grants
 * permissions and sets rationale flags, then attaches the plugin to an ActivityWrapper around a
 * set-up Activity. Each call is converted from JSON to plain maps and lists and handed to
 * onMethodCall with a PendingResult that records the reply. The main looper is then idled until a
 * reply arrives or five seconds pass. Provider setup must come before seeding, and attach must
 * come before the calls.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;

import channel.ChannelCall;
import contacts.ContactsPlugin;
import embedding.ActivityWrapper;
import provider.LocalContactsProvider;
import result.PendingResult;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The host's part: registers the contacts provider stand-in, seeds it and the device's permission
 * state from a calls file, then sends each call of the file to ContactsPlugin as the host does,
 * printing the screen each call starts and every reply. Run it with
 * {@code mvn -q test -Dtest=ContactsExample -Dcalls=example/calls.json}.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsExample {

    @Test
    public void run() throws Exception {
        // The path comes from the calls system property and defaults to example/calls.json. The
        // keys seed, granted and rationale are optional, but calls is read with getJSONArray
        // below, so a file without it throws.
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("calls", "example/calls.json")))));
        // Registering happens before seeding, so the resolver inserts in seed and the plugin's
        // later queries on ContactsContract URIs reach LocalContactsProvider.
        Robolectric.setupContentProvider(LocalContactsProvider.class, ContactsContract.AUTHORITY);
        Application application = RuntimeEnvironment.getApplication();
        seed(application, file.optJSONArray("seed"));
        JSONArray granted = file.optJSONArray("granted");
        // The null check in the loop condition lets a file without granted skip the loop. Each
        // entry is a permission name granted to the application.
        for (int i = 0; granted != null && i < granted.length(); i++) {
            shadowOf(application).grantPermissions(granted.getString(i));
        }
        JSONArray rationale = file.optJSONArray("rationale");
        // Each listed permission is made to report that a rationale should be shown. This matters
        // only for calls that ask for permissions.
        for (int i = 0; rationale != null && i < rationale.length(); i++) {
            shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(rationale.getString(i), true);
        }

        // setup() drives the activity through its creation lifecycle, so the wrapper and plugin
        // get a running activity that can start others.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWrapper host = new ActivityWrapper(activity);
        ContactsPlugin plugin = new ContactsPlugin(application);
        // The plugin must be attached before any call, since calls that start activities go
        // through the host.
        plugin.attach(host);

        JSONArray calls = file.getJSONArray("calls");
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            // optJSONObject gives null when a call has no arguments, and that prints as null.
            // plain(null) also returns null, so the ChannelCall then carries no arguments.
            System.out.println("> " + call.getString("method") + " " + call.optJSONObject("arguments"));
            List<String> reply = new ArrayList<>();
            // This PendingResult only appends text, so the first element of reply is the first
            // answer the plugin gives, and any later answers are never printed.
            plugin.onMethodCall(new ChannelCall(call.getString("method"), plain(call.optJSONObject("arguments"))), new PendingResult() {
                public void success(Object result) {
                    reply.add("success: " + JSONObject.wrap(result));
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.add("error: " + errorMessage);
                }

                public void notImplemented() {
                    reply.add("not implemented");
                }
            });
            // The loop polls every 10 ms for at most 5000 ms and stops as soon as a reply is
            // recorded. ChannelHandler posts replies to the main looper, so idling it on each pass
            // is what runs the callbacks.
            for (long deadline = System.currentTimeMillis() + 5000; reply.isEmpty() && System.currentTimeMillis() < deadline; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                // Each pass takes at most one started activity. The call's single result object
                // answers every activity the call starts; without a result object, a started
                // activity is only printed and left unanswered.
                IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                if (started != null) {
                    System.out.println("  starts " + describe(started.intent) + " for request " + started.requestCode);
                    JSONObject result = call.optJSONObject("result");
                    if (result != null) {
                        Intent data = new Intent();
                        if (result.has("data")) {
                            data.setData(Uri.parse(result.getString("data")));
                        }
                        // The picked URI is put under RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                        // the key a ringtone picker result carries, so calls that open one can be
                        // answered.
                        if (result.has("pickedUri")) {
                            data.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(result.getString("pickedUri")));
                        }
                        // The printed value is data when present, else pickedUri, else an empty
                        // string.
                        System.out.println("  result " + result.getInt("code") + " " + result.optString("data", result.optString("pickedUri")));
                        // The result is routed through the wrapper with the request code the
                        // plugin used, as the platform does after a started activity finishes.
                        host.onActivityResult(started.requestCode, result.getInt("code"), data);
                    }
                }
            }
            // A call that got no answer within the deadline prints no reply instead of failing the
            // test.
            System.out.println("  " + (reply.isEmpty() ? "no reply" : reply.get(0)));
        }
    }

    /** Inserts each seeded raw contact, in its account, with its Data rows. */
    private static void seed(Application application, JSONArray contacts) throws Exception {
        // A missing seed array skips seeding. Each contact becomes one raw contact with its
        // account type and name, and either of these may be null.
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            ContentValues account = new ContentValues();
            account.put("account_type", contact.optString("accountType", null));
            account.put("account_name", contact.optString("accountName", null));
            // The last path segment of the returned URI is taken as the new raw contact's id and
            // written into each Data row below.
            Uri rawContact = application.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account);
            JSONArray rows = contact.getJSONArray("rows");
            List<String> dataIds = new ArrayList<>();
            for (int r = 0; r < rows.length(); r++) {
                ContentValues values = new ContentValues();
                // Every row value is stored as a string, so a row {"mimetype":
                // "vnd.android.cursor.item/phone_v2", "data1": "555"} inserts raw_contact_id,
                // mimetype and data1, all as text.
                values.put("raw_contact_id", rawContact.getLastPathSegment());
                JSONObject row = rows.getJSONObject(r);
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, row.getString(key));
                }
                // The ids of the inserted Data rows are collected only for the printout, which
                // shows the dataIds that the seeded items carry.
                dataIds.add(application.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values).getLastPathSegment());
            }
            System.out.println("seeded " + rawContact + " with data rows " + dataIds);
        }
    }

    private static String describe(Intent intent) {
        // String.valueOf turns a missing action into the text null rather than failing.
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        text.append(" data=").append(intent.getData()).append(" type=").append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra goes on its own indented line under the intent summary.
                text.append("\n    extra ").append(key).append(" = ").append(extras.get(key));
            }
        }
        return text.toString();
    }

    /** JSON objects and arrays as the maps and lists the host hands on. */
    private static Object plain(Object json) throws Exception {
        // The method recurses, so nested objects and arrays become LinkedHashMap and ArrayList
        // values in the order keys() and the indices give. For example, {"ids": ["1", "2"]}
        // becomes a map from ids to the list [1, 2].
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null. Strings, numbers, booleans and a null argument pass
        // through unchanged.
        return json == JSONObject.NULL ? null : json;
    }
}
