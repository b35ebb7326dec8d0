// Stand-in for the plug-in host's activity result listener type; the host cannot run here.
package channel;

import android.content.Intent;

public interface ActivityResultReceiver {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
