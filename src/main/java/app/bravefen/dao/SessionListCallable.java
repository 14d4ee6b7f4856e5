/*
 * Runs a prepared Room query on the DAO's database and maps each row into an
 * InstantGameSessionEntity, passing session id, game id, provider, launch time and play time to
 * its constructor in that order. Columns are located by name once, before the loop, so their order
 * in the result does not matter, but all five must exist. The query is released when call() ends,
 * so each instance runs it once.
 */
package app.bravefen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/** Reads the game session rows of a query. */
public final class SessionListCallable implements Callable {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionListCallable(InstantGameDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        ArrayList _result;
        try {
            int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            int _cursorIndexOfLaunchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_time");
            int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
            // The list is sized from the row count up front; an empty result yields an empty list,
            // not null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only game_id and provider are null-checked; session_id, launch_time and
                // play_time are read directly, and Android's cursor returns 0 for a NULL in those
                // columns.
                _result.add(new InstantGameSessionEntity(_cursor.getInt(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfGameId) ? null : _cursor.getString(_cursorIndexOfGameId), _cursor.isNull(_cursorIndexOfProvider) ? null : _cursor.getString(_cursorIndexOfProvider), _cursor.getLong(_cursorIndexOfLaunchTime), _cursor.getLong(_cursorIndexOfPlayTime)));
            }
        } finally {
            // Cleanup runs whether or not reading throws: the cursor is closed first, then
            // release() is called.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
