// Stand-in for the Android support library's self-permission check; that library is not used here.
package permissions;

import android.content.Context;
import android.os.Process;

public final class SelfPermissions {
    private SelfPermissions() {
    }

    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
