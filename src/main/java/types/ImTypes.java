/*
 * Maps instant-messaging protocol names to Im protocol codes and back through TypeLabel. Here the
 * codes count from 0 and the custom code is -1.
 */
package types;

import tuples.KeyValuePair;

/** Im protocols: PROTOCOL_AIM 0 to PROTOCOL_NETMEETING 8, PROTOCOL_CUSTOM -1. */
public final class ImTypes {
    public static final ImTypes INSTANCE = new ImTypes();

    /**
     * Position i stands for code i, so "aim" is 0 and "skype" is 3. Code -1 is never a name.
     */
    private static final String[] NAMES = {"aim", "msn", "yahoo", "skype", "qq", "googleTalk", "icq", "jabber", "netmeeting"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 0, -1, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 0, -1, code, label);
    }
}
