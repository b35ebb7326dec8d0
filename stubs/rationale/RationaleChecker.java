// Stand-in for the Android support library's permission rationale check; that library is not used here.
package rationale;

import android.app.Activity;

public final class RationaleChecker {
    private RationaleChecker() {
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Lacks the support library's check that answers false below API 23.
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
