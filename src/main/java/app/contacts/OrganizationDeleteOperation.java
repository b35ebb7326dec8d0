/*
 * Wraps a delete of one OrganizationData as a Kotlin one-argument function, reachable through the
 * shared INSTANCE. invoke casts the argument, rejects null and gives the organization's metadata
 * and the kind "organization" to DeleteOperations, returning what DeleteOperations.build returns.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.OrganizationData;
import operations.DeleteOperations;

/** Function reference to {@code OrganizationData.toDeleteOperation()}. */
public final class OrganizationDeleteOperation extends FunctionReferenceImpl implements Function1 {

  public static final OrganizationDeleteOperation INSTANCE = new OrganizationDeleteOperation(1, OrganizationData.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public OrganizationDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    OrganizationData p0 = (OrganizationData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // A null metadata is passed on unchanged; how it is handled is left to DeleteOperations.
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "organization"));
  }
}
