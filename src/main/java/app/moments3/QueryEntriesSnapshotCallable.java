/*
 * Runs a prepared query on the moments database and returns every row as a MomentsEntity in an
 * ArrayList. Cursors are closed per call, but the query is kept until finalize, so one instance
 * can serve many calls, each reading the table as it stands at that moment.
 */
package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class QueryEntriesSnapshotCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final RoomSQLiteQuery statement;

    public QueryEntriesSnapshotCallable(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery query) {
        this.dao = momentsDatabase2;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // The query runs through DBUtil.query with false as the copy flag and null as the
        // cancellation signal, producing a new cursor per call.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Names are mapped to positions before reading. A result without one of the seven
            // expected columns makes getColumnIndexOrThrow throw, and no partial list is returned.
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            int trashTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trash_type");
            int gameTimeOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_game_time_on");
            int srDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sr_duration");
            // Initial capacity matches getCount, and when no row matches, the method returns an
            // empty list.
            ArrayList<MomentsEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                long timestamp = cursor.getLong(timestampIndex);
                int mediaType = cursor.getInt(mediaTypeIndex);
                int trashType = cursor.getInt(trashTypeIndex);
                // A stored 0 reads as false, and any other integer, such as 1, reads as true.
                boolean isGameTimeOn = cursor.getInt(gameTimeOnIndex) != 0;
                long srDuration = cursor.getLong(srDurationIndex);
                list.add(new MomentsEntity(uri, packageName, timestamp, mediaType, trashType, isGameTimeOn, srDuration));
            }
            return list;
        } finally {
            // The cursor is closed even on failure, while the statement is deliberately kept open
            // for later calls.
            cursor.close();
        }
    }

    // the query is released only when this callable is garbage collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
