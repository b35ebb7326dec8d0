/*
 * Maps email type names to Email codes and back through TypeLabel, counting from 1, with 0 as the
 * custom code.
 */
package types;

import tuples.KeyValuePair;

/** Email types: TYPE_HOME 1 to TYPE_MOBILE 4, TYPE_CUSTOM 0. */
public final class EmailTypes {
    public static final EmailTypes INSTANCE = new EmailTypes();

    /**
     * Position i stands for code 1 + i, so "mobile" is 4.
     */
    private static final String[] NAMES = {"home", "work", "other", "mobile"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
