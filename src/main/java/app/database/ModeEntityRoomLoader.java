/*
 * Runs a prepared Room query on the AppDaoImpl's database and maps every row, in cursor order, to
 * a ModeEntity built from the package_name, userId and modes columns. Both the cursor and args are
 * given up in finally.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Same columns and mapping as ModeEntityLoader, but args.release() runs in finally after each call,
 * so each instance serves one call.
 */
public final class ModeEntityRoomLoader implements Callable<List<? extends ModeEntity>> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public ModeEntityRoomLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final Cursor cursor;
        cursor = DBUtil.query(this.database.database, this.args, false, null);
        List<ModeEntity> list = null;
        try {
            // Indexes are resolved once before the loop. A missing column throws, and the finally
            // block still runs.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");

            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "userId");

            final int modesIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "modes");

            // The list is sized to the row count, and an empty result gives an empty list.
            final ArrayList entities = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {

                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);

                final int userId = cursor.getInt(userIdIndex);

                // A NULL modes or package_name becomes null, and ModeEntity's constructor then
                // throws, so the whole call fails rather than dropping that row.
                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);

                entities.add(new ModeEntity(userId, packageName, modes));
            }
            list = (List) entities;
        } finally {
            cursor.close();
            // This runs after the cursor is closed, on success and on exception alike.
            this.args.release();
        }
        return list;
    }
}
