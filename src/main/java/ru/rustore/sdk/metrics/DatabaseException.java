/*
 * Checked exception for failed database work, with a default message when only a cause is given.
 */
package ru.rustore.sdk.metrics;

public final class DatabaseException extends Exception {
    public DatabaseException(Throwable th) {
        super("Interaction with database failed", th);
    }

    public DatabaseException(String str, Throwable th) {
        super(str, th);
    }
}
