/*
 * Maps each row of a bound instant_game_played query to an InstantGamePlayedEntity, in cursor
 * order. InstantGameDaoImpl creates a new instance per call, both for a one-shot execute in
 * getLatestSession and for a createFlow in getPlayedGames. In both cases call() only closes its
 * cursor, and the query is released in finalize.
 */
package app.bravefen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ProviderPlayedListQuery implements Callable<ArrayList<InstantGamePlayedEntity>> {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery roomQuery;

    public ProviderPlayedListQuery(InstantGameDaoImpl instantGameDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = instantGameDaoImpl;
        this.roomQuery = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Release waits until here so the flow can re-run call() on the same bound query.
        this.roomQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final ArrayList<InstantGamePlayedEntity> call() {
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "game_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_played_time");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "toolkit_position");
            // Presized to the row count; no rows give an empty list rather than null.
            ArrayList<InstantGamePlayedEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                InstantGameConvertersKt instantGameConvertersKt = this.dao.converter;
                String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                instantGameConvertersKt.getClass();
                // last_played_time is read as a long, and toolkit_position goes through
                // stringToPoint, which gets null when the column is NULL.
                arrayList.add(new InstantGamePlayedEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), InstantGameConvertersKt.stringToPoint(string)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }
}
