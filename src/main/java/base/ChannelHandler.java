/*
 * Splits each channel request across threads. handle runs performRequest on the executor, and the
 * send methods post replies through a Handler bound to the main looper, so PendingResult callbacks
 * always run on that looper.
 */
package base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import channel.ChannelCall;
import result.PendingResult;

import java.util.concurrent.ExecutorService;

/**
 * Runs one kind of channel request on the executor and replies on the main thread.
 */
public abstract class ChannelHandler {
    public final Context context;
    public final Handler handler;
    public final ExecutorService executor;

    public ChannelHandler(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        // The Handler is bound to the main looper at construction, so replies wait until that
        // looper runs; a Robolectric test must idle it to see them.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract void performRequest(ChannelCall call, PendingResult result);

    /**
     * The entry the plug-in calls. An exception thrown by the request becomes an error reply with
     * its message.
     */
    public final void handle(ChannelCall call, PendingResult result) {
        executor.execute(() -> {
            try {
                performRequest(call, result);
            } catch (RuntimeException e) {
                sendError(result, e.getMessage());
            }
        });
    }

    public final void sendSuccess(PendingResult result, Object value) {
        handler.post(() -> result.success(value));
    }

    public final void sendError(PendingResult result, String message) {
        // Every error uses the code ERROR with no details. The message is null when the exception
        // carried none.
        handler.post(() -> result.error("ERROR", message, null));
    }
}
