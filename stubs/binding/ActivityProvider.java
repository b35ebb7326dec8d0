// Stand-in for the plug-in host's activity binding type; the host cannot run here.
package binding;

import channel.ActivityResultReceiver;

public interface ActivityProvider {
    void addActivityResultListener(ActivityResultReceiver listener);
}
