/*
 * Maps a MomentsEntity onto a seven-column INSERT OR REPLACE into moments_table, so a row that
 * conflicts on a unique key is replaced instead of rejected.
 */
package app.moments3;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertEntryAdapter extends EntityInsertionAdapter {
    protected InsertEntryAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `moments_table` (`uri`,`pkgName`,`timestamp`,`media_type`,`trash_type`,`is_game_time_on`,`sr_duration`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if this adapter is handed any object other than a
        // MomentsEntity.
        MomentsEntity momentsEntity = (MomentsEntity) obj;
        String uri = momentsEntity.uri;
        if (uri == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uri);
        }
        String packageName = momentsEntity.packageName;
        if (packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, packageName);
        }
        // Parameters 3 to 7 follow the order of the column list. isGameTimeOn is stored as an
        // integer, so true binds 1 and false binds 0.
        statement.bindLong(3, momentsEntity.timestamp);
        statement.bindLong(4, momentsEntity.mediaType);
        statement.bindLong(5, momentsEntity.trashType);
        statement.bindLong(6, momentsEntity.isGameTimeOn ? 1 : 0);
        statement.bindLong(7, momentsEntity.srDuration);
    }
}
