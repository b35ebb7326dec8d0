/*
 * Carries one note between the channel's map form and a contacts-provider insert of the note
 * mimetype. The constructor and fromMap give an unbound instance. copy binds it to a raw contact
 * id or back-reference, and toInsertOperation writes the text to data1.
 */
package fields;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import java.util.LinkedHashMap;
import java.util.Map;

import operations.ContactsValues;

/** A note. */
public final class NoteData {
    private static final String MIMETYPE = "vnd.android.cursor.item/note";

    public final String note;
    public final Metadata metadata;
    public final Long rawContactId;
    public final int backReference;
    public final boolean useBackReference;

    public NoteData(String note, Metadata metadata) {
        this(note, metadata, null, 0, false);
    }

    private NoteData(String note, Metadata metadata, Long rawContactId, int backReference, boolean useBackReference) {
        this.note = note;
        this.metadata = metadata;
        this.rawContactId = rawContactId;
        this.backReference = backReference;
        this.useBackReference = useBackReference;
    }

    /** Bound for insertion; mask bit 2 defaults backReference to 0, bit 4 useBackReference to false. */
    public static NoteData copy(NoteData item, Long rawContactId, int backReference, boolean useBackReference, int mask) {
        // For example copy(item, 9L, 2, true, 4) keeps backReference 2 but forces useBackReference
        // to false.
        return new NoteData(item.note, item.metadata, rawContactId, (mask & 2) != 0 ? 0 : backReference, (mask & 4) == 0 && useBackReference);
    }

    public ContentProviderOperation toInsertOperation() {
        ContentValues values = new ContentValues();
        // The note is put as is, with no empty-value filtering.
        values.put("data1", note);
        return ContactsValues.newInsertBuilder(rawContactId, backReference, useBackReference, MIMETYPE).withValues(values).build();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("note", note);
        // Notes have no label, so only metadata is added.
        return MapFields.withLabel(map, null, metadata);
    }

    public static NoteData fromMap(Map<?, ?> map) {
        // A missing note becomes the empty string.
        return new NoteData(MapFields.string(map, "note", ""), Metadata.fromMap(map.get("metadata")));
    }
}
