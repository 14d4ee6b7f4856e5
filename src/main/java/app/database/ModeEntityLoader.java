/*
 * Runs a prepared Room query on the AppDaoImpl's database and maps every row, in cursor order, to
 * a ModeEntity built from the package_name, userId and modes columns. The cursor is closed in
 * finally on every path.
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
 * Maps package_name, userId and modes rows. call() never invokes args.release(); it runs only from
 * finalize, so the loader can be called more than once.
 */
public final class ModeEntityLoader implements Callable<List<? extends ModeEntity>> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public ModeEntityLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final Cursor cursor;
        cursor = DBUtil.query(this.database.database, this.args, false, null);

        List<ModeEntity> modeEntityList = null;
        try {
            // Indexes are resolved once before the loop. A result missing any of the three columns
            // throws here, and the cursor is still closed.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "package_name");

            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                    "userId");

            final int modesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modes");

            // Capacity matches the row count, so an empty result yields an empty list.
            final ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);

                final int userId = cursor.getInt(userIdIndex);
                // NULL text is read as null. ModeEntity's constructor rejects null for
                // package_name and modes, so such a row makes the call throw.
                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);
                list.add(new ModeEntity(userId, packageName, modes));
            }
            modeEntityList = (List) list;
        } finally {
            cursor.close();
        }
        return modeEntityList;
    }

    @Override
    public final void finalize() {
        // finalize runs only when the garbage collector reclaims the loader, at no fixed time, so
        // args stays held until then.
        this.args.release();
    }
}
