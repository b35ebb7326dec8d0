/*
 * Exercises the calls that open another screen or check permissions. Each launching call is sent
 * without waiting. The test waits for the started activity and checks its intent, then plays the
 * screen's answer through host.onActivityResult with the launch's own request code, and only after
 * that awaits the reply. Calls that need no result, and the permission queries, go through call
 * and are answered at once.
 */
package contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The screen and permission jobs, through ContactsPlugin.onMethodCall. */
public class ScreenJobsTest extends PluginTestCase {

    private static Intent withData(String uri) {
        // A result intent whose only content is a data URI, which is how the contact screens
        // answer.
        return new Intent().setData(Uri.parse(uri));
    }

    @Test
    public void openExternalInsertPrefillsTheEditorAndRepliesTheSavedId() {
        // send rather than call, because the reply comes only after a result for the launch is fed
        // back.
        Reply reply = send("openExternalInsert", "contact", map(
                "name", map("givenName", "Ada", "familyName", "Lovelace"),
                "phones", List.of(map("number", "555-0100", "label", map("type", "mobile", "label", "")),
                        map("number", "555-0199", "label", map("type", "custom", "label", "Lab"))),
                "postalAddresses", List.of(map("city", "London", "label", map("type", "home", "label", ""))),
                "notes", List.of(map("note", ""))));
        IntentForResult launch = awaitLaunch();
        assertEquals(Intent.ACTION_INSERT, launch.intent.getAction());
        assertEquals("vnd.android.cursor.dir/contact", launch.intent.getType());
        ArrayList<ContentValues> rows = launch.intent.getParcelableArrayListExtra("data", ContentValues.class);
        // Four rows: the name, the two phones and the address; the note with empty text adds no
        // row.
        assertEquals(4, rows.size());
        assertEquals("Ada", rows.get(0).getAsString("data2"));
        assertEquals("Lovelace", rows.get(0).getAsString("data3"));
        assertEquals("555-0100", rows.get(1).getAsString("data1"));
        assertEquals(Integer.valueOf(2), rows.get(1).getAsInteger("data2"));
        // The custom phone type is written as 0 with its label in data3, while the mobile type
        // above is 2.
        assertEquals(Integer.valueOf(0), rows.get(2).getAsInteger("data2"));
        assertEquals("Lab", rows.get(2).getAsString("data3"));
        assertEquals("London", rows.get(3).getAsString("data7"));
        // The home address type is written as 1, and the city goes in data7.
        assertEquals(Integer.valueOf(1), rows.get(3).getAsInteger("data2"));

        // true means the plugin took the result; the reply is the last path segment of the
        // returned URI, 42.
        assertTrue(host.onActivityResult(launch.requestCode, Activity.RESULT_OK, withData("content://com.android.contacts/contacts/42")));
        assertEquals("42", await(reply).value);

        // With no contact argument the editor opens without a data extra, and cancelling is still
        // a success, with null as the value.
        Reply cancelled = send("openExternalInsert");
        launch = awaitLaunch();
        assertFalse(launch.intent.hasExtra("data"));
        host.onActivityResult(launch.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("success", await(cancelled).kind);
        assertNull(cancelled.value);
    }

    @Test
    @Config(qualifiers = "fa")
    public void openExternalInsertWritesEventDatesInAsciiDigitsWhateverTheLocale() {
        send("openExternalInsert", "contact", map("events", List.of(
                map("year", 1906, "month", 12, "day", 9, "label", map("type", "birthday", "label", "")),
                map("month", 3, "day", 7, "label", map("type", "anniversary", "label", "")))));
        ArrayList<ContentValues> rows = awaitLaunch().intent.getParcelableArrayListExtra("data", ContentValues.class);
        // Under fa the digits must still be ASCII: a full date as 1906-12-09 and a year-less one
        // as --03-07.
        assertEquals("1906-12-09", rows.get(0).getAsString("data1"));
        assertEquals("--03-07", rows.get(1).getAsString("data1"));
    }

    @Test
    public void openExternalEditOpensTheContactAndRejectsABadId() {
        Reply reply = send("openExternalEdit", "contactId", "42");
        IntentForResult launch = awaitLaunch();
        assertEquals(Intent.ACTION_EDIT, launch.intent.getAction());
        assertEquals(Uri.parse("content://com.android.contacts/contacts/42"), launch.intent.getData());
        host.onActivityResult(launch.requestCode, Activity.RESULT_OK, withData("content://com.android.contacts/contacts/42"));
        assertEquals("42", await(reply).value);

        // call is enough here, because a non-numeric id is answered with an error before any
        // result is fed back.
        Reply bad = call("openExternalEdit", "contactId", "abc");
        assertEquals("error", bad.kind);
        assertEquals("Invalid contactId", bad.value);
    }

    @Test
    public void openExternalPickRepliesThePickedId() {
        Reply reply = send("openExternalPick");
        IntentForResult launch = awaitLaunch();
        assertEquals(Intent.ACTION_PICK, launch.intent.getAction());
        // The picker runs over all contacts, and the reply is the id at the end of the picked URI.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, launch.intent.getData());
        host.onActivityResult(launch.requestCode, Activity.RESULT_OK, withData("content://com.android.contacts/contacts/7"));
        assertEquals("7", await(reply).value);
    }

    @Test
    public void pickRingtoneRepliesThePickedUri() {
        Reply reply = send("pickRingtone", "type", "notification", "existingUri", "content://media/internal/audio/media/3");
        IntentForResult launch = awaitLaunch();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, launch.intent.getAction());
        // The type name notification becomes TYPE_NOTIFICATION, and the existing URI is passed on
        // as given.
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, launch.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertEquals(Uri.parse("content://media/internal/audio/media/3"), launch.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.class));
        Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/9"));
        host.onActivityResult(launch.requestCode, Activity.RESULT_OK, picked);
        // The reply is the picked URI as a string, taken from EXTRA_RINGTONE_PICKED_URI rather
        // than from the result's data.
        assertEquals("content://media/internal/audio/media/9", await(reply).value);
    }

    @Test
    public void openExternalViewStartsTheViewerAndRepliesNull() {
        Reply reply = call("openExternalView", "contactId", "5");
        // The viewer is started without a request for result, so it appears in
        // getNextStartedActivity, and the call replies at once.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://com.android.contacts/contacts/5"), view.getData());
        assertEquals("success", reply.kind);
        assertNull(reply.value);
    }

    @Test
    public void permissionStatusReportsEachState() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.READ_CONTACTS");
        shadowOf(application).denyPermissions("android.permission.WRITE_CONTACTS");
        assertEquals("granted", call("permissionStatus", "type", "read").value);
        // readWrite needs both permissions; with WRITE_CONTACTS denied and no rationale to show,
        // it reads as notDetermined.
        assertEquals("notDetermined", call("permissionStatus", "type", "readWrite").value);
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_CONTACTS", true);
        // Once a rationale would be shown, the same denial reads as denied, so the rationale flag
        // is what tells the two states apart.
        assertEquals("denied", call("permissionStatus", "type", "write").value);
        Reply bogus = call("permissionStatus", "type", "bogus");
        assertEquals("error", bogus.kind);
        assertEquals("Unknown permission type: bogus", bogus.value);
    }

    @Test
    public void resultsGoOnlyToTheirRequestAndLaunchesNeedAnActivity() {
        Reply reply = send("openExternalPick");
        IntentForResult launch = awaitLaunch();
        // A result under another request code is not taken and leaves the reply pending; the later
        // matching result answers 2, not 1.
        assertFalse(host.onActivityResult(launch.requestCode + 100, Activity.RESULT_OK, withData("content://com.android.contacts/contacts/1")));
        host.onActivityResult(launch.requestCode, Activity.RESULT_OK, withData("content://com.android.contacts/contacts/2"));
        assertEquals("2", await(reply).value);

        // This plugin is never attached, so a launching call is answered with an error whose
        // message is No activity available.
        ContactsPlugin detached = new ContactsPlugin(RuntimeEnvironment.getApplication());
        Reply noActivity = new Reply();
        detached.onMethodCall(new channel.ChannelCall("openExternalPick", null), noActivity);
        assertEquals("No activity available", await(noActivity).value);
        // A method the plugin does not handle is answered as not implemented.
        assertEquals("notImplemented", call("deleteContact").kind);
    }
}
