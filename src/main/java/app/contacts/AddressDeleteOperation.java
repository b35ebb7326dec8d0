/*
 * Exposes, as one shared Kotlin function reference, the mapping from a postal address item to the
 * ContentProviderOperation that deletes it.
 */
package app.contacts;

import fields.PostalAddressInfo;
import operations.DeleteOperations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDeleteOperation extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity, receiver class, name and JVM signature only describe the referenced member; invoke
     * supplies the behaviour.
     */
    public static final AddressDeleteOperation ADDRESS_DELETE = new AddressDeleteOperation(1, PostalAddressInfo.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        PostalAddressInfo postalAddressInfo = (PostalAddressInfo) obj;
        Intrinsics.checkNotNullParameter(postalAddressInfo, "p0");
        // The delete is built from the item's metadata with the tag "address".
        return DeleteOperations.build(DeleteOperations.newDeleteBuilder(postalAddressInfo.metadata, "address"));
    }

    public AddressDeleteOperation(int i, Class cls, String str, String str2, int i7) {
        super(i, cls, str, str2, i7);
    }
}
