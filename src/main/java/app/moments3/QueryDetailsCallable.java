/*
 * Runs a prepared query on the game detail database and maps every row to a GameDetailEntity,
 * returning an ArrayList. Unlike the single-row lookup, it keeps its query across calls, so the
 * same instance can be run again, for example for each refresh of an observed result.
 */
package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryDetailsCallable implements Callable {
    public final GameDetailDatabase dao;
    public final RoomSQLiteQuery statement;

    public QueryDetailsCallable(GameDetailDatabase gameDetailDatabase, RoomSQLiteQuery query) {
        this.dao = gameDetailDatabase;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // false and null are passed as DBUtil.query's copy flag and cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Indexes are resolved by column name on every call. A missing pkg_name, app_name or
            // img_url column makes getColumnIndexOrThrow throw before any row is read.
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkg_name");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_url");
            // Sized from getCount, so zero rows give an empty list rather than null.
            ArrayList<GameDetailEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                String appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                list.add(new GameDetailEntity(packageName, appName, imageUrl));
            }
            return list;
        } finally {
            // Only the cursor is closed here, so the same statement can back later calls to
            // call(); statement.release() is left to finalize.
            cursor.close();
        }
    }

    // the query is released only when this callable is garbage collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
