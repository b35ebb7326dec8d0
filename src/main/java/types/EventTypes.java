/*
 * Maps event type names to Event codes and back through TypeLabel, counting from 1, with 0 as the
 * custom code.
 */
package types;

import tuples.KeyValuePair;

/** Event types: TYPE_ANNIVERSARY 1, TYPE_OTHER 2, TYPE_BIRTHDAY 3, TYPE_CUSTOM 0. */
public final class EventTypes {
    public static final EventTypes INSTANCE = new EventTypes();

    /**
     * Position i stands for code 1 + i, so "birthday" is 3, as the test rows expect.
     */
    private static final String[] NAMES = {"anniversary", "other", "birthday"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
