/*
 * Runs a prepared query on the moments database and maps each row of the result to a
 * MomentsEntity, collecting them in an ArrayList. The query is single-use here: finally closes the
 * cursor and releases the query at the end of call.
 */
package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryEntriesCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final RoomSQLiteQuery statement;

    public QueryEntriesCallable(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery query) {
        this.dao = momentsDatabase2;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // DBUtil.query runs with no cursor copy (false) and no cancellation signal (null).
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // The seven column positions are resolved once before iterating. A result set lacking
            // any of these names makes getColumnIndexOrThrow throw before the loop starts.
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            int trashTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trash_type");
            int gameTimeOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_game_time_on");
            int srDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sr_duration");
            // The initial capacity equals the row count, and a query that matches nothing returns
            // an empty list.
            ArrayList<MomentsEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                long timestamp = cursor.getLong(timestampIndex);
                int mediaType = cursor.getInt(mediaTypeIndex);
                int trashType = cursor.getInt(trashTypeIndex);
                // The flag column holds an integer, so 0 maps to false and any other value, such
                // as 1, maps to true.
                boolean isGameTimeOn = cursor.getInt(gameTimeOnIndex) != 0;
                long srDuration = cursor.getLong(srDurationIndex);
                list.add(new MomentsEntity(uri, packageName, timestamp, mediaType, trashType, isGameTimeOn, srDuration));
            }
            return list;
        } finally {
            // Closing and releasing in finally frees both resources even if reading a row throws
            // partway through the loop.
            cursor.close();
            this.statement.release();
        }
    }
}
