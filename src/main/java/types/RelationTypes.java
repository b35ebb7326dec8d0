/*
 * Maps relation names to Relation codes and back through TypeLabel, counting from 1, with 0 as the
 * custom code.
 */
package types;

import tuples.KeyValuePair;

/** Relation types: TYPE_ASSISTANT 1 to TYPE_SPOUSE 14, TYPE_CUSTOM 0. */
public final class RelationTypes {
    public static final RelationTypes INSTANCE = new RelationTypes();

    /**
     * Order matters: position i stands for code 1 + i, so "assistant" is 1 and "spouse" is 14.
     * Inserting a name would shift every later code.
     */
    private static final String[] NAMES = {
            "assistant", "brother", "child", "domesticPartner", "father", "friend", "manager",
            "mother", "parent", "partner", "referredBy", "relative", "sister", "spouse"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
