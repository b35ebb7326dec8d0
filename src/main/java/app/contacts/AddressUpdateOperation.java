/*
 * Turns a postal address item into a ContentProviderOperation that updates its existing row in
 * ContactsContract.Data, selected by _id. The row id comes from the item's metadata. Each address
 * part is written, trimmed, to its StructuredPostal data column only when ValueChecks.isProvided
 * accepts it. The type and label pair from AddressTypes.toAndroidType is added last, and the whole
 * mapping is exposed as the shared function reference ADDRESS_UPDATE.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import fields.Metadata;
import fields.PostalAddressInfo;
import operations.ContactsValues;
import operations.ValueChecks;
import types.AddressTypes;
import tuples.KeyValuePair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddressUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final AddressUpdateOperation ADDRESS_UPDATE = new AddressUpdateOperation(1, PostalAddressInfo.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        PostalAddressInfo postalAddressInfo = (PostalAddressInfo) obj;
        Intrinsics.checkNotNullParameter(postalAddressInfo, "p0");
        String country = postalAddressInfo.country;
        String postcode = postalAddressInfo.postalCode;
        String region = postalAddressInfo.region;
        String city = postalAddressInfo.city;
        String neighborhood = postalAddressInfo.neighborhood;
        String poBox = postalAddressInfo.poBox;
        String street = postalAddressInfo.street;
        String formattedAddress = postalAddressInfo.formatted;
        Object addressTypes = AddressTypes.INSTANCE;
        // Maps the item's label type and custom label to the Android type and label values, which
        // are applied to the builder at the end.
        KeyValuePair typePair = AddressTypes.toAndroidType(postalAddressInfo.label.type, postalAddressInfo.label.label);
        Metadata metadata = postalAddressInfo.metadata;
        // Missing metadata, a missing dataId, or a null result from StringsKt.toLongOrNull all end in
        // IllegalStateException, so no update is ever built without a row id.
        String dataIdText = metadata != null ? metadata.dataId : null;
        Long dataId = dataIdText != null ? StringsKt.toLongOrNull(dataIdText) : null;
        // Parsing and reprinting normalises the id text: metadata dataId "007" becomes selection
        // argument "7", while "abc" gives null and throws.
        String string = dataId != null ? Long.toString(dataId.longValue()) : null;
        if (string == null) {
            throw new IllegalStateException("Cannot update address without dataId in metadata");
        }
        // Selecting by _id alone means the update touches at most one data row.
        ContentProviderOperation.Builder builderWithSelection = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
        Intrinsics.checkNotNullExpressionValue(builderWithSelection, "withSelection(...)");
        // Columns follow StructuredPostal: data1 formatted address, data4 street, data5 PO box,
        // data6 neighbourhood, data7 city, data8 region, data9 postcode, data10 country. A part
        // that isProvided rejects is left out of the update, so its stored column keeps its value.
        // Example: street "  Main St " is written as "Main St".
        if (ValueChecks.isProvided(formattedAddress)) {
            builderWithSelection.withValue("data1", formattedAddress != null ? StringsKt.trim(formattedAddress).toString() : null);
        }
        if (ValueChecks.isProvided(street)) {
            builderWithSelection.withValue("data4", street != null ? StringsKt.trim(street).toString() : null);
        }
        if (ValueChecks.isProvided(poBox)) {
            builderWithSelection.withValue("data5", poBox != null ? StringsKt.trim(poBox).toString() : null);
        }
        if (ValueChecks.isProvided(neighborhood)) {
            builderWithSelection.withValue("data6", neighborhood != null ? StringsKt.trim(neighborhood).toString() : null);
        }
        if (ValueChecks.isProvided(city)) {
            builderWithSelection.withValue("data7", city != null ? StringsKt.trim(city).toString() : null);
        }
        if (ValueChecks.isProvided(region)) {
            builderWithSelection.withValue("data8", region != null ? StringsKt.trim(region).toString() : null);
        }
        if (ValueChecks.isProvided(postcode)) {
            builderWithSelection.withValue("data9", postcode != null ? StringsKt.trim(postcode).toString() : null);
        }
        if (ValueChecks.isProvided(country)) {
            builderWithSelection.withValue("data10", country != null ? StringsKt.trim(country).toString() : null);
        }
        // Applied after the address columns, this sets the type fields through
        // ContactsValues.putKeyValue.
        ContactsValues.putKeyValue(builderWithSelection, typePair);
        ContentProviderOperation contentProviderOperationBuild = builderWithSelection.build();
        Intrinsics.checkNotNullExpressionValue(contentProviderOperationBuild, "build(...)");
        return contentProviderOperationBuild;
    }

    public AddressUpdateOperation(int i, Class cls, String str, String str2, int i7) {
        super(i, cls, str, str2, i7);
    }
}
