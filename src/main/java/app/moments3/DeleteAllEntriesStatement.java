/*
 * Supplies the reusable, parameterless SQL that deletes every row of moments_table in a single
 * statement.
 */
package app.moments3;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllEntriesStatement extends SharedSQLiteStatement {
    protected DeleteAllEntriesStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM moments_table";
    }
}
