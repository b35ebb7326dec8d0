/*
 * Builds an update of a single contacts Data row from a NoteData and exposes it as a Kotlin
 * function through INSTANCE. The row is chosen by _id, taken from the note's metadata dataId after
 * it is parsed as a long. Only data1 is written. With no metadata, no dataId or a non-numeric one,
 * it throws instead of returning an operation.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.Metadata;
import fields.NoteData;

/** Function reference to {@code NoteData.toUpdateOperation()}. */
public final class NoteUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final NoteUpdateOperation INSTANCE = new NoteUpdateOperation(1, NoteData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public NoteUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    NoteData p0 = (NoteData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // Parsing normalises the id, so "0012" selects _id "12". Text with spaces, signs it rejects
      // or values past the long range yields null and reaches the throw.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          // Notes carry no type or label, so unlike the other update references no type pair is
          // written.
          builder.withValue("data1", p0.note);
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update note without dataId in metadata");
  }
}
