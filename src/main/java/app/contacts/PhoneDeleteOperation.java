/*
 * Wraps a delete of one PhoneData as a Kotlin one-argument function held in INSTANCE. invoke casts
 * the argument, rejects null and passes the phone's metadata with the kind "phone" to
 * DeleteOperations, returning the built operation.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.PhoneData;
import operations.DeleteOperations;

/** Function reference to {@code PhoneData.toDeleteOperation()}. */
public final class PhoneDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final PhoneDeleteOperation INSTANCE = new PhoneDeleteOperation(1, PhoneData.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public PhoneDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    PhoneData p0 = (PhoneData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // The metadata goes on as is; a missing dataId is dealt with by DeleteOperations, not here.
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "phone"));
  }
}
