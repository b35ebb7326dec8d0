/*
 * Checks the conversions between type names and Android type codes for phones, IMs and events in
 * both directions, and the rule for when ContentValuesHelper writes a label next to the type.
 */
package types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;

import tuples.KeyValuePair;
import util.ContentValuesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The type mapping both ways, and where type and label are written. */
@RunWith(RobolectricTestRunner.class)
public class TypeRulesTest {

    private static void assertPair(int code, String label, KeyValuePair pair) {
        assertEquals(code, pair.first);
        assertEquals(label, pair.second);
    }

    @Test
    public void typeNamesMapToCodesAndBack() {
        // A known name gives its code and an empty label, and the label passed in is ignored.
        assertPair(4, "", PhoneTypes.toAndroidType("faxWork", "ignored"));
        assertPair(0, "Lab", PhoneTypes.toAndroidType("custom", "Lab"));
        // An unknown phone name becomes the custom code 0 with the name as its label, while an
        // unknown IM name gets -1 with the name as its label.
        assertPair(0, "pigeon", PhoneTypes.toAndroidType("pigeon", ""));
        assertPair(5, "", ImTypes.toAndroidType("googleTalk", ""));
        assertPair(-1, "matrix", ImTypes.toAndroidType("matrix", ""));
        assertEquals("faxWork", PhoneTypes.fromAndroidType(4, null).type);
        assertEquals("aim", ImTypes.fromAndroidType(0, null).type);
        TypeLabel custom = ImTypes.fromAndroidType(-1, "Matrix");
        assertEquals("custom", custom.type);
        assertEquals("Matrix", custom.label);
        // An event code that has no name maps back to custom.
        assertEquals("custom", EventTypes.fromAndroidType(99, "").type);
    }

    @Test
    public void theLabelIsWrittenOnlyForTheCustomType() {
        ContentValues known = new ContentValues();
        // The last argument is the code that counts as custom; the label goes in data3 only when
        // the type equals it.
        ContentValuesHelper.putTypeAndLabel(known, 2, "Lab", 0);
        assertEquals(Integer.valueOf(2), known.getAsInteger("data2"));
        assertFalse(known.containsKey("data3"));
        ContentValues custom = new ContentValues();
        ContentValuesHelper.putTypeAndLabel(custom, 0, "Lab", 0);
        assertEquals("Lab", custom.getAsString("data3"));
        ContentValues any = new ContentValues();
        // With null as that code, the label is written for any type unless it is empty.
        ContentValuesHelper.putTypeAndLabel(any, 1, "Cottage", null);
        assertEquals("Cottage", any.getAsString("data3"));
        ContentValues empty = new ContentValues();
        ContentValuesHelper.putTypeAndLabel(empty, 0, "", null);
        assertFalse(empty.containsKey("data3"));
    }
}
