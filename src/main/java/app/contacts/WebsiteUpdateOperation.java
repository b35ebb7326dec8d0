/*
 * Exposes website-row updates as a one-argument function, which ContactsHandler.collect calls for
 * each website item that has a dataId. invoke converts the item's type and label to the provider's
 * form, finds the row by its numeric dataId, and returns one update that sets data1 together with
 * the converted type and label.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.Metadata;
import fields.WebsiteInfo;
import operations.ContactsValues;
import types.WebsiteTypes;
import types.TypeLabel;
import tuples.KeyValuePair;

/** Function reference to {@code WebsiteInfo.toUpdateOperation()}. */
public final class WebsiteUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final WebsiteUpdateOperation INSTANCE = new WebsiteUpdateOperation(1, WebsiteInfo.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public WebsiteUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  /**
   * Rewrites the URL, type and label of the row whose _id is the parsed dataId. It throws
   * IllegalStateException when the metadata lacks a numeric dataId.
   */
  @Override
  public final Object invoke(Object o) {
    WebsiteInfo p0 = (WebsiteInfo) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    TypeLabel typeLabel = p0.label;
    // WebsiteTypes.toAndroidType gives the pair that putKeyValue adds to the update next to the
    // URL.
    KeyValuePair typeAndLabel = WebsiteTypes.toAndroidType(typeLabel.type, typeLabel.label);
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    // Non-numeric ids count as missing. A dataId of "42" selects _id = 42, while "abc" or absent
    // metadata throws below, and handle reports that as an error reply.
    Long id = dataId != null ? StringsKt.toLongOrNull(dataId) : null;
    if (id == null) {
      throw new IllegalStateException("Cannot update website without dataId in metadata");
    }
    // The selection names only _id, so the update touches just the Data row with that id.
    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{String.valueOf(id.longValue())});
    Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
    builder.withValue("data1", p0.url);
    ContactsValues.putKeyValue(builder, typeAndLabel);
    ContentProviderOperation operation = builder.build();
    Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
    return operation;
  }
}
