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

import u5.f0_2;

/**
 * One class stands in for many two-argument functions, chosen by kind. The argument types must
 * match what that case casts to.
 */
public final class AccumulatorFunctions implements k5.p_2 {
    public final int kind;

    public AccumulatorFunctions(int kind) {
        this.kind = kind;
    }

    @Override // k5.p_2
    public final Object f(Object obj, Object obj2) {
        switch (this.kind) {
            // Cases 0–8 return a copy of the field item bound to the raw contact id given as the
            // second argument. The id is unboxed, so it must not be null.
            case 0: {
                PostalAddressInfo postalAddressInfo = (PostalAddressInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(postalAddressInfo, "address");
                return PostalAddressInfo.copy(postalAddressInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 1: {
                OrganizationData organizationData = (OrganizationData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(organizationData, "org");
                return OrganizationData.copy(organizationData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 2: {
                EmailInfo emailInfo = (EmailInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(emailInfo, "email");
                return EmailInfo.copy(emailInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 3: {
                ImInfo imInfo = (ImInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(imInfo, "sm");
                return ImInfo.copy(imInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 4: {
                RelationData relationData = (RelationData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(relationData, "relation");
                return RelationData.copy(relationData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 5: {
                EventData eventData = (EventData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(eventData, "event");
                return EventData.copy(eventData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 6: {
                NoteData noteData = (NoteData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(noteData, "note");
                return NoteData.copy(noteData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 7: {
                WebsiteInfo websiteInfo = (WebsiteInfo) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(websiteInfo, "website");
                return WebsiteInfo.copy(websiteInfo, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 8: {
                PhoneData phoneData = (PhoneData) obj;
                Long id = (Long) obj2;
                long rawContactId = id.longValue();
                l5.g_2.e(phoneData, "phone");
                return PhoneData.copy(phoneData, Long.valueOf(rawContactId), 0, false, 6);
            }
            case 9: {
                String acc = (String) obj;
                b5.f_2 element = (b5.f_2) obj2;
                l5.g_2.e(acc, "acc");
                l5.g_2.e(element, "element");
                // Builds a comma-separated string, for example "" then a gives "a", then "a" with
                // b gives "a, b".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 10: {
                b5.h_2 acc = (b5.h_2) obj;
                b5.f_2 element = (b5.f_2) obj2;
                b5.h_2 result = element;
                l5.g_2.e(acc, "acc");
                l5.g_2.e(result, "element");
                b5.h_2 remaining = acc.q(element.getKey());
                b5.i_2 empty = b5.i_2.i;
                // When anything remains after removing the element's key, and it holds an element
                // under b5.d_2.i, that element is re-attached last, after the new element.
                if (remaining != empty) {
                    b5.d_2 key = b5.d_2.i;
                    b5.e_2 keyedElement = (b5.e_2) remaining.c(key);
                    if (keyedElement == null) {
                        result = new b5.b_2(remaining, element);
                    } else {
                        b5.h_2 rest = remaining.q(key);
                        if (rest == empty) {
                            result = new b5.b_2(result, keyedElement);
                        } else {
                            result = new b5.b_2(new b5.b_2(rest, element), keyedElement);
                        }
                    }
                }
                return result;
            }
            case 11: {
                Boolean accumulated = (Boolean) obj;
                accumulated.booleanValue();
                b5.f_2 element = (b5.f_2) obj2;
                return accumulated;
            }
            case 12:
                return ((b5.h_2) obj).j((b5.f_2) obj2);
            case 13:
                return ((b5.h_2) obj).j((b5.f_2) obj2);
            // Counts calls: each element adds one regardless of what it is.
            case 14: {
                int count = (Integer) obj;
                b5.f_2 element = (b5.f_2) obj2;
                return count + 1;
            }
            // Only f0_2 elements change the accumulator; any other element passes it through
            // unchanged.
            case 15: {
                b5.f_2 element = (b5.f_2) obj2;
                if (element instanceof f0_2) {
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
            // Keeps the first f0_2 element seen and ignores later ones. Stays null until one
            // appears.
            case 16: {
                f0_2 found = (f0_2) obj;
                b5.f_2 element = (b5.f_2) obj2;
                if (found == null) {
                    found = element instanceof f0_2 ? (f0_2) element : null;
                }
                return found;
            }
            default: {
                z5.w_2 state = (z5.w_2) obj;
                b5.f_2 element = (b5.f_2) obj2;
                return state;
            }
        }
    }
}
