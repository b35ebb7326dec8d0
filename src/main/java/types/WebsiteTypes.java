/*
 * Converts website type names and labels to and from Android integer codes, passing one shared
 * name table to TypeLabel in both directions.
 */
package types;

import tuples.KeyValuePair;

/** Website types: TYPE_HOMEPAGE 1 to TYPE_OTHER 7, TYPE_CUSTOM 0. */
public final class WebsiteTypes {
    public static final WebsiteTypes INSTANCE = new WebsiteTypes();

    /**
     * Order matters: the seven names line up with codes 1 to 7, so "blog" is 2.
     */
    private static final String[] NAMES = {"homepage", "blog", "profile", "home", "work", "ftp", "other"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
