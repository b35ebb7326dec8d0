/*
 * Supplies small per-item functions for collection helpers such as joinToString. These are
 * String-to-"?" placeholder makers, a non-empty-note test, and getters for a field item's metadata
 * dataId, an email's primary flag or a phone's number. No branch keeps state, so one instance can
 * serve any number of calls.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.Metadata;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;

/**
 * One class stands in for many single-argument functions. The index fixed at construction picks
 * the branch invoke runs, so an index must always be paired with the input type that branch casts to.
 */
public final class FieldValueExtractor implements Function1 {
    /**
     * Any value with no case, including a negative one, lands in the default branch and behaves
     * like the placeholder cases.
     */
    public final int index;

    public FieldValueExtractor(int index) {
        this.index = index;
    }

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        // A wrong input type for the chosen index fails with ClassCastException before any null
        // check runs.
        switch (this.index) {
            case 0:
                // Placeholder indices are 0, 1, 2, 4 through 8 and the default. The input string
                // is only checked for null and then discarded, so joining three ids with "," gives
                // "?,?,?".
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 1:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 2:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 3:
                // Index 3 is the only predicate: it returns true for a note of at least one
                // character, so "" gives false while " " gives true.
                NoteData noteData = (NoteData) obj;
                Intrinsics.checkNotNullParameter(noteData, "it");
                return Boolean.valueOf(noteData.note.length() > 0);
            case 4:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 5:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 6:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 7:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 8:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
            case 9:
                RelationData relationData = (RelationData) obj;
                Intrinsics.checkNotNullParameter(relationData, "it");
                // The dataId getters (9 to 17, 19 to 22, 24 to 28) share one shape: the metadata's
                // dataId, or null when the item has no metadata. Several indices read the same
                // type the same way, such as 10 and 28 for addresses.
                Metadata metadata = relationData.metadata;
                if (metadata != null) {
                    // A null dataId and missing metadata both give null, so a caller cannot tell
                    // the two apart.
                    return metadata.dataId;
                }
                return null;
            case 10:
                PostalAddressInfo postalAddressInfo = (PostalAddressInfo) obj;
                Intrinsics.checkNotNullParameter(postalAddressInfo, "it");
                Metadata metadata2 = postalAddressInfo.metadata;
                if (metadata2 != null) {
                    return metadata2.dataId;
                }
                return null;
            case 11:
                OrganizationData organizationData = (OrganizationData) obj;
                Intrinsics.checkNotNullParameter(organizationData, "it");
                Metadata metadata3 = organizationData.metadata;
                if (metadata3 != null) {
                    return metadata3.dataId;
                }
                return null;
            case 12:
                EmailInfo emailInfo = (EmailInfo) obj;
                Intrinsics.checkNotNullParameter(emailInfo, "it");
                Metadata metadata4 = emailInfo.metadata;
                if (metadata4 != null) {
                    return metadata4.dataId;
                }
                return null;
            case 13:
                ImInfo imInfo = (ImInfo) obj;
                Intrinsics.checkNotNullParameter(imInfo, "it");
                Metadata metadata5 = imInfo.metadata;
                if (metadata5 != null) {
                    return metadata5.dataId;
                }
                return null;
            case 14:
                EventData eventData = (EventData) obj;
                Intrinsics.checkNotNullParameter(eventData, "it");
                Metadata metadata6 = eventData.metadata;
                if (metadata6 != null) {
                    return metadata6.dataId;
                }
                return null;
            case 15:
                NoteData noteData2 = (NoteData) obj;
                Intrinsics.checkNotNullParameter(noteData2, "it");
                Metadata metadata7 = noteData2.metadata;
                if (metadata7 != null) {
                    return metadata7.dataId;
                }
                return null;
            case 16:
                WebsiteInfo websiteInfo = (WebsiteInfo) obj;
                Intrinsics.checkNotNullParameter(websiteInfo, "it");
                Metadata metadata8 = websiteInfo.metadata;
                if (metadata8 != null) {
                    return metadata8.dataId;
                }
                return null;
            case 17:
                PhoneData phoneData = (PhoneData) obj;
                Intrinsics.checkNotNullParameter(phoneData, "it");
                Metadata metadata9 = phoneData.metadata;
                if (metadata9 != null) {
                    return metadata9.dataId;
                }
                return null;
            case 18:
                EmailInfo emailInfo2 = (EmailInfo) obj;
                Intrinsics.checkNotNullParameter(emailInfo2, "it");
                // Returns the primary value as stored, with no metadata lookup.
                return emailInfo2.primary;
            case 19:
                OrganizationData organizationData2 = (OrganizationData) obj;
                Intrinsics.checkNotNullParameter(organizationData2, "it");
                Metadata metadata10 = organizationData2.metadata;
                if (metadata10 != null) {
                    return metadata10.dataId;
                }
                return null;
            case 20:
                EmailInfo emailInfo3 = (EmailInfo) obj;
                Intrinsics.checkNotNullParameter(emailInfo3, "it");
                Metadata metadata11 = emailInfo3.metadata;
                if (metadata11 != null) {
                    return metadata11.dataId;
                }
                return null;
            case 21:
                WebsiteInfo websiteInfo2 = (WebsiteInfo) obj;
                Intrinsics.checkNotNullParameter(websiteInfo2, "it");
                Metadata metadata12 = websiteInfo2.metadata;
                if (metadata12 != null) {
                    return metadata12.dataId;
                }
                return null;
            case 22:
                RelationData relationData2 = (RelationData) obj;
                Intrinsics.checkNotNullParameter(relationData2, "it");
                Metadata metadata13 = relationData2.metadata;
                if (metadata13 != null) {
                    return metadata13.dataId;
                }
                return null;
            case 23:
                PhoneData phoneData2 = (PhoneData) obj;
                Intrinsics.checkNotNullParameter(phoneData2, "it");
                // Returns the phone number as stored.
                return phoneData2.number;
            case 24:
                PhoneData phoneData3 = (PhoneData) obj;
                Intrinsics.checkNotNullParameter(phoneData3, "it");
                Metadata metadata14 = phoneData3.metadata;
                if (metadata14 != null) {
                    return metadata14.dataId;
                }
                return null;
            case 25:
                NoteData noteData3 = (NoteData) obj;
                Intrinsics.checkNotNullParameter(noteData3, "it");
                Metadata metadata15 = noteData3.metadata;
                if (metadata15 != null) {
                    return metadata15.dataId;
                }
                return null;
            case 26:
                EventData eventData2 = (EventData) obj;
                Intrinsics.checkNotNullParameter(eventData2, "it");
                Metadata metadata16 = eventData2.metadata;
                if (metadata16 != null) {
                    return metadata16.dataId;
                }
                return null;
            case 27:
                ImInfo imInfo2 = (ImInfo) obj;
                Intrinsics.checkNotNullParameter(imInfo2, "it");
                Metadata metadata17 = imInfo2.metadata;
                if (metadata17 != null) {
                    return metadata17.dataId;
                }
                return null;
            case 28:
                PostalAddressInfo postalAddressInfo2 = (PostalAddressInfo) obj;
                Intrinsics.checkNotNullParameter(postalAddressInfo2, "it");
                Metadata metadata18 = postalAddressInfo2.metadata;
                if (metadata18 != null) {
                    return metadata18.dataId;
                }
                return null;
            default:
                // The default mirrors the placeholder cases, so an unmapped index given a String
                // still yields "?".
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return "?";
        }
    }
}
