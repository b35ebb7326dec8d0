/*
 * Loads one batch of contacts by id and stores the built ContactData in a result collection shared
 * with the caller, so one instance can be invoked once per batch. Both modes follow the same flow:
 * optionally query data rows into the per-id ContactBuilder map, attach linked data from
 * LinkedDataQueries, load identifiers when requested, then build each contact with the requested
 * fields. Mode 0 appends built contacts to an ArrayList. Mode 1 also queries rows for related ids
 * taken from a map and puts results into a map keyed by contact id. Ids with no builder in the map
 * are skipped.
 */
package app.contacts;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import builder.ContactBuilder;
import contact.ContactData;
import operations.LinkedDataQueries;
import options.QueryOptions;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ContactBatchLoader implements Function1 {
    /**
     * Either 0 or 1, fixed by which constructor ran; it decides how extra and results are cast in
     * invoke.
     */
    public final int mode;
    public final Set request;
    public final boolean skipCache;
    public final ContentResolver resolver;
    public final Set fields;
    public final List projections;
    public final LinkedHashMap builders;
    /**
     * QueryOptions in mode 0, or a map from contact id to a list of related ids in mode 1.
     */
    public final Object extra;
    /**
     * Output shared with the caller: an ArrayList of ContactData in mode 0, or a LinkedHashMap
     * from id to ContactData in mode 1; invoke only adds to it.
     */
    public final Object results;

    /**
     * Mode 1 constructor.
     */
    public ContactBatchLoader(Set request, boolean skipCache, ContentResolver resolver, Set fields, List projections, LinkedHashMap builders, Map extra, LinkedHashMap results) {
        this.mode = 1;
        this.request = request;
        this.skipCache = skipCache;
        this.resolver = resolver;
        this.fields = fields;
        this.projections = projections;
        this.builders = builders;
        this.extra = extra;
        this.results = results;
    }

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        List emptyList = CollectionsKt.emptyList();
        Object results = this.results;
        Object extra = this.extra;
        boolean skipCache = this.skipCache;
        switch (mode) {
            case 0: {
                QueryOptions queryOptions = (QueryOptions) extra;
                ArrayList contacts = (ArrayList) results;
                // obj is the batch, a list of contact id strings.
                List batchIds = (List) obj;
                ExecutorService executorService = ContactsFetcher.executor;
                Intrinsics.checkNotNullParameter(batchIds, "batchIds");
                Set request = this.request;
                boolean isEmpty = request.isEmpty();
                ContentResolver resolver = this.resolver;
                Set fields = this.fields;
                LinkedHashMap builders = this.builders;
                // Data rows are queried only when request is non-empty and skipCache is false.
                // Otherwise the builders are used as they already stand.
                if (!isEmpty && !skipCache) {
                    ContactsFetcher.queryData(resolver, null, batchIds, null, queryOptions, fields, projections, request, builders);
                }
                // Linked data is attached before build runs, so built contacts see it; an id with
                // no linked entries gets an empty list rather than keeping an older value.
                Map linkedData = LinkedDataQueries.query(resolver, batchIds);
                for (String id : (List<String>) batchIds) {
                    ContactBuilder contactBuilder = (ContactBuilder) builders.get(id);
                    if (contactBuilder != null) {
                        List entries = (List) linkedData.get(id);
                        if (entries == null) {
                            entries = emptyList;
                        }
                        contactBuilder.linkedData = entries;
                    }
                }
                // Identifiers load only when the field set names them, and always before building.
                if (fields.contains("identifiers")) {
                    ContactsFetcher.loadIdentifiers(resolver, batchIds, builders);
                }
                ArrayList built = new ArrayList();
                Iterator iterator = batchIds.iterator();
                while (iterator.hasNext()) {
                    ContactBuilder contactBuilder = (ContactBuilder) builders.get((String) iterator.next());
                    ContactData contactData = contactBuilder != null ? contactBuilder.build(fields, resolver) : null;
                    if (contactData != null) {
                        built.add(contactData);
                    }
                }
                // Contacts come out in batch order; ids with no builder or a null build result add
                // nothing.
                contacts.addAll(built);
                return unit;
            }
            default: {
                Map contactsById = (LinkedHashMap) results;
                List batchIds = (List) obj;
                ExecutorService executorService = ContactsFetcher.executor;
                Intrinsics.checkNotNullParameter(batchIds, "batchIds");
                ArrayList relatedIds = new ArrayList();
                Iterator iterator = batchIds.iterator();
                while (iterator.hasNext()) {
                    // Related ids are gathered in batch order; an id absent from the map
                    // contributes none.
                    List ids = (List) ((Map) extra).get((String) iterator.next());
                    if (ids == null) {
                        ids = emptyList;
                    }
                    relatedIds.addAll(ids);
                }
                Set request = this.request;
                boolean isEmpty = request.isEmpty();
                ContentResolver resolver = this.resolver;
                Set fields = this.fields;
                LinkedHashMap builders = this.builders;
                // Same gate as mode 0, but related ids are passed instead of query options.
                if (!isEmpty && !skipCache) {
                    ContactsFetcher.queryData(resolver, null, batchIds, relatedIds, null, fields, projections, request, builders);
                }
                Map linkedData = LinkedDataQueries.query(resolver, batchIds);
                for (String id : (List<String>) batchIds) {
                    ContactBuilder contactBuilder = (ContactBuilder) builders.get(id);
                    if (contactBuilder != null) {
                        List entries = (List) linkedData.get(id);
                        if (entries == null) {
                            entries = emptyList;
                        }
                        contactBuilder.linkedData = entries;
                    }
                }
                if (fields.contains("identifiers")) {
                    ContactsFetcher.loadIdentifiers(resolver, batchIds, builders);
                }
                for (String id : (List<String>) batchIds) {
                    ContactBuilder contactBuilder = (ContactBuilder) builders.get(id);
                    if (contactBuilder != null) {
                        // Unlike mode 0, a null build result is still stored under its id, and a
                        // repeated id overwrites its earlier entry.
                        contactsById.put(id, contactBuilder.build(fields, resolver));
                    }
                }
                return unit;
            }
        }
    }

    /**
     * Mode 0 constructor.
     */
    public ContactBatchLoader(Set request, boolean skipCache, ContentResolver resolver, QueryOptions extra, Set fields, List projections, LinkedHashMap builders, ArrayList results) {
        this.mode = 0;
        this.request = request;
        this.skipCache = skipCache;
        this.resolver = resolver;
        this.extra = extra;
        this.fields = fields;
        this.projections = projections;
        this.builders = builders;
        this.results = results;
    }
}
