/*
 * Exposes website-row deletion as a one-argument function, which ContactsHandler.collect calls for
 * each website row absent from the edited contact. Callers share INSTANCE; invoke casts to
 * WebsiteInfo, rejects null, and builds the delete from the item's metadata.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.WebsiteInfo;
import operations.DeleteOperations;

/** Function reference to {@code WebsiteInfo.toDeleteOperation()}. */
public final class WebsiteDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final WebsiteDeleteOperation INSTANCE = new WebsiteDeleteOperation(1, WebsiteInfo.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public WebsiteDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  /** Deletes the website's row through the shared delete builder, with the "website" kind name. */
  @Override
  public final Object invoke(Object o) {
    WebsiteInfo p0 = (WebsiteInfo) o;
    // A null item throws here, before any delete builder is made.
    Intrinsics.checkNotNullParameter(p0, "p0");
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "website"));
  }
}
