/*
 * Opens contact screens for channel calls and holds the caller's PendingResult until the activity
 * answers. kind picks the request: kind 0 builds an insert intent prefilled with ContentValues
 * rows converted from a "contact" map, kind 1 opens a contact URI built from contactId, kind 2
 * posts an ActivityRunnable, and other kinds post a ContactRunnable with a "type" argument. Each
 * launching branch stores result in pendingResult before posting. ActivityResultHandler compares
 * requestCode with incoming results, then takes and clears that pending result. Without a host
 * activity the call fails with "No activity available".
 */
package contacts;

import tasks.ActivityRunnable;
import tasks.ContactRunnable;

import types.AddressTypes;
import types.EmailTypes;
import types.EventTypes;
import types.PhoneTypes;
import types.RelationTypes;
import types.ImTypes;
import types.WebsiteTypes;
import types.TypeLabel;

import fields.EmailInfo;
import fields.EventData;
import fields.ImInfo;
import fields.NameInfo;
import fields.NoteData;
import fields.OrganizationData;
import fields.PhoneData;
import fields.PostalAddressInfo;
import fields.RelationData;
import fields.WebsiteInfo;

import result.PendingResult;

import channel.ChannelCall;

import contact.ContactData;

import builder.ContactBuilder;
import util.ContentValuesHelper;

import tuples.KeyValuePair;

import collections.CollectionUtils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import binding.ActivityProvider;

import embedding.ActivityWrapper;

import intents.IntentRunnable;

import text.StringUtils;

import checks.Preconditions;

import base.ChannelHandler;

public final class ContactIntentHandler extends ChannelHandler {
    /**
     * Set at construction and read only in performRequest to pick the branch.
     */
    public final int kind;
    /**
     * ActivityResultHandler compares this with incoming request codes and returns false for any
     * other code, leaving that result unhandled here.
     */
    public int requestCode;
    /**
     * Holds the caller's result from posting until the activity answers: set here, then taken and
     * nulled by ActivityResultHandler. A second request made before the first answer arrives
     * overwrites it, so only the newest caller receives that answer.
     */
    public PendingResult pendingResult;
    /**
     * Source of the activity that intents and runnables are posted against.
     */
    public ActivityProvider host;

    public ContactIntentHandler(Context context, ExecutorService executor, int i) {
        super(context, executor);
        this.kind = i;
    }

    @Override // base.ChannelHandler
    public final void performRequest(ChannelCall call, PendingResult result) {
        int i = this.kind;
        ActivityProvider activityProvider = this.host;
        Handler handler = this.handler;
        switch (i) {
            case 0:
                // Unchecked cast. A missing "contact" argument gives null, and the insert screen
                // still opens, just without prefilled rows.
                Map<String, Object> map = (Map) call.argument("contact");
                ContactData contact;
                if (map != null) {
                    // Keep only the entries whose key is a string
                    ArrayList<KeyValuePair> entries = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        Object key = entry.getKey();
                        if (key instanceof String) {
                            entries.add(new KeyValuePair((String) key, entry.getValue()));
                        }
                    }
                    // ContactBuilder turns the string-keyed map into ContactData, and each of its
                    // lists is iterated below without a null check.
                    contact = ContactBuilder.fromMap(CollectionUtils.toMap(entries));
                } else {
                    contact = null;
                }
                // An insert action on the contact directory type opens the new-contact editor, and
                // the rows gathered below are attached as its "data" extra.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.dir/contact");
                if (contact != null) {
                    // One ContentValues per data row, each tagged with its mimetype. Rows are
                    // added in the order of the blocks below: name, phones, emails, addresses,
                    // organizations, websites, IMs, events, relations and notes.
                    ArrayList<ContentValues> arrayList = new ArrayList<>();
                    NameInfo nameInfo = contact.name;
                    if (nameInfo != null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("mimetype", "vnd.android.cursor.item/name");
                        ContentValuesHelper.putNonEmpty(contentValues, "data4", nameInfo.prefix);
                        ContentValuesHelper.putNonEmpty(contentValues, "data2", nameInfo.givenName);
                        ContentValuesHelper.putNonEmpty(contentValues, "data5", nameInfo.middleName);
                        ContentValuesHelper.putNonEmpty(contentValues, "data3", nameInfo.familyName);
                        ContentValuesHelper.putNonEmpty(contentValues, "data6", nameInfo.suffix);
                        ContentValuesHelper.putNonEmpty(contentValues, "data7", nameInfo.phoneticGiven);
                        ContentValuesHelper.putNonEmpty(contentValues, "data8", nameInfo.phoneticMiddle);
                        ContentValuesHelper.putNonEmpty(contentValues, "data9", nameInfo.phoneticFamily);
                        // The mimetype entry alone gives size 1, so the row is kept only if at
                        // least one name part was put. For example, a lone givenName "Ann" gives
                        // size 2 and is added.
                        if (contentValues.size() > 1) {
                            arrayList.add(contentValues);
                        }
                    }
                    List<PhoneData> phones = contact.phones;
                    for (PhoneData phone : phones) {
                        PhoneTypes phoneTypes = PhoneTypes.INSTANCE;
                        TypeLabel typeLabel = phone.label;
                        // Each typed kind passes its type and label through its own types object
                        // and gets back a pair of an Android type number and a label string.
                        KeyValuePair mapped = PhoneTypes.toAndroidType(typeLabel.type, typeLabel.label);
                        int intValue = ((Number) mapped.first).intValue();
                        String label = (String) mapped.second;
                        ContentValues phoneValues = new ContentValues();
                        phoneValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
                        // Phone rows are added even when the number is empty. Events and relations
                        // are also unfiltered, while the other kinds skip empty input.
                        phoneValues.put("data1", phone.number);
                        ContentValuesHelper.putTypeAndLabel(phoneValues, intValue, label, 0);
                        arrayList.add(phoneValues);
                    }
                    List<EmailInfo> emails = contact.emails;
                    for (EmailInfo emailInfo : emails) {
                        EmailTypes emailTypes = EmailTypes.INSTANCE;
                        TypeLabel typeLabel = emailInfo.label;
                        KeyValuePair mapped = EmailTypes.toAndroidType(typeLabel.type, typeLabel.label);
                        int intValue = ((Number) mapped.first).intValue();
                        String label = (String) mapped.second;
                        ContentValues emailValues = new ContentValues();
                        emailValues.put("mimetype", "vnd.android.cursor.item/email_v2");
                        emailValues.put("data1", emailInfo.address);
                        ContentValuesHelper.putTypeAndLabel(emailValues, intValue, label, 0);
                        arrayList.add(emailValues);
                    }
                    List<PostalAddressInfo> addresses = contact.postalAddresses;
                    for (PostalAddressInfo postalAddressInfo : addresses) {
                        // The array holds all eight parts, which matches the loop bound of 8
                        // below.
                        String[] elements = {postalAddressInfo.formatted, postalAddressInfo.street, postalAddressInfo.poBox, postalAddressInfo.neighborhood, postalAddressInfo.city, postalAddressInfo.region, postalAddressInfo.postalCode, postalAddressInfo.country};
                        // Add the address once if any of its parts is non-blank
                        for (int index = 0; index < 8; index++) {
                            String element = elements[index];
                            // Null and blank parts are skipped. An address with only city "Oslo"
                            // first passes at index 4, and the whole row is then written once.
                            if (element == null || StringUtils.isBlank(element)) {
                                continue;
                            }
                            AddressTypes addressTypes = AddressTypes.INSTANCE;
                            TypeLabel typeLabel = postalAddressInfo.label;
                            KeyValuePair mapped = AddressTypes.toAndroidType(typeLabel.type, typeLabel.label);
                            int intValue = ((Number) mapped.first).intValue();
                            String label = (String) mapped.second;
                            ContentValues addressValues = new ContentValues();
                            addressValues.put("mimetype", "vnd.android.cursor.item/postal-address_v2");
                            ContentValuesHelper.putNonEmpty(addressValues, "data1", postalAddressInfo.formatted);
                            ContentValuesHelper.putNonEmpty(addressValues, "data4", postalAddressInfo.street);
                            ContentValuesHelper.putNonEmpty(addressValues, "data5", postalAddressInfo.poBox);
                            ContentValuesHelper.putNonEmpty(addressValues, "data6", postalAddressInfo.neighborhood);
                            ContentValuesHelper.putNonEmpty(addressValues, "data7", postalAddressInfo.city);
                            ContentValuesHelper.putNonEmpty(addressValues, "data8", postalAddressInfo.region);
                            ContentValuesHelper.putNonEmpty(addressValues, "data9", postalAddressInfo.postalCode);
                            ContentValuesHelper.putNonEmpty(addressValues, "data10", postalAddressInfo.country);
                            ContentValuesHelper.putTypeAndLabel(addressValues, intValue, label, null);
                            arrayList.add(addressValues);
                            // break stops after the first non-blank part, so one address never
                            // yields more than one row.
                            break;
                        }
                    }
                    List<OrganizationData> organizations = contact.organizations;
                    for (OrganizationData organizationData : organizations) {
                        ContentValues organizationValues = new ContentValues();
                        organizationValues.put("mimetype", "vnd.android.cursor.item/organization");
                        ContentValuesHelper.putNonEmpty(organizationValues, "data1", organizationData.company);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data4", organizationData.title);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data5", organizationData.department);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data8", organizationData.phoneticName);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data6", organizationData.jobDescription);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data7", organizationData.symbol);
                        ContentValuesHelper.putNonEmpty(organizationValues, "data9", organizationData.officeLocation);
                        // Same size-over-one rule as the name row: an organization with every
                        // field empty adds nothing.
                        if (organizationValues.size() > 1) {
                            arrayList.add(organizationValues);
                        }
                    }
                    List<WebsiteInfo> websites = contact.websites;
                    for (WebsiteInfo websiteInfo : websites) {
                        // url, and username below, are dereferenced directly, so they must be
                        // non-null, and an empty string skips the row.
                        if (websiteInfo.url.length() > 0) {
                            WebsiteTypes websiteTypes = WebsiteTypes.INSTANCE;
                            TypeLabel typeLabel = websiteInfo.label;
                            KeyValuePair mapped = WebsiteTypes.toAndroidType(typeLabel.type, typeLabel.label);
                            int intValue = ((Number) mapped.first).intValue();
                            String label = (String) mapped.second;
                            ContentValues websiteValues = new ContentValues();
                            websiteValues.put("mimetype", "vnd.android.cursor.item/website");
                            websiteValues.put("data1", websiteInfo.url);
                            ContentValuesHelper.putTypeAndLabel(websiteValues, intValue, label, null);
                            arrayList.add(websiteValues);
                        }
                    }
                    List<ImInfo> ims = contact.ims;
                    for (ImInfo imInfo : ims) {
                        if (imInfo.username.length() > 0) {
                            ImTypes imTypes = ImTypes.INSTANCE;
                            TypeLabel typeLabel = imInfo.label;
                            KeyValuePair mapped = ImTypes.toAndroidType(typeLabel.type, typeLabel.label);
                            int intValue = ((Number) mapped.first).intValue();
                            String label = (String) mapped.second;
                            ContentValues imValues = new ContentValues();
                            imValues.put("mimetype", "vnd.android.cursor.item/im");
                            imValues.put("data1", imInfo.username);
                            // IM rows write the mapped type to data5 and the label to data6
                            // directly, without putTypeAndLabel, so the label is stored even when
                            // it is empty.
                            imValues.put("data5", Integer.valueOf(intValue));
                            imValues.put("data6", label);
                            arrayList.add(imValues);
                        }
                    }
                    List<EventData> events = contact.events;
                    for (EventData eventData : events) {
                        Integer year = eventData.year;
                        int day = eventData.day;
                        int month = eventData.month;
                        // Locale.ROOT keeps ASCII digits. Year 1990, month 3 and day 7 give
                        // "1990-03-07", and with no year the result is "--03-07".
                        String format = year != null ? String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day) : String.format(Locale.ROOT, "--%02d-%02d", month, day);
                        EventTypes eventTypes = EventTypes.INSTANCE;
                        TypeLabel typeLabel = eventData.label;
                        KeyValuePair mapped = EventTypes.toAndroidType(typeLabel.type, typeLabel.label);
                        int intValue = ((Number) mapped.first).intValue();
                        String label = (String) mapped.second;
                        ContentValues eventValues = new ContentValues();
                        eventValues.put("mimetype", "vnd.android.cursor.item/contact_event");
                        eventValues.put("data1", format);
                        eventValues.put("data2", Integer.valueOf(intValue));
                        // Type 0 is the custom type in ContactsContract, so a label is stored only
                        // for custom events that have non-empty text.
                        if (intValue == 0 && label.length() > 0) {
                            eventValues.put("data3", label);
                        }
                        arrayList.add(eventValues);
                    }
                    List<RelationData> relations = contact.relations;
                    for (RelationData relationData : relations) {
                        RelationTypes relationTypes = RelationTypes.INSTANCE;
                        TypeLabel typeLabel = relationData.label;
                        KeyValuePair mapped = RelationTypes.toAndroidType(typeLabel.type, typeLabel.label);
                        int intValue = ((Number) mapped.first).intValue();
                        String label = (String) mapped.second;
                        ContentValues relationValues = new ContentValues();
                        relationValues.put("mimetype", "vnd.android.cursor.item/relation");
                        relationValues.put("data1", relationData.name);
                        ContentValuesHelper.putTypeAndLabel(relationValues, intValue, label, 0);
                        arrayList.add(relationValues);
                    }
                    List<NoteData> notes = contact.notes;
                    // Empty notes are filtered out first, then each remaining note becomes its own
                    // row.
                    ArrayList<NoteData> nonEmptyNotes = new ArrayList<>();
                    for (NoteData noteData : notes) {
                        if (noteData.note.length() > 0) {
                            nonEmptyNotes.add(noteData);
                        }
                    }
                    for (NoteData note : nonEmptyNotes) {
                        ContentValues noteValues = new ContentValues();
                        noteValues.put("mimetype", "vnd.android.cursor.item/note");
                        noteValues.put("data1", note.note);
                        arrayList.add(noteValues);
                    }
                    // With no rows the extra is left off, so the editor opens blank.
                    if (!arrayList.isEmpty()) {
                        intent.putParcelableArrayListExtra("data", arrayList);
                    }
                }
                if (activityProvider != null) {
                    ActivityWrapper activityWrapper = (ActivityWrapper) activityProvider;
                    if (activityWrapper.activity != null) {
                        // pendingResult is set before posting so it is in place when the activity
                        // answers, since the runnable runs later on the handler.
                        this.pendingResult = result;
                        handler.post(new IntentRunnable(activityWrapper.activity, intent, this, 4));
                        return;
                    }
                }
                // Without an activity, pendingResult is left as it was and the error goes straight
                // to this call's result.
                sendError(result, "No activity available");
                return;
            case 1:
                Object contactIdArg = call.argument("contactId");
                Preconditions.checkNotNull(contactIdArg);
                // A contactId that gives no number ends in "Invalid contactId", and nothing is
                // stored in pendingResult.
                Number contactId = StringUtils.toLongOrNull((String) contactIdArg);
                if (contactId != null) {
                    long longValue = contactId.longValue();
                    Uri uriWithAppendedId = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, longValue);
                    if (uriWithAppendedId != null) {
                        if (activityProvider != null) {
                            ActivityWrapper activityWrapper = (ActivityWrapper) activityProvider;
                            if (activityWrapper.activity != null) {
                                this.pendingResult = result;
                                // The contact URI, such as one ending in /42 for "42", is posted
                                // with this handler, so the outcome comes back through
                                // pendingResult.
                                handler.post(new IntentRunnable(activityWrapper.activity, uriWithAppendedId, this, 5));
                                return;
                            }
                        }
                        sendError(result, "No activity available");
                        return;
                    }
                }
                sendError(result, "Invalid contactId");
                return;
            case 2:
                if (activityProvider != null) {
                    ActivityWrapper activityWrapper = (ActivityWrapper) activityProvider;
                    if (activityWrapper.activity != null) {
                        this.pendingResult = result;
                        // This branch reads no arguments, and only the activity and this handler
                        // go to the runnable.
                        handler.post(new ActivityRunnable(25, activityWrapper.activity, this));
                        return;
                    }
                }
                sendError(result, "No activity available");
                return;
            default:
                if (activityProvider != null) {
                    ActivityWrapper activityWrapper = (ActivityWrapper) activityProvider;
                    if (activityWrapper.activity != null) {
                        // type is read only after an activity is found, so with no activity a
                        // missing type still yields "No activity available" rather than a failed
                        // check.
                        String type = (String) call.argument("type");
                        Preconditions.checkNotNull(type);
                        this.pendingResult = result;
                        handler.post(new ContactRunnable(activityWrapper.activity, this, type, call, 3));
                        return;
                    }
                }
                sendError(result, "No activity available");
                return;
        }
    }
}
