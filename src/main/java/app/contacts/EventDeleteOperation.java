/*
 * Wraps a delete of one EventData as a Kotlin one-argument function, so INSTANCE can be passed
 * wherever a Function1 is expected. invoke casts the argument, rejects null, and hands the event's
 * metadata with the kind "event" to DeleteOperations.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import fields.EventData;
import operations.DeleteOperations;

/** Function reference to {@code EventData.toDeleteOperation()}. */
public final class EventDeleteOperation extends FunctionReferenceImpl implements Function1 {

  /**
   * Shared instance; its arity is 1 and its signature names ContentProviderOperation as the
   * result.
   */
  public static final EventDeleteOperation INSTANCE = new EventDeleteOperation(1, EventData.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

  public EventDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    EventData p0 = (EventData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // The kind string is the only thing that differs from the other delete references in this
    // package.
    return DeleteOperations.build(DeleteOperations.newDeleteBuilder(p0.metadata, "event"));
  }
}
