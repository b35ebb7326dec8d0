package app.contacts;

import java.util.ArrayList;
import java.util.List;

public final class ContactQueryFactory {
    /**
     * Always restricts to contacts in a visible group. A non-empty id list adds one "?"
     * placeholder per id, and each id is passed as a selection argument. Null or empty ids leave
     * selectionArgs null.
     */
    public static QuerySelection buildFilter(List contactIds) {
        ArrayList conditions = Y4.k.f(new String[]{"in_visible_group = 1"});
        List list = Y4.s_2.i;
        if (contactIds != null && !contactIds.isEmpty()) {
            conditions.add("_id IN (" + Y4.j_2.r(contactIds, ",", null, null, new FieldValueExtractor(6), 30) + ")");
            list = contactIds;
        }
        String selection = Y4.j_2.r(conditions, " AND ", null, null, null, 62);
        String[] selectionArgs = null;
        if (!list.isEmpty()) {
            // The ids must be Strings; any other element type makes toArray throw
            // ArrayStoreException.
            selectionArgs = (String[]) list.toArray(new String[0]);
        }
        return new QuerySelection(selection, selectionArgs);
    }
}
