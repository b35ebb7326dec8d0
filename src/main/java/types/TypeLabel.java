/*
 * Pairs a type name with a custom label and holds the shared table-driven mapping between names
 * and Android type codes. The per-kind classes pass in their name table, first code and custom
 * code. The instance side converts a label to and from its map form.
 */
package types;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValuePair;

/** A type name ("mobile", "custom", ...) and the custom label that goes with it. */
public final class TypeLabel {
    public final String type;
    public final String label;

    public TypeLabel(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("label", label);
        return map;
    }

    /** A missing type is "other" and a missing label "". */
    public static TypeLabel fromMap(Object map) {
        if (!(map instanceof Map)) {
            // Anything that is not a map, null included, gives the default ("other", "").
            return new TypeLabel("other", "");
        }
        Object type = ((Map<?, ?>) map).get("type");
        Object label = ((Map<?, ?>) map).get("label");
        // Non-string values are kept through toString.
        return new TypeLabel(type != null ? type.toString() : "other", label != null ? label.toString() : "");
    }

    /**
     * Maps a type name to (Integer code, String label). names[i] is the name of code firstCode + i;
     * "custom" keeps the label, and an unknown name becomes the custom type's label.
     */
    static KeyValuePair toAndroidType(String[] names, int firstCode, int customCode, String type, String label) {
        // A linear search; the first exact, case-sensitive match wins.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(type)) {
                // A known name always maps to an empty label, so any label given with it is
                // dropped.
                return new KeyValuePair(Integer.valueOf(firstCode + i), "");
            }
        }
        // Example with PhoneTypes: ("custom", "Pager2") or (null, "Pager2") maps to (0, "Pager2"),
        // and a null label becomes "".
        if (type == null || type.equals("custom")) {
            return new KeyValuePair(Integer.valueOf(customCode), label != null ? label : "");
        }
        // Example: an unlisted "pet" maps to (0, "pet"). The unknown name becomes the custom
        // label, so a later read returns ("custom", "pet").
        return new KeyValuePair(Integer.valueOf(customCode), type);
    }

    /** The reverse: a known code gives its name; the custom code, null or an unknown code gives "custom". */
    static TypeLabel fromAndroidType(String[] names, int firstCode, int customCode, Integer code, String label) {
        // Example with PhoneTypes: code 2 gives "mobile"; 21, 0 and null fall through to "custom".
        // With ImTypes, code 0 is "aim" because its custom code is -1.
        if (code != null && code != customCode && code >= firstCode && code - firstCode < names.length) {
            return new TypeLabel(names[code - firstCode], "");
        }
        return new TypeLabel("custom", label != null ? label : "");
    }
}
