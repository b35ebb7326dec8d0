// Stand-in for Kotlin's string functions (kotlin.text.StringsKt) under the short name the code uses.
package t5;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    public static Long l(String s) {
        return StringsKt.toLongOrNull(s);
    }

    public static CharSequence m(CharSequence s) {
        return StringsKt.trim(s);
    }
}
