/*
 * Carries a selection string and its arguments in final fields, for the selection and
 * selectionArgs parameters of a ContentResolver query.
 */
package app.contacts;

/**
 * A selection with its arguments; selectionArgs is null when there are none.
 */
public final class QuerySelection {
    public final String selection;
    public final String[] selectionArgs;

    public QuerySelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
