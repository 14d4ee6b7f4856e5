/*
 * Runs a prepared Room query on the AppDaoImpl's database and maps every row, in cursor order, to
 * a ModeEntity built from the package_name, userId and modes columns.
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
 * Same mapping as ModeEntityRoomLoader. args.release() runs in finally, so there is one call per
 * instance.
 */
public final class ModeEntityListLoader implements Callable<List<? extends ModeEntity>> {

    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public ModeEntityListLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final AppDaoImpl dao;
        final Cursor cursor;
        dao = this.database;
        cursor = DBUtil.query(dao.database, this.args, false, null);

        List<ModeEntity> modeEntityList = null;

        try {
            // A missing column throws here; closing the cursor and releasing args still run in
            // finally.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            final int modesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modes");

            // The list is sized to the row count, and an empty result returns an empty list rather
            // than null.
            final ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                final int userId = cursor.getInt(userIdIndex);

                // A NULL package_name or modes value is passed on as null. ModeEntity's
                // constructor then throws, failing the whole call instead of skipping that row.
                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);
                entities.add(new ModeEntity(userId, packageName, modes));
            }
            modeEntityList = (List) entities;
        } finally {
            cursor.close();
            // Release comes after close, so the cursor is done before args is handed back to Room.
            args.release();
        }

        return modeEntityList;
    }
}
