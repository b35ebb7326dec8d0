/*
 * Serves as many two-argument functions in one class, with kind, fixed at construction, choosing
 * the branch invoke runs. Kinds 0 through 8 take a contact field item and a Long raw contact id
 * and return a copy of the item carrying that id. Kinds 9 and up take the (accumulator, element)
 * pair that CoroutineContext.fold passes to its operation. They build a string, merge contexts,
 * count elements or pick out ThreadContextElements. Each kind casts its arguments to fixed types,
 * so using a kind with the wrong argument types fails with ClassCastException.
 */
package app.contacts;

import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ThreadContextElement;

public final class AccumulatorFunctions implements Function2 {
    /**
     * Branch selector; any value outside 0 to 16 falls to the default branch, which returns the
     * first argument unchanged.
     */
    public final int kind;

    public AccumulatorFunctions(int kind) {
        this.kind = kind;
    }

    @Override // k5.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch reads obj as the item or accumulator and obj2 as the id or element; no
        // branch keeps state between calls.
        switch (this.kind) {
            case 0: {
                // Kinds 0 through 8 share one pattern: unbox the Long id, check the item is
                // non-null, and return the type's static copy with the id boxed again and the same
                // trailing constants in every case.
                PostalAddressInfo postalAddressInfo = (PostalAddressInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(postalAddressInfo, "address");
                return PostalAddressInfo.copy(postalAddressInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 1: {
                OrganizationData organizationData = (OrganizationData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(organizationData, "org");
                return OrganizationData.copy(organizationData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 2: {
                EmailInfo emailInfo = (EmailInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(emailInfo, "email");
                return EmailInfo.copy(emailInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 3: {
                ImInfo imInfo = (ImInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(imInfo, "sm");
                return ImInfo.copy(imInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 4: {
                RelationData relationData = (RelationData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(relationData, "relation");
                return RelationData.copy(relationData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 5: {
                EventData eventData = (EventData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(eventData, "event");
                return EventData.copy(eventData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 6: {
                NoteData noteData = (NoteData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(noteData, "note");
                return NoteData.copy(noteData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 7: {
                WebsiteInfo websiteInfo = (WebsiteInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(websiteInfo, "website");
                return WebsiteInfo.copy(websiteInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 8: {
                PhoneData phoneData = (PhoneData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                Intrinsics.checkNotNullParameter(phoneData, "phone");
                return PhoneData.copy(phoneData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 9: {
                // Joins element strings with a comma and a space, and the empty accumulator marks
                // the first element. Example: folding elements A then B from an initial "" gives
                // "A" and then "A, B".
                String acc = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 10: {
                // Merges element into acc so that any earlier element with the same key is
                // replaced and the ContinuationInterceptor entry, if present, ends up outermost.
                CoroutineContext acc = (CoroutineContext) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext result = element;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(result, "element");
                // Removing element's key first keeps at most one entry per key in the result.
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // When anything remains after removing the element's key, and it holds an element
                // under ContinuationInterceptor.Key, that element is re-attached last, after the new element.
                if (remaining != empty) {
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor keyedElement = (ContinuationInterceptor) remaining.get(key);
                    if (keyedElement == null) {
                        // There is no interceptor in what remains, so element is simply appended.
                        result = new CombinedContext(remaining, element);
                    } else {
                        CoroutineContext rest = remaining.minusKey(key);
                        if (rest == empty) {
                            // Only the interceptor remained, so the result is element followed by
                            // it.
                            result = new CombinedContext(result, keyedElement);
                        } else {
                            result = new CombinedContext(new CombinedContext(rest, element), keyedElement);
                        }
                    }
                }
                // When nothing remained, result is element alone.
                return result;
            }
            case 11: {
                // Returns the accumulated Boolean as given; the element never changes it.
                Boolean accumulated = (Boolean) obj;
                accumulated.booleanValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return accumulated;
            }
            case 12:
                // Kinds 12 and 13 both add the element to the accumulated context through
                // CoroutineContext.plus, so folding a context from EmptyCoroutineContext with
                // either rebuilds an equivalent context.
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 13:
                return ((CoroutineContext) obj).plus((CoroutineContext.Element) obj2);
            case 14: {
                int count = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Counts elements: a fold starting at 0 over a context of three elements returns
                // 3.
                return count + 1;
            }
            // Only ThreadContextElements change the accumulator; any other element passes it through
            // unchanged.
            case 15: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                if (element instanceof ThreadContextElement) {
                    // A non-Integer accumulator, such as an element stored by the zero case below,
                    // is read as 1. Example: from 0, a first ThreadContextElement T makes the
                    // accumulator T itself, and a second one then makes it 2.
                    Integer count = obj instanceof Integer ? (Integer) obj : null;
                    int value = count != null ? count : 1;
                    if (value == 0) {
                        obj = element;
                    } else {
                        obj = value + 1;
                    }
                }
                return obj;
            }
            // Keeps the first ThreadContextElement seen and ignores later ones. Stays null until one
            // appears.
            case 16: {
                // The cast requires the accumulator to be null or a ThreadContextElement, so this
                // fold starts from null.
                ThreadContextElement found = (ThreadContextElement) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                if (found == null) {
                    found = element instanceof ThreadContextElement ? (ThreadContextElement) element : null;
                }
                return found;
            }
            default: {
                // Fallback for unmapped kinds: returns the accumulator untouched and ignores the
                // element.
                Object state = obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return state;
            }
        }
    }
}
