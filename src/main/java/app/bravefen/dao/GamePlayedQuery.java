/*
 * Runs a bound instant_game_played query once and turns its first row into an
 * InstantGamePlayedEntity, or returns null when no row matches; InstantGameDaoImpl.getSessionState
 * hands it to CoroutinesRoom.execute. Unlike the flow callables, it releases its RoomSQLiteQuery
 * in finally, so each instance supports a single call.
 */
package app.bravefen.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GamePlayedQuery implements Callable<InstantGamePlayedEntity> {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery roomQuery;

    public GamePlayedQuery(InstantGameDaoImpl instantGameDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = instantGameDaoImpl;
        this.roomQuery = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final InstantGamePlayedEntity call() {
        InstantGamePlayedEntity instantGamePlayedEntity;
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.roomQuery;
        Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "game_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_played_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "toolkit_position");
            // Only the first row is read; getSessionState filters by both game_id and provider,
            // and any further rows are ignored.
            if (query.moveToFirst()) {
                InstantGameConvertersKt instantGameConvertersKt = this.dao.converter;
                String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                instantGameConvertersKt.getClass();
                // last_played_time is read as a long, and toolkit_position goes through
                // stringToPoint, which receives null when that column is NULL.
                instantGamePlayedEntity = new InstantGamePlayedEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), InstantGameConvertersKt.stringToPoint(string));
            } else {
                instantGamePlayedEntity = null;
            }
            return instantGamePlayedEntity;
        } finally {
            query.close();
            // Release follows close on every path, so the pooled query is returned even when
            // mapping throws.
            roomSQLiteQuery.release();
        }
    }
}
