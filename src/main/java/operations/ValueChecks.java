/*
 * Tells whether a string holds any non-whitespace text.
 */
package operations;

import kotlin.text.StringsKt;

public final class ValueChecks {
    /** True for a non-null, non-blank value. */
    public static boolean isProvided(String value) {
        return value != null && !StringsKt.isBlank(value);
    }
}
