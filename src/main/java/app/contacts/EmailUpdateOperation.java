/*
 * Turns an email item into a ContentProviderOperation that updates its ContactsContract.Data row
 * by _id. It writes the address to data1, then the type and label pair from
 * EmailTypes.toAndroidType and the primary flag through ContactsValues.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import fields.EmailInfo;
import fields.Metadata;
import operations.ContactsValues;
import types.EmailTypes;
import tuples.KeyValuePair;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EmailUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final EmailUpdateOperation EMAIL_UPDATE = new EmailUpdateOperation(1, EmailInfo.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        EmailInfo emailInfo = (EmailInfo) obj;
        Intrinsics.checkNotNullParameter(emailInfo, "p0");
        Object emailTypes = EmailTypes.INSTANCE;
        KeyValuePair typePair = EmailTypes.toAndroidType(emailInfo.label.type, emailInfo.label.label);
        Metadata metadata = emailInfo.metadata;
        // Same row id rule as the address update: missing metadata, a missing dataId or text that
        // is not a long throws IllegalStateException. Example: dataId "42" selects _id = 42.
        String dataIdText = metadata != null ? metadata.dataId : null;
        Long dataId = dataIdText != null ? StringsKt.toLongOrNull(dataIdText) : null;
        String string = dataId != null ? Long.toString(dataId.longValue()) : null;
        if (string == null) {
            throw new IllegalStateException("Cannot update email without dataId in metadata");
        }
        ContentProviderOperation.Builder builderWithSelection = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
        Intrinsics.checkNotNullExpressionValue(builderWithSelection, "withSelection(...)");
        // Unlike the address update, the address is written as given, with no isProvided check and
        // no trimming.
        builderWithSelection.withValue("data1", emailInfo.address);
        ContactsValues.putKeyValue(builderWithSelection, typePair);
        // The primary flag is applied last, after the type pair.
        ContactsValues.putValue(builderWithSelection, emailInfo.primary);
        ContentProviderOperation contentProviderOperationBuild = builderWithSelection.build();
        Intrinsics.checkNotNullExpressionValue(contentProviderOperationBuild, "build(...)");
        return contentProviderOperationBuild;
    }

    public EmailUpdateOperation(int i, Class cls, String str, String str2, int i7) {
        super(i, cls, str, str2, i7);
    }
}
