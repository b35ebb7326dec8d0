// Stand-in for Kotlin's toMap over pairs (kotlin.collections.MapsKt) under the name the code uses.
package collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import tuples.KeyValuePair;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SuppressWarnings("rawtypes")
    public static Map toMap(List<KeyValuePair> pairs) {
        List<Pair<Object, Object>> kotlinPairs = new ArrayList<>(pairs.size());
        for (KeyValuePair pair : pairs) {
            kotlinPairs.add(new Pair<>(pair.first, pair.second));
        }
        return MapsKt.toMap(kotlinPairs);
    }
}
