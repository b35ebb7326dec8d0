/*
 * Gives the field classes one consistent way to read loosely typed channel maps and to omit null
 * values when writing them back.
 */
package fields;

import java.util.Map;

import types.TypeLabel;

/** Shared readers and writers for the map conversion of the field classes. */
final class MapFields {
    /** The value as a String, or the fallback when missing. */
    static String string(Map<?, ?> map, String key, String fallback) {
        Object value = map.get(key);
        // Non-string values are turned into text, e.g. 42 becomes "42".
        return value != null ? value.toString() : fallback;
    }

    static boolean bool(Map<?, ?> map, String key) {
        // Only Boolean.TRUE counts; a missing key, null or any other value is false.
        return Boolean.TRUE.equals(map.get(key));
    }

    /** An int from any Number; 0 otherwise. */
    static int number(Map<?, ?> map, String key) {
        Object value = map.get(key);
        // A Double 3.9 becomes 3.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Puts the value unless it is null. */
    static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            // Null values are never written, so a reader sees a missing key and a null value the
            // same way through get.
            map.put(key, value);
        }
    }

    /** Adds the nested label and metadata maps (each omitted when null) and returns the map. */
    static Map<String, Object> withLabel(Map<String, Object> map, TypeLabel label, Metadata metadata) {
        put(map, "label", label != null ? label.toMap() : null);
        put(map, "metadata", metadata != null ? metadata.toMap() : null);
        return map;
    }
}
