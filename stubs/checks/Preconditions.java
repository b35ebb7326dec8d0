// Stand-in for Kotlin's null check (kotlin.jvm.internal.Intrinsics) under the name the code uses.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
