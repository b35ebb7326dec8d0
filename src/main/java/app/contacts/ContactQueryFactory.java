/*
 * Builds the selection string and arguments for a contact query limited to visible groups and,
 * optionally, to a list of ids.
 */
package app.contacts;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class ContactQueryFactory {
    public static QuerySelection buildFilter(List contactIds) {
        ArrayList conditions = CollectionsKt.arrayListOf(new String[]{"in_visible_group = 1"});
        List list = CollectionsKt.emptyList();
        if (contactIds != null && !contactIds.isEmpty()) {
            // Each id becomes one "?" through FieldValueExtractor(6), so ids must be Strings.
            // Example: ["5", "9"] gives "in_visible_group = 1 AND _id IN (?,?)" with arguments
            // ["5", "9"].
            conditions.add("_id IN (" + CollectionsKt.joinToString(contactIds, ",", "", "", -1, "...", new FieldValueExtractor(6)) + ")");
            list = contactIds;
        }
        String selection = CollectionsKt.joinToString(conditions, " AND ", "", "", -1, "...", null);
        // A null or empty id list leaves only the visibility condition, with null arguments.
        String[] selectionArgs = null;
        if (!list.isEmpty()) {
            selectionArgs = (String[]) list.toArray(new String[0]);
        }
        return new QuerySelection(selection, selectionArgs);
    }
}
