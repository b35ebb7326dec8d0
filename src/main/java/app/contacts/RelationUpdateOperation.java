/*
 * Turns a RelationData into an update of one contacts Data row, exposed as a Kotlin function
 * through INSTANCE. invoke converts the relation's type and label with RelationTypes. It then
 * targets the row whose _id equals the dataId from metadata parsed as a long, and writes the
 * related name to data1 and the type pair through ContactsValues. A missing or non-numeric dataId
 * leads to an IllegalStateException.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.Metadata;
import fields.RelationData;
import operations.ContactsValues;
import types.RelationTypes;
import types.TypeLabel;
import tuples.KeyValuePair;

/** Function reference to {@code RelationData.toUpdateOperation()}. */
public final class RelationUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final RelationUpdateOperation INSTANCE = new RelationUpdateOperation(1, RelationData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public RelationUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    RelationData p0 = (RelationData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    TypeLabel typeLabel = p0.label;
    // The conversion runs before the dataId is looked at, so it happens even for relations that
    // cannot be updated.
    KeyValuePair typeAndLabel = RelationTypes.toAndroidType(typeLabel.type, typeLabel.label);
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // Parsing turns "0031" into "31" for the selection. Blank, padded or non-numeric text, or a
      // number past the long range, gives null and reaches the throw.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          // The related person's name goes to data1; the type pair is added after it.
          builder.withValue("data1", p0.name);
          ContactsValues.putKeyValue(builder, typeAndLabel);
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update relation without dataId in metadata");
  }
}
