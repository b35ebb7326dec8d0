/*
 * Provides a shared function reference that maps an email item to the ContentProviderOperation
 * deleting its row.
 */
package app.contacts;

import fields.EmailInfo;
import operations.DeleteOperations;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EmailDeleteOperation extends FunctionReferenceImpl implements Function1 {
    /**
     * The constructor arguments only describe the referenced member; invoke does the work.
     */
    public static final EmailDeleteOperation EMAIL_DELETE = new EmailDeleteOperation(1, EmailInfo.class, "toDeleteOperation", "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    @Override // k5.l_2
    public final Object invoke(Object obj) {
        EmailInfo emailInfo = (EmailInfo) obj;
        Intrinsics.checkNotNullParameter(emailInfo, "p0");
        // The operation is built from the item's metadata with the tag "email", the same path that
        // addresses use.
        return DeleteOperations.build(DeleteOperations.newDeleteBuilder(emailInfo.metadata, "email"));
    }

    public EmailDeleteOperation(int i, Class cls, String str, String str2, int i7) {
        super(i, cls, str, str2, i7);
    }
}
