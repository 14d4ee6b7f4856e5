/*
 * Supplies the reusable SQL that deletes game_detail_table rows whose pkg_name equals the single
 * parameter bound at index 1.
 */
package app.moments3;

import androidx.room.SharedSQLiteStatement;

public final class DeleteDetailByPackageQuery extends SharedSQLiteStatement {
    protected DeleteDetailByPackageQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM game_detail_table where  pkg_name = ?";
    }
}
