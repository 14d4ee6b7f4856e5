/*
 * Runs a prepared Room query on the database held by the given AppDaoImpl and turns each result
 * row into an AppInfoEntity, keeping cursor order. The install_time value goes through the DAO's
 * Converters to become a Date, and the numeric columns are read directly. The cursor is closed and
 * the query arguments released before the list is returned.
 */
package app.database;

import android.database.Cursor;

import view.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Reads the same six columns the insert adapter writes. Unlike the game mode loaders,
 * args.release() runs in finally, so each instance serves a single call.
 */
public final class AppEntityLoader implements Callable<List<? extends AppInfoEntity>> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public AppEntityLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<AppInfoEntity> call() {
        final Cursor query;
        // The false flag skips copying the result into memory first, and null passes no
        // cancellation signal.
        query = DBUtil.query(database.database, args, false, null);

        List<AppInfoEntity> list = null;
        try {
            // Each index is looked up once before the loop. A result that lacks any of these six
            // columns throws here, and the finally block still closes the cursor and releases
            // args.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(query, "package_name");

            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");

            final int categoryIndex = CursorUtil.getColumnIndexOrThrow(query, "category");

            final int lastUsedTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "last_used_time");
            final int counterIndex = CursorUtil.getColumnIndexOrThrow(query, "counter");

            final int installTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "install_time");

            // The list is sized to the row count, so it does not grow inside the loop. An empty
            // result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());

            while (query.moveToNext()) {
                final String packageName = query.isNull(packageNameIndex) ? null : query.getString(packageNameIndex);

                final int userId = query.getInt(userIdIndex);
                final int category = query.getInt(categoryIndex);
                final long lastUsedTime = query.getLong(lastUsedTimeIndex);
                final int counter = query.getInt(counterIndex);

                // A NULL install_time stays null rather than becoming 0, so Converters.toDate
                // receives null for that row.
                final Long installTimeMillis = query.isNull(installTimeIndex) ? null : query.getLong(installTimeIndex);
                final Converters converters = database.converters;
                // null check on the converters instance
                converters.getClass();
                final Date installTime = Converters.toDate(installTimeMillis);
                arrayList.add(new AppInfoEntity(packageName, userId, category, lastUsedTime, counter, installTime));
            }

            list = (List) arrayList;
        } finally {
            query.close();
            // This runs after close, so the cursor is finished with before args goes back to Room.
            args.release();
        }

        return list;
    }
}
