// Stand-in for the plug-in host's reply type for one method call; the host cannot run here.
package result;

public interface PendingResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
