/*
 * Supplies reusable SQL that sets trash_type to parameter 1 on the row whose uri is parameter 2,
 * only where trash_type differs from parameter 3.
 */
package app.moments3;

import androidx.room.SharedSQLiteStatement;

public final class UpdateTrashTypeStatement extends SharedSQLiteStatement {
    protected UpdateTrashTypeStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE moments_table SET trash_type = ? WHERE uri = ? AND trash_type != ?";
    }
}
