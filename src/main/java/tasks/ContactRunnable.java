/*
 * A Runnable for two contacts-related screens, selected by kind. Kind 1 uses the first
 * constructor's uri, handler and result. Other kinds use the second constructor's type and call to
 * build a ringtone picker. Each constructor sets the other kind's fields to null, so kind has to
 * match the constructor that was used.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import base.ChannelHandler;
import channel.ChannelCall;
import contacts.ContactIntentHandler;
import result.PendingResult;

/**
 * Kind 1 shows a contact and replies null once the viewer is started. Kind 3 opens the ringtone
 * picker for a result under the handler's request code.
 */
public final class ContactRunnable implements Runnable {
    public final Activity activity;
    public final ChannelHandler handler;
    public final int kind;
    public final Uri uri;
    public final PendingResult result;
    public final String type;
    public final ChannelCall call;

    /**
     * For kind 1: type and call stay null.
     */
    public ContactRunnable(Activity activity, Uri uri, ChannelHandler handler, PendingResult result, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.handler = handler;
        this.result = result;
        this.type = null;
        this.call = null;
        this.kind = kind;
    }

    /**
     * For the ringtone picker: uri and result stay null, and handler is typed so that run can read
     * its request code.
     */
    public ContactRunnable(Activity activity, ContactIntentHandler handler, String type, ChannelCall call, int kind) {
        this.activity = activity;
        this.uri = null;
        this.handler = handler;
        this.result = null;
        this.type = type;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, this.uri));
            // Success is reported as soon as startActivity returns, not when the user leaves the
            // viewer.
            this.handler.sendSuccess(this.result, null);
            return;
        }
        int ringtoneType;
        // type must be non-null here. A switch on a null String throws NullPointerException, so an
        // object from the first constructor must have kind 1.
        switch (this.type) {
            case "ringtone":
                ringtoneType = RingtoneManager.TYPE_RINGTONE;
                break;
            case "notification":
                ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                break;
            case "alarm":
                ringtoneType = RingtoneManager.TYPE_ALARM;
                break;
            default:
                // Any other name, such as "all" or "", lets the picker offer every ringtone type.
                ringtoneType = RingtoneManager.TYPE_ALL;
        }
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
        String existingUri = this.call.argument("existingUri");
        // When existingUri is given, the picker starts with that sound selected.
        if (existingUri != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(existingUri));
        }
        // The cast holds because the second constructor only accepts a ContactIntentHandler.
        this.activity.startActivityForResult(intent, ((ContactIntentHandler) this.handler).requestCode);
    }
}
