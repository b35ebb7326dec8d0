/*
 * Builds an update of one contacts Data row from an ImInfo and exposes it as a Kotlin function
 * through INSTANCE. invoke maps the entry's type and label with ImTypes. It then selects the row
 * by the numeric dataId from metadata and writes the username and the mapped pair. Without a
 * dataId that parses as a long, it throws instead of returning an operation.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.ImInfo;
import fields.Metadata;
import types.ImTypes;
import types.TypeLabel;
import tuples.KeyValuePair;

/** Function reference to {@code ImInfo.toUpdateOperation()}. */
public final class SocialMediaUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final SocialMediaUpdateOperation INSTANCE = new SocialMediaUpdateOperation(1, ImInfo.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public SocialMediaUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    ImInfo p0 = (ImInfo) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    TypeLabel typeLabel = p0.label;
    // This mapping happens before the dataId check, so it runs even when the update then throws.
    KeyValuePair typeAndLabel = ImTypes.toAndroidType(typeLabel.type, typeLabel.label);
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // "009" is selected as "9". Text that is not a plain long, or that overflows one, yields
      // null and goes to the exception.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          builder.withValue("data1", p0.username);
          // Unlike the other update references, which hand the pair to ContactsValues.putKeyValue,
          // this writes first to data5 and second to data6 directly.
          builder.withValue("data5", typeAndLabel.first);
          builder.withValue("data6", typeAndLabel.second);
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update social media without dataId in metadata");
  }
}
