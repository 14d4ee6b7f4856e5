/*
 * Supplies reusable, parameterless SQL that sets is_game_time_on to 1 on every moments_table row
 * where it is currently 0.
 */
package app.moments3;

import androidx.room.SharedSQLiteStatement;

public final class SetGameTimeOnStatement extends SharedSQLiteStatement {
    protected SetGameTimeOnStatement(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE moments_table SET is_game_time_on = 1 where is_game_time_on = 0";
    }
}
