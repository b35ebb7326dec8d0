/*
 * Answers two kinds of contacts channel calls, chosen by kind. Kind 0 turns a contactId string
 * into a contact URI and posts a ContactRunnable for the host activity. Any other kind reports the
 * contacts permission status for a requested type as "granted", "notDetermined" or "denied".
 * Failures go back through sendError and statuses through sendSuccess, both on the same
 * PendingResult.
 */
package contacts;

import embedding.ActivityWrapper;

import tasks.ContactRunnable;

import binding.ActivityProvider;

import result.PendingResult;

import channel.ChannelCall;

import util.ListUtils;

import collections.ArrayUtils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;
import java.util.concurrent.ExecutorService;

import checks.Preconditions;

import rationale.RationaleChecker;

import permissions.SelfPermissions;

import text.StringUtils;

import base.ChannelHandler;

public final class ContactActionHandler extends ChannelHandler {

    /**
     * Set at construction: 0 selects the contact-URI branch, and any other value selects the
     * permission-status branch.
     */
    public final int kind;
    /**
     * Supplies the activity. If it is null, or its activity is null, kind 0 fails with "No
     * activity" and the status branch skips the rationale check, so a missing permission gives
     * "notDetermined".
     */
    public ActivityProvider host;

    public ContactActionHandler(Context context, ExecutorService executor, int i) {
        super(context, executor);
        this.kind = i;
    }

    @Override // base.ChannelHandler
    public final void performRequest(ChannelCall call, PendingResult result) {
        List<String> permissions;
        switch (this.kind) {
            case 0:
                Object contactIdArg = call.argument("contactId");
                // A missing argument fails here before any parsing, and the value must be a String
                // or the cast throws.
                Preconditions.checkNotNull(contactIdArg);
                Number contactId = StringUtils.toLongOrNull((String) contactIdArg);
                // A contactId that gives no number, such as "abc", reaches the "Invalid contactId"
                // error below, while "42" becomes a contact URI ending in /42.
                if (contactId != null) {
                    long longValue = contactId.longValue();
                    Uri uriWithAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, longValue);
                    if (uriWithAppendedId != null) {
                        ActivityProvider activityProvider = this.host;
                        if (activityProvider != null) {
                            ActivityWrapper activityWrapper = (ActivityWrapper) activityProvider;
                            if (activityWrapper.activity != null) {
                                // The runnable is posted to the handler rather than run here, so
                                // performRequest returns before the activity work starts. result
                                // goes to the runnable, which completes it.
                                this.handler.post(new ContactRunnable(activityWrapper.activity, uriWithAppendedId, this, result, 1));
                                return;
                            }
                        }
                        sendError(result, "No activity");
                        return;
                    }
                }
                sendError(result, "Invalid contactId");
                return;
            default:
                Object typeArg = call.argument("type");
                Preconditions.checkNotNull(typeArg);
                String str = (String) typeArg;
                // Switches on the string's hash and then checks equals, so a different string that
                // shares a hash still reaches the IllegalArgumentException. Unknown types throw
                // rather than sending an error.
                switch (str.hashCode()) {
                    case -1120887831:
                        if (str.equals("readWrite")) {
                            permissions = ArrayUtils.asList(new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"});
                            break;
                        } else {
                            throw new IllegalArgumentException("Unknown permission type: ".concat(str));
                        }
                    case 3496342:
                        if (str.equals("read")) {
                            permissions = ListUtils.listOf("android.permission.READ_CONTACTS");
                            break;
                        } else {
                            throw new IllegalArgumentException("Unknown permission type: ".concat(str));
                        }
                    case 113399775:
                        if (str.equals("write")) {
                            permissions = ListUtils.listOf("android.permission.WRITE_CONTACTS");
                            break;
                        } else {
                            throw new IllegalArgumentException("Unknown permission type: ".concat(str));
                        }
                    default:
                        throw new IllegalArgumentException("Unknown permission type: ".concat(str));
                }

                // The first missing permission decides: "denied" if a rationale should be shown, else "notDetermined"
                for (String permission : permissions) {
                    // A result of 0 counts as granted. Only when every listed permission passes
                    // does the loop finish and send "granted".
                    if (SelfPermissions.check(context, permission) == 0) {
                        continue;
                    }
                    ActivityProvider activityProvider = this.host;
                    Activity activity = activityProvider != null ? ((ActivityWrapper) activityProvider).activity : null;
                    // The rationale check covers every listed permission, not only the missing
                    // one. With "readWrite" and only READ_CONTACTS missing, a rationale for
                    // WRITE_CONTACTS alone still gives "denied".
                    if (activity != null && !permissions.isEmpty()) {
                        for (String requested : permissions) {
                            if (RationaleChecker.shouldShowRationale(activity, requested)) {
                                sendSuccess(result, "denied");
                                return;
                            }
                        }
                    }
                    sendSuccess(result, "notDetermined");
                    return;
                }
                sendSuccess(result, "granted");
                return;
        }
    }
}
