/*
 * Converts an OrganizationData into an update of one contacts Data row, offered as a Kotlin
 * function through INSTANCE. invoke reads all seven text fields, then resolves the row from the
 * numeric dataId in metadata. It writes each field to its data column only when
 * OrganizationData.hasValue accepts it, trimming the text first. Unlike the other update
 * references, it maps no type or label. A missing or unparsable dataId makes it throw rather than
 * build.
 */
package app.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import fields.Metadata;
import fields.OrganizationData;

/** Function reference to {@code OrganizationData.toUpdateOperation()}. */
public final class OrganizationUpdateOperation extends FunctionReferenceImpl implements Function1 {

  public static final OrganizationUpdateOperation INSTANCE = new OrganizationUpdateOperation(1, OrganizationData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

  public OrganizationUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object o) {
    OrganizationData p0 = (OrganizationData) o;
    Intrinsics.checkNotNullParameter(p0, "p0");
    // The fields are read into locals before the dataId check, so an organization without a dataId
    // is still read in full before the exception.
    String phoneticName = p0.phoneticName;
    String symbol = p0.symbol;
    String location = p0.officeLocation;
    String jobDescription = p0.jobDescription;
    String department = p0.department;
    String title = p0.title;
    String name = p0.company;
    Metadata metadata = p0.metadata;
    String dataId = metadata != null ? metadata.dataId : null;
    if (dataId != null) {
      // A dataId such as "0042" becomes "42" here. Spaces, letters or a value too large for a long
      // give null, skip the builder and reach the throw at the end.
      Long id = StringsKt.toLongOrNull(dataId);
      if (id != null) {
        String string = String.valueOf(id.longValue());
        if (string != null) {
          // Being an update, the operation changes only the columns given to withValue. Fields
          // skipped by hasValue leave the stored values of their columns as they are.
          ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{string});
          Intrinsics.checkNotNullExpressionValue(builder, "withSelection(...)");
          // Only columns whose value passes the check are written.
          if (OrganizationData.hasValue(name)) {
            // The column map is data1 name, data4 title, data5 department, data6 job description,
            // data7 symbol, data8 phonetic name and data9 office location; data2 and data3 are never set
            // here. Values are trimmed, so "  Acme " is stored as "Acme".
            builder.withValue("data1", name != null ? StringsKt.trim(name).toString() : null);
          }
          if (OrganizationData.hasValue(title)) {
            builder.withValue("data4", title != null ? StringsKt.trim(title).toString() : null);
          }
          if (OrganizationData.hasValue(department)) {
            builder.withValue("data5", department != null ? StringsKt.trim(department).toString() : null);
          }
          if (OrganizationData.hasValue(jobDescription)) {
            builder.withValue("data6", jobDescription != null ? StringsKt.trim(jobDescription).toString() : null);
          }
          if (OrganizationData.hasValue(location)) {
            builder.withValue("data9", location != null ? StringsKt.trim(location).toString() : null);
          }
          if (OrganizationData.hasValue(symbol)) {
            builder.withValue("data7", symbol != null ? StringsKt.trim(symbol).toString() : null);
          }
          if (OrganizationData.hasValue(phoneticName)) {
            builder.withValue("data8", phoneticName != null ? StringsKt.trim(phoneticName).toString() : null);
          }
          // The withValue calls add to one set of values, so the order of the blocks above does
          // not affect the result.
          ContentProviderOperation operation = builder.build();
          Intrinsics.checkNotNullExpressionValue(operation, "build(...)");
          return operation;
        }
      }
    }
    throw new IllegalStateException("Cannot update organization without dataId in metadata");
  }
}
