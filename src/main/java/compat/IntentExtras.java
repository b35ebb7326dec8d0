/*
 * Reads the ringtone picker's chosen Uri from a result Intent through the class-typed
 * getParcelableExtra overload.
 */
package compat;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Typed extra getters of API 33 and later.
 */
public final class IntentExtras {
    public static Uri getPickedUri(Intent intent) {
        return intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.class);
    }
}
