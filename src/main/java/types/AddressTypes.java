/*
 * Maps the address type names home, work and other to StructuredPostal codes and back, with 0 as
 * the custom code, through TypeLabel's shared mapping.
 */
package types;

import tuples.KeyValuePair;

/** StructuredPostal types: TYPE_HOME 1 to TYPE_OTHER 3, TYPE_CUSTOM 0. */
public final class AddressTypes {
    public static final AddressTypes INSTANCE = new AddressTypes();

    /**
     * Position i stands for code 1 + i, so "work" is 2 and "other" is 3.
     */
    private static final String[] NAMES = {"home", "work", "other"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
