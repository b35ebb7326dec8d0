/*
 * Builds an update of one contacts Data row from a PhoneData, exposed as a Kotlin function through
 * INSTANCE. invoke maps the phone's type and label with PhoneTypes. It then selects the row whose
 * _id is the numeric dataId from metadata, writes the number to data1, and passes the type pair
 * and the phone's extra value to ContactsValues. If the dataId is absent or not a long, it throws
 * instead.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.Metadata;
import fields.PhoneData;
import operations.ContactsValues;
import types.PhoneTypes;
import types.TypeLabel;
import tuples.KeyValuePair;

/** Function reference to {@code PhoneData.toUpdateOperation()}. */
public final class PhoneUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final PhoneUpdateOperation INSTANCE = new PhoneUpdateOperation(1, PhoneData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public PhoneUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    PhoneData p0 = (PhoneData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    TypeLabel typeLabel = p0.label;
    // The type pair is worked out before the dataId is checked, so it is computed even for a phone
    // that then fails.
    KeyValuePair typeAndLabel = PhoneTypes.toAndroidType(typeLabel.type, typeLabel.label);
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // For "15" the selection argument is "15", and for "015" it is also "15". A value such as
      // "1e3" or one beyond the long range parses to null and ends in the exception.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          builder.withValue("data1", p0.number);
          ContactsValues.putKeyValue(builder, typeAndLabel);
          // After the number and type pair, phone is the only shown kind that also hands an extra
          // value to ContactsValues.putValue.
          ContactsValues.putValue(builder, p0.extra);
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update phone without dataId in metadata");
  }
}
