/*
 * Wraps a delete of one NoteData as a Kotlin one-argument function held in INSTANCE. invoke casts
 * and null-checks the argument, then passes the note's metadata and the kind "note" to
 * DeleteOperations.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.NoteData;
import operations.DeleteOperations;

/** Function reference to {@code NoteData.toDeleteOperation()}. */
public final class NoteDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final NoteDeleteOperation INSTANCE = new NoteDeleteOperation(1, NoteData.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public NoteDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    NoteData p0 = (NoteData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // A wrong argument type fails at the cast above, before any builder is made.
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "note"));
  }
}
