/*
 * A Runnable that starts a contacts screen whose result returns under the handler's request code.
 * The kind chooses whether target is used as a ready Intent or as a contact Uri for the editor.
 */
package intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import contacts.ContactIntentHandler;

/**
 * Starts a contacts screen for a result under the handler's request code. Kind 4 starts the given
 * Intent; kind 5 opens the editor on the given contact Uri.
 */
public final class IntentRunnable implements Runnable {
    public final Activity activity;
    public final Object target;
    public final ContactIntentHandler handler;
    public final int kind;

    public IntentRunnable(Activity activity, Object target, ContactIntentHandler handler, int kind) {
        this.activity = activity;
        this.target = target;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind 4 needs target to be an Intent. Every other kind casts target to Uri, so passing
        // the wrong type throws ClassCastException.
        Intent intent = this.kind == 4 ? (Intent) this.target : new Intent(Intent.ACTION_EDIT, (Uri) this.target);
        // The result reaches the activity's onActivityResult with handler.requestCode.
        this.activity.startActivityForResult(intent, this.handler.requestCode);
    }
}
