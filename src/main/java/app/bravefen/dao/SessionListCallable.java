package app.bravefen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import a2.a_2;
import a2.b_2;
import y1.v_2;

/** Reads the game session rows of a query. */
public final class SessionListCallable implements Callable {
    public final InstantGameDaoImpl dao;
    public final v_2 query;

    public SessionListCallable(InstantGameDaoImpl dao, v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _cursor = b_2.b(this.dao.database, this.query);
        ArrayList _result;
        try {
            int _cursorIndexOfSessionId = a_2.a(_cursor, "session_id");
            int _cursorIndexOfGameId = a_2.a(_cursor, "game_id");
            int _cursorIndexOfProvider = a_2.a(_cursor, "provider");
            int _cursorIndexOfLaunchTime = a_2.a(_cursor, "launch_time");
            int _cursorIndexOfPlayTime = a_2.a(_cursor, "play_time");
            // An empty result gives an empty list, not null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only game id and provider are checked for null; session id and both times are
                // read as numbers directly.
                _result.add(new InstantGameSessionEntity(_cursor.getInt(_cursorIndexOfSessionId), _cursor.isNull(_cursorIndexOfGameId) ? null : _cursor.getString(_cursorIndexOfGameId), _cursor.isNull(_cursorIndexOfProvider) ? null : _cursor.getString(_cursorIndexOfProvider), _cursor.getLong(_cursorIndexOfLaunchTime), _cursor.getLong(_cursorIndexOfPlayTime)));
            }
        } finally {
            // Cleanup runs whether or not reading throws: the cursor is closed first, then e() is
            // called.
            _cursor.close();
            this.query.e();
        }
        return _result;
    }
}
