/*
 * Turns an EventData into an update of one row in the contacts Data table, exposed as a Kotlin
 * function through INSTANCE. invoke first maps the event's type and label to the platform pair via
 * EventTypes. It then selects the row whose _id equals the numeric dataId from metadata, writes
 * the event value to data1 and passes the type pair to ContactsValues. Without a parsable dataId
 * nothing is built and an IllegalStateException is thrown.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.EventData;
import fields.Metadata;
import operations.ContactsValues;
import types.EventTypes;
import types.TypeLabel;
import tuples.KeyValuePair;

/** Function reference to {@code EventData.toUpdateOperation()}. */
public final class EventUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final EventUpdateOperation INSTANCE = new EventUpdateOperation(1, EventData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public EventUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    EventData p0 = (EventData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    TypeLabel typeLabel = p0.label;
    // This mapping runs before the dataId check, so it is done even when the update then fails.
    KeyValuePair typeAndLabel = EventTypes.toAndroidType(typeLabel.type, typeLabel.label);
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // toLongOrNull gives null for padded, non-numeric or out-of-range text. So "007" is selected
      // as "7", but " 7", "abc" or a twenty-digit id all end in the exception below.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          builder.withValue("data1", p0.getValue());
          ContactsValues.putKeyValue(builder, typeAndLabel);
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update event without dataId in metadata");
  }
}
