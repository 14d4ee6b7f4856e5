/*
 * Binds a MomentsEntity to an UPDATE OR ABORT that rewrites all seven moments_table columns for
 * the row matched by uri. The uri is bound twice: as the new column value at index 1 and as the
 * WHERE key at index 8.
 */
package app.moments3;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateEntryAdapter extends EntityDeletionOrUpdateAdapter {
    protected UpdateEntryAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `moments_table` SET `uri` = ?,`pkgName` = ?,`timestamp` = ?,`media_type` = ?,`trash_type` = ?,`is_game_time_on` = ?,`sr_duration` = ? WHERE `uri` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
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
        statement.bindLong(3, momentsEntity.timestamp);
        statement.bindLong(4, momentsEntity.mediaType);
        statement.bindLong(5, momentsEntity.trashType);
        statement.bindLong(6, momentsEntity.isGameTimeOn ? 1 : 0);
        statement.bindLong(7, momentsEntity.srDuration);
        // The same final uri field feeds both parameter 1 and parameter 8, so this update rewrites
        // a row's other columns but never changes which uri that row has.
        String whereUri = momentsEntity.uri;
        if (whereUri == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, whereUri);
        }
    }
}
