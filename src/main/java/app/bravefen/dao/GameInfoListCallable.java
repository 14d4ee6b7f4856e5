/*
 * Runs a prepared Room query on the DAO's database and turns every result row into an
 * InstantGamePlayedEntity, converting the stored toolkit_position text back into a Point through
 * stringToPoint. Column positions are looked up once by name before the loop, so the query may
 * return its columns in any order as long as all four are present. The query is released at the
 * end of call(), so each instance is meant to run it once.
 */
package app.bravefen.dao;

import android.database.Cursor;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/** Reads the played-game rows of a query; the stored toolkit position is turned back into a point. */
public final class GameInfoListCallable implements Callable {
    public final InstantGameDaoImpl dao;
    public final RoomSQLiteQuery query;

    public GameInfoListCallable(InstantGameDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The false argument returns the cursor without first copying it into memory, and the null
        // argument means no cancellation signal is used.
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
        ArrayList _result;
        try {
            // A missing column throws here before any row is read, and the finally block still
            // closes the cursor and releases the query.
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
            int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played_time");
            int _cursorIndexOfToolkitPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "toolkit_position");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String gameId = _cursor.isNull(_cursorIndexOfGameId) ? null : _cursor.getString(_cursorIndexOfGameId);
                String provider = _cursor.isNull(_cursorIndexOfProvider) ? null : _cursor.getString(_cursorIndexOfProvider);
                long lastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
                String toolkitPosition = _cursor.isNull(_cursorIndexOfToolkitPosition) ? null : _cursor.getString(_cursorIndexOfToolkitPosition);
                Point point = InstantGameConvertersKt.stringToPoint(toolkitPosition);
                _result.add(new InstantGamePlayedEntity(gameId, provider, lastPlayedTime, point));
            }
        } finally {
            // Cleanup runs on success and on failure: the cursor is closed first, then release() is
            // called.
            _cursor.close();
            this.query.release();
        }
        return _result;
    }
}
