/*
 * Builds a fixed table from method names to handlers and dispatches each incoming call by name.
 * The constructor creates four ContactIntentHandler objects and two ContactActionHandler objects,
 * each given its array index as its kind, plus two ContactsHandler objects, all sharing the
 * executor from ContactsFetcher. attach later wires the activity host into the intent and action
 * handlers and gives each intent handler a request code and a result listener. Until attach runs,
 * the shown code never assigns host or requestCode.
 */
package contacts;

import android.content.Context;

import app.contacts.ContactsFetcher;
import app.contacts.ContactsHandler;
import base.ChannelHandler;
import binding.ActivityProvider;
import channel.ChannelCall;
import result.PendingResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The plug-in the host calls: it routes each method call to its handler, and once attached to an
 * activity, hands the activity's results to the screen handlers.
 */
public final class ContactsPlugin {
    /** The request code of the first screen handler; each kind adds its own number to it. */
    public static final int REQUEST_CODE_BASE = 2900;

    public final ContactIntentHandler[] intentHandlers = new ContactIntentHandler[4];
    public final ContactActionHandler[] actionHandlers = new ContactActionHandler[2];
    public final Map<String, ChannelHandler> handlers = new HashMap<>();

    public ContactsPlugin(Context context) {
        ExecutorService executor = ContactsFetcher.executor;
        for (int kind = 0; kind < intentHandlers.length; kind++) {
            intentHandlers[kind] = new ContactIntentHandler(context, executor, kind);
        }
        for (int kind = 0; kind < actionHandlers.length; kind++) {
            actionHandlers[kind] = new ContactActionHandler(context, executor, kind);
        }
        // Array index equals kind, so these names depend on the loop order above: 0 insert, 1
        // edit, 2 pick, 3 ringtone.
        handlers.put("openExternalInsert", intentHandlers[0]);
        handlers.put("openExternalEdit", intentHandlers[1]);
        handlers.put("openExternalPick", intentHandlers[2]);
        handlers.put("pickRingtone", intentHandlers[3]);
        handlers.put("openExternalView", actionHandlers[0]);
        handlers.put("permissionStatus", actionHandlers[1]);
        // The third argument is all that distinguishes the two ContactsHandler entries: 0 for
        // getContacts, 1 for updateContact.
        handlers.put("getContacts", new ContactsHandler(context, executor, 0));
        handlers.put("updateContact", new ContactsHandler(context, executor, 1));
    }

    /**
     * Gives the handlers the activity, each screen handler its own request code, and registers one
     * result handler per screen handler.
     */
    public void attach(ActivityProvider host) {
        for (ContactIntentHandler handler : intentHandlers) {
            handler.host = host;
            // Codes run from 2900 to 2903; openExternalPick, kind 2, gets 2902.
            handler.requestCode = REQUEST_CODE_BASE + handler.kind;
            host.addActivityResultListener(new ActivityResultHandler(handler, handler.kind));
        }
        // Action handlers get the host only, with no request code or result listener.
        for (ContactActionHandler handler : actionHandlers) {
            handler.host = host;
        }
    }

    public void onMethodCall(ChannelCall call, PendingResult result) {
        ChannelHandler handler = handlers.get(call.method);
        // Unknown method names are answered with notImplemented and go no further.
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.handle(call, result);
    }
}
