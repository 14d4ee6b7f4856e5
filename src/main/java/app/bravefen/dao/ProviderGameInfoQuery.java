/*
 * Maps every row of a bound instant_game_info query to an InstantGameInfoEntity;
 * InstantGameDaoImpl.observeSession gives it to CoroutinesRoom.createFlow, which calls it again
 * after each change to that table. Each call opens a fresh cursor on the DAO's database, resolves
 * thirteen columns by name, builds one entity per row with the category text passed through
 * stringToCategories, and closes the cursor. The bound query is shared by all calls and released
 * only in finalize.
 */
package app.bravefen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ProviderGameInfoQuery implements Callable<ArrayList<InstantGameInfoEntity>> {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery roomQuery;

    public ProviderGameInfoQuery(InstantGameDaoImpl instantGameDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = instantGameDaoImpl;
        this.roomQuery = roomSQLiteQuery;
    }

    /**
     * call() never releases roomQuery, so the same bound query stays usable across repeated calls.
     * release() is deferred to finalize, which runs only when the collector reclaims this object.
     */
    @Override
    public final void finalize() {
        this.roomQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final ArrayList<InstantGameInfoEntity> call() {
        // No copy and no cancellation signal; each call gets a new cursor from the same bound
        // query.
        Cursor query = DBUtil.query(this.dao.database, this.roomQuery, false, null);
        try {
            // Columns are found by name, and a column missing from the result throws here before
            // the list is built.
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
            // Presized from the row count, so zero rows return an empty list.
            ArrayList<InstantGameInfoEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                InstantGameConvertersKt instantGameConvertersKt = this.dao.converter;
                String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                instantGameConvertersKt.getClass();
                // Constructor argument order matters: orientation and rank are ints, category is
                // converted, and the remaining columns are strings that stay null for SQL NULL.
                arrayList.add(new InstantGameInfoEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), InstantGameConvertersKt.stringToCategories(string), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here; roomQuery must stay bound for the next flow
            // emission.
            query.close();
        }
    }
}
