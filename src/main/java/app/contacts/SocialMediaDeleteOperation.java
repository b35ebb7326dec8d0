/*
 * Exposes IM-row deletion as a one-argument function, which ContactsHandler.collect calls for each
 * IM row the edited contact no longer holds. Callers share INSTANCE; invoke casts to ImInfo,
 * rejects null, and builds the delete from the item's metadata.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.ImInfo;
import operations.DeleteOperations;

/** Function reference to {@code ImInfo.toDeleteOperation()}. */
public final class SocialMediaDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final SocialMediaDeleteOperation INSTANCE = new SocialMediaDeleteOperation(1, ImInfo.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public SocialMediaDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  /** Deletes the IM row through the shared delete builder, with the "social media" kind name. */
  @Override
  public final Object invoke(Object o) {
    ImInfo p0 = (ImInfo) o;
    // A null item throws here, before any delete builder is made.
    Intrinsics.checkNotNullParameter(p0, "p0");
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "social media"));
  }
}
