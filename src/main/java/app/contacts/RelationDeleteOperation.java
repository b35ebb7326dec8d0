/*
 * Wraps a delete of one RelationData as a Kotlin one-argument function through the shared
 * INSTANCE. invoke casts the argument, rejects null and sends the relation's metadata with the
 * kind "relation" to DeleteOperations, returning the resulting operation.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.RelationData;
import operations.DeleteOperations;

/** Function reference to {@code RelationData.toDeleteOperation()}. */
public final class RelationDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final RelationDeleteOperation INSTANCE = new RelationDeleteOperation(1, RelationData.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public RelationDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    RelationData p0 = (RelationData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // Passing anything but a RelationData fails at the cast above, before DeleteOperations is
    // reached.
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "relation"));
  }
}
