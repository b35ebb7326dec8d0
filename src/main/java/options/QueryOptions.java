/*
 * Carries the account type and name used to keep only one account's Data rows in a contact query.
 */
package options;

/**
 * Restricts the Data rows of a contact query to one account when set.
 */
public final class QueryOptions {
    public final String accountType;
    public final String accountName;

    public QueryOptions(String accountType, String accountName) {
        this.accountType = accountType;
        this.accountName = accountName;
    }
}
