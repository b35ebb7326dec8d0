/*
 * Holds the parts of a structured name plus a nickname, converting them to and from maps and into
 * two separate provider inserts. Unlike the list field classes it keeps no raw contact binding of
 * its own. toNameOperation and toNicknameOperation take the raw contact id, back-reference and
 * flag as arguments, so the caller chooses which raw contact both rows attach to. toMap omits null
 * parts and fromMap leaves missing keys null, so absent parts stay absent across a round trip.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;
import operations.ValueChecks;
import util.ContentValuesHelper;

/** The structured name parts and the nickname; each may be null. */
public final class NameInfo {
    public final String prefix;
    public final String givenName;
    public final String middleName;
    public final String familyName;
    public final String suffix;
    public final String phoneticGiven;
    public final String phoneticMiddle;
    public final String phoneticFamily;
    public final String nickname;

    public NameInfo(String prefix, String givenName, String middleName, String familyName, String suffix, String phoneticGiven, String phoneticMiddle, String phoneticFamily, String nickname) {
        this.prefix = prefix;
        this.givenName = givenName;
        this.middleName = middleName;
        this.familyName = familyName;
        this.suffix = suffix;
        this.phoneticGiven = phoneticGiven;
        this.phoneticMiddle = phoneticMiddle;
        this.phoneticFamily = phoneticFamily;
        this.nickname = nickname;
    }

    /** Null for a null or blank value, else the value itself. */
    public static String nullIfBlank(String s) {
        // Delegates the test to ValueChecks.isProvided and returns the same String instance when
        // it passes.
        return ValueChecks.isProvided(s) ? s : null;
    }

    /** Inserts the name row: data4 prefix, data2 given, data5 middle, data3 family, data6 suffix, data7-9 phonetic. */
    public ContentProviderOperation toNameOperation(Long rawContactId, int backReference, boolean useBackReference) {
        // Each part goes through putNonEmpty rather than a direct put; the row is built whatever
        // the parts hold.
        ContentValues values = new ContentValues();
        ContentValuesHelper.putNonEmpty(values, "data4", prefix);
        ContentValuesHelper.putNonEmpty(values, "data2", givenName);
        ContentValuesHelper.putNonEmpty(values, "data5", middleName);
        ContentValuesHelper.putNonEmpty(values, "data3", familyName);
        ContentValuesHelper.putNonEmpty(values, "data6", suffix);
        ContentValuesHelper.putNonEmpty(values, "data7", phoneticGiven);
        ContentValuesHelper.putNonEmpty(values, "data8", phoneticMiddle);
        ContentValuesHelper.putNonEmpty(values, "data9", phoneticFamily);
        // The name row's mimetype is passed inline, and the binding arguments go straight to
        // newInsertBuilder.
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, "vnd.android.cursor.item/name").withValues(values).build();
    }

    /** Inserts the nickname row, data1 = nickname. */
    public ContentProviderOperation toNicknameOperation(Long rawContactId, int backReference, boolean useBackReference) {
        // The nickname goes in through withValue directly, not putNonEmpty, so whatever it holds,
        // null included, is passed to the builder.
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, "vnd.android.cursor.item/nickname")
                .withValue("data1", nickname).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Each part, nickname included, is written only when it is non-null.
        MapFields.put(map, "prefix", prefix);
        MapFields.put(map, "givenName", givenName);
        MapFields.put(map, "middleName", middleName);
        MapFields.put(map, "familyName", familyName);
        MapFields.put(map, "suffix", suffix);
        MapFields.put(map, "phoneticGiven", phoneticGiven);
        MapFields.put(map, "phoneticMiddle", phoneticMiddle);
        MapFields.put(map, "phoneticFamily", phoneticFamily);
        MapFields.put(map, "nickname", nickname);
        return map;
    }

    public static NameInfo fromMap(Map<?, ?> map) {
        // Every part, nickname included, defaults to null when its key is missing; non-string
        // values are stored as their toString text.
        return new NameInfo(MapFields.string(map, "prefix", null), MapFields.string(map, "givenName", null), MapFields.string(map, "middleName", null),
                MapFields.string(map, "familyName", null), MapFields.string(map, "suffix", null), MapFields.string(map, "phoneticGiven", null),
                MapFields.string(map, "phoneticMiddle", null), MapFields.string(map, "phoneticFamily", null), MapFields.string(map, "nickname", null));
    }
}
