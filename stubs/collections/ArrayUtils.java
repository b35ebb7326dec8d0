// Stand-in for Kotlin's asList over arrays (kotlin.collections.ArraysKt) under the name the code uses.
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] array) {
        return ArraysKt.asList(array);
    }
}
