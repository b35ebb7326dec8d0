/*
 * Helpers that write Data row columns into a ContentValues and skip empty text.
 */
package util;

import android.content.ContentValues;

/** Small writers for Data row values. */
public final class ContentValuesHelper {
    /** Puts the value only when it is non-null and non-empty. */
    public static void putNonEmpty(ContentValues values, String key, String value) {
        if (value != null && !value.isEmpty()) {
            values.put(key, value);
        }
    }

    /** data2 is the type; data3 the label, when non-empty and customType is null or equals the type. */
    public static void putTypeAndLabel(ContentValues values, int type, String label, Integer customType) {
        values.put("data2", Integer.valueOf(type));
        // Example: (2, "Home", 0) writes only data2 = 2; (0, "Home", 0) also writes data3; (2,
        // "Home", null) writes both.
        if (label != null && !label.isEmpty() && (customType == null || customType == type)) {
            values.put("data3", label);
        }
    }
}
