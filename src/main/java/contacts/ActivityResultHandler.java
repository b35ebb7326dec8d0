/*
 * Routes an activity result back to a ContactIntentHandler. When the request code matches, it
 * takes the stored pending result, clears it, and completes it with a string read from the
 * returned intent, or with null. kind decides how that string is read, and returning true claims
 * the result for this receiver.
 */
package contacts;

import result.PendingResult;

import channel.ActivityResultReceiver;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import checks.Preconditions;

import base.ChannelHandler;

import compat.IntentExtras;

public final class ActivityResultHandler implements ActivityResultReceiver {

    public final int kind;
    public final ChannelHandler target;

    public ActivityResultHandler(ChannelHandler target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // channel.ActivityResultReceiver
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Kinds 0 to 2 read a contact id from the intent's data URI, and any other kind reads the
        // picked-URI extra. target is cast, so it must be a ContactIntentHandler.
        int i = this.kind;
        ContactIntentHandler contactIntentHandler = (ContactIntentHandler) this.target;
        switch (i) {
            case 0:
            case 1:
            case 2:
                if (requestCode == contactIntentHandler.requestCode) {
                    PendingResult pendingResult = contactIntentHandler.pendingResult;
                    if (pendingResult != null) {
                        // Because the field is cleared before sending, a repeated delivery with
                        // the same code finds null and sends nothing, yet still returns true.
                        contactIntentHandler.pendingResult = null;
                        // -1 is Activity.RESULT_OK, so a cancel or a missing URI completes the
                        // caller with null rather than an error.
                        if (resultCode != -1 || intent == null || intent.getData() == null) {
                            contactIntentHandler.sendSuccess(pendingResult, null);
                        } else {
                            Uri data = intent.getData();
                            Preconditions.checkNotNull(data);
                            // parseId reads the trailing numeric segment, so a URI ending in
                            // /contacts/42 sends "42".
                            contactIntentHandler.sendSuccess(pendingResult, String.valueOf(ContentUris.parseId(data)));
                        }
                    }
                    return true;
                }
                return false;
            default:
                if (requestCode != contactIntentHandler.requestCode) {
                    return false;
                }
                PendingResult pendingResult = contactIntentHandler.pendingResult;
                if (pendingResult != null) {
                    contactIntentHandler.pendingResult = null;
                    if (resultCode != -1 || intent == null) {
                        contactIntentHandler.sendSuccess(pendingResult, null);
                    } else {
                        // From API 33 the extra is read through the typed helper, and older
                        // versions use getParcelableExtra with the same key. A missing extra sends
                        // null.
                        Uri uri = Build.VERSION.SDK_INT >= 33 ? (Uri) IntentExtras.getPickedUri(intent) : (Uri) intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                        contactIntentHandler.sendSuccess(pendingResult, uri != null ? uri.toString() : null);
                    }
                }
                return true;
        }
    }
}
