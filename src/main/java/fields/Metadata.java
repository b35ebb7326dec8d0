/*
 * Wraps the data row id that links an item back to its provider row, converting it to and from a
 * one-key map.
 */
package fields;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where an item came from: the _id of its Data row. */
public final class Metadata {
    public final String dataId;

    public Metadata(String dataId) {
        this.dataId = dataId;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dataId", dataId);
        return map;
    }

    /** Null for anything but a Map. */
    public static Metadata fromMap(Object map) {
        // A map without dataId gives a Metadata whose dataId is null.
        return map instanceof Map ? new Metadata(MapFields.string((Map<?, ?>) map, "dataId", null)) : null;
    }
}
