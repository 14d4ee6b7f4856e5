/*
 * Runs a prepared query on the game detail database and maps at most the first row to a
 * GameDetailEntity, returning null when the result has no rows. The cursor is closed and the query
 * released after every call, whether it succeeds or throws.
 */
package app.moments3;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryDetailByPackageCallable implements Callable {
    public final GameDetailDatabase dao;
    public final RoomSQLiteQuery statement;

    public QueryDetailByPackageCallable(GameDetailDatabase gameDetailDatabase, RoomSQLiteQuery query) {
        this.dao = gameDetailDatabase;
        this.statement = query;
    }

    @Override
    public final Object call() {
        GameDetailEntity gameDetailEntity;
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkg_name");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_name");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_url");
            // moveToFirst positions on the first row only, so any further rows are ignored, and a
            // false result means the query matched nothing.
            if (cursor.moveToFirst()) {
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                String appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                gameDetailEntity = new GameDetailEntity(packageName, appName, imageUrl);
            } else {
                gameDetailEntity = null;
            }
            return gameDetailEntity;
        } finally {
            // The cleanup sits in finally, so the query is released even when a missing column
            // makes getColumnIndexOrThrow throw.
            cursor.close();
            this.statement.release();
        }
    }
}
