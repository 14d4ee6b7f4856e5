/*
 * Supplies the reusable SQL that deletes moments_table rows whose uri equals the one parameter
 * bound at index 1.
 */
package app.moments3;

import androidx.room.SharedSQLiteStatement;

public final class DeleteEntryByUriStatement extends SharedSQLiteStatement {
    protected DeleteEntryByUriStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM moments_table where  uri = ?";
    }
}
