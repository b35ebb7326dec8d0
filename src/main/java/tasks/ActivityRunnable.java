/*
 * A Runnable that opens the system contact picker over all contacts. The picked contact returns to
 * the activity's result callback under the handler's request code.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import contacts.ContactIntentHandler;

/**
 * Kind 25 opens the contact picker for a result under the handler's request code.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final ContactIntentHandler handler;

    public ActivityRunnable(int kind, Activity activity, ContactIntentHandler handler) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // ACTION_PICK on the Contacts URI lets the user choose a single contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The request code comes from the handler, which tells this result apart from other
        // activity results.
        this.activity.startActivityForResult(intent, this.handler.requestCode);
    }
}
