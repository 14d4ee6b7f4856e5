/*
 * Reads every row of a bound game-info query into InstantGameInfoEntity objects, and
 * InstantGameDaoImpl.observeSessionByKey hands it to CoroutinesRoom.createFlow. Each call() runs
 * the same RoomSQLiteQuery against the DAO's database, maps thirteen named columns per row and
 * closes its cursor. The query stays bound so the flow can run it again after each change to
 * instant_game_info, and it is released only in finalize. The category text goes through
 * stringToCategories before it reaches the entity.
 */
package app.bravefen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CategoryGameInfoQuery implements Callable<ArrayList<InstantGameInfoEntity>> {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery roomQuery;

    public CategoryGameInfoQuery(InstantGameDaoImpl instantGameDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = instantGameDaoImpl;
        this.roomQuery = roomSQLiteQuery;
    }

    /**
     * release() sits here rather than in call(), so the bound query outlives each call and is
     * released only when this object is finalized.
     */
    @Override
    public final void finalize() {
        this.roomQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final ArrayList<InstantGameInfoEntity> call() {
        // false means the cursor is not copied first, and null means this read has no cancellation
        // signal of its own.
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Each index is looked up by name, so the result columns may come back in any order; a
            // column missing from the result throws here, before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "game_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "provider");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "game_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "launch_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "orientation");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "icon_src");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "rank");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "ownership");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "horizontal_banner_src");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "vertical_banner_src");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "trailer_src");
            // getCount() presizes the list, so zero rows give an empty list.
            ArrayList<InstantGameInfoEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                InstantGameConvertersKt instantGameConvertersKt = this.dao.converter;
                String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                instantGameConvertersKt.getClass();
                // Argument order must match the entity constructor. Orientation and rank are read
                // as ints, category is converted, and every other column is a string that stays
                // null when the stored value is SQL NULL.
                arrayList.add(new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a lookup or a conversion throws;
            // roomQuery is deliberately left bound for the next call.
            query.close();
        }
    }
}
