// Stand-in for the plug-in host's activity binding, which forwards activity results; the host cannot run here.
package embedding;

import android.app.Activity;
import android.content.Intent;
import binding.ActivityProvider;
import channel.ActivityResultReceiver;
import java.util.ArrayList;
import java.util.List;

public final class ActivityWrapper implements ActivityProvider {
    public final Activity activity;
    private final List<ActivityResultReceiver> listeners = new ArrayList<>();

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addActivityResultListener(ActivityResultReceiver listener) {
        listeners.add(listener);
    }

    /** Hands the result to each listener in turn until one takes it; says whether one did. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultReceiver listener : new ArrayList<>(listeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
