/*
 * Runs a prepared Room query and turns each result row into a MomentsEntity, returning them in
 * cursor order. Column positions are looked up by name once, before the loop, and reused for every
 * row. The cursor is closed and the query released in finally, whether the mapping completes or
 * throws.
 */
package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class MomentsListCall implements Callable<List<MomentsEntity>> {
    public final RoomSQLiteQuery statement;
    public final MomentsDatabase2 database;

    public MomentsListCall(MomentsDatabase2 momentsDatabase2, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = momentsDatabase2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public List<MomentsEntity> call() {
        // false means the cursor is not first copied into memory, and null passes no cancellation
        // signal.
        Cursor cursorQuery = DBUtil.query(this.database.__db, this.statement, false, null);
        ArrayList arrayList;
        try {
            // Throws if any expected column is missing, so a schema mismatch fails before any row
            // is read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "uri");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pkgName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timestamp");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "media_type");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "trash_type");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "is_game_time_on");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sr_duration");
            arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                String uri = cursorQuery.isNull(columnIndex) ? null : cursorQuery.getString(columnIndex);
                String pkgName = cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2);
                long timestamp = cursorQuery.getLong(columnIndex3);
                int mediaType = cursorQuery.getInt(columnIndex4);
                int trashType = cursorQuery.getInt(columnIndex5);
                // The column holds an integer flag: 0 maps to false, and any other value, such as
                // 1, maps to true.
                boolean isGameTimeOn = cursorQuery.getInt(columnIndex6) != 0;
                long srDuration = cursorQuery.getLong(columnIndex7);
                arrayList.add(new MomentsEntity(uri, pkgName, timestamp, mediaType, trashType, isGameTimeOn, srDuration));
            }
        } finally {
            cursorQuery.close();
            // Releasing hands the query back to Room, so each instance serves a single call().
            this.statement.release();
        }
        return arrayList;
    }
}
