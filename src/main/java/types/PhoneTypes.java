/*
 * Maps phone type names to Phone codes and back through TypeLabel, counting from 1, with 0 as the
 * custom code.
 */
package types;

import tuples.KeyValuePair;

/** Phone types: TYPE_HOME 1 to TYPE_MMS 20, TYPE_CUSTOM 0. */
public final class PhoneTypes {
    public static final PhoneTypes INSTANCE = new PhoneTypes();

    /**
     * Order matters: position i stands for code 1 + i, so "mobile" is 2, "work" is 3 and "mms" is
     * 20. Inserting a name would shift every later code.
     */
    private static final String[] NAMES = {
            "home", "mobile", "work", "faxWork", "faxHome", "pager", "other", "callback", "car",
            "companyMain", "isdn", "main", "otherFax", "radio", "telex", "ttyTdd", "workMobile", "workPager",
            "assistant", "mms"};

    public static KeyValuePair toAndroidType(String type, String label) {
        return TypeLabel.toAndroidType(NAMES, 1, 0, type, label);
    }

    public static TypeLabel fromAndroidType(Integer code, String label) {
        return TypeLabel.fromAndroidType(NAMES, 1, 0, code, label);
    }
}
