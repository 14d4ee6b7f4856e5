/*
 * Keeps one row per package in game_table, holding a game flag, a whitelist flag and toolbar x/y
 * values, and reads and writes it through Room. The constructor prepares the insert, update and
 * delete statements once, and insert, update and delete each run inside their own transaction.
 * Reads either run at once on the calling thread (getAllApps, getPkg) or are wrapped in LiveData
 * that re-runs the query whenever game_table changes (getGamePkgs, loadAllApps). Every read builds
 * a GameEntity from the five columns, passed in the same order that the insert binds them.
 */
package com.motorola.gamemode.actvitydetection.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GameListDAO_Impl extends GameListDAO {
  /**
   * Database shared by every adapter, prepared statement and query below; all transactions begin
   * and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a GameEntity to the prepared INSERT; with OR ABORT, a constraint violation throws
   * instead of replacing or skipping the row.
   */
  private final EntityInsertionAdapter<GameEntity> __insertionAdapterOfGameEntity;

  /**
   * Binds a GameEntity to the prepared UPDATE, which finds the row by the entity's own pkgName.
   */
  private final EntityDeletionOrUpdateAdapter<GameEntity> __updateAdapterOfGameEntity;

  /**
   * DELETE statement shared between calls; each delete must acquire it and then release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public GameListDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameEntity = new EntityInsertionAdapter<GameEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `game_table` (`pkgName`,`is_game`,`is_whitelisted`,`tool_x`,`tool_y`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameEntity value) {
        // A null package name is bound as SQL NULL; parameters 1 to 5 must stay in the same order
        // as the column list in the query.
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        // The int flags and toolbar positions are widened to long for binding.
        stmt.bindLong(2, value.isGame());
        stmt.bindLong(3, value.isWhitelisted());
        stmt.bindLong(4, value.getToolbarXPosition());
        stmt.bindLong(5, value.getToolbarYPosition());
      }
    };
    this.__updateAdapterOfGameEntity = new EntityDeletionOrUpdateAdapter<GameEntity>(__db) {
      @Override
      public String createQuery() {
        // pkgName is both set and used in the WHERE clause, so this can only rewrite a row whose
        // name is unchanged; an entity cannot be renamed through it.
        return "UPDATE OR ABORT `game_table` SET `pkgName` = ?,`is_game` = ?,`is_whitelisted` = ?,`tool_x` = ?,`tool_y` = ? WHERE `pkgName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameEntity value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        stmt.bindLong(2, value.isGame());
        stmt.bindLong(3, value.isWhitelisted());
        stmt.bindLong(4, value.getToolbarXPosition());
        stmt.bindLong(5, value.getToolbarYPosition());
        // Parameter 6 repeats the package name for WHERE; a null name gives `pkgName = NULL`,
        // which in SQL matches no row, so nothing is updated.
        if (value.getPkgName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPkgName());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM game_table WHERE pkgName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GameEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls back, so no partial row stays.
      __insertionAdapterOfGameEntity.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GameEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so an entity with no matching row changes nothing
      // and raises no error.
      __updateAdapterOfGameEntity.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String pkgName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding; the finally block releases it even when execution
    // fails, so the next delete can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (pkgName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pkgName);
    }
    __db.beginTransaction();
    try {
      // Removes every row with this name; no match is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GameEntity>> getGamePkgs(final int isWhitelisted) {
    final String _sql = "SELECT * FROM game_table WHERE is_whitelisted = ?";
    // One argument slot; it is bound once here and the same bound query is re-run on every
    // LiveData refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isWhitelisted);
    // Watches game_table (the false means the query runs outside a transaction); the Callable runs
    // again each time the table is invalidated while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"game_table"}, false, new Callable<List<GameEntity>>() {
      @Override
      public List<GameEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if the table lacks any of the five columns, rather
          // than reading a wrong index.
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
          final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whitelisted");
          final int _cursorIndexOfToolbarXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_x");
          final int _cursorIndexOfToolbarYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_y");
          // Sized from the row count; an empty match gives an empty list, never null.
          final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameEntity _item;
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final int _tmpIsGame;
            _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
            final int _tmpIsWhitelisted;
            _tmpIsWhitelisted = _cursor.getInt(_cursorIndexOfIsWhitelisted);
            final int _tmpToolbarXPosition;
            _tmpToolbarXPosition = _cursor.getInt(_cursorIndexOfToolbarXPosition);
            final int _tmpToolbarYPosition;
            _tmpToolbarYPosition = _cursor.getInt(_cursorIndexOfToolbarYPosition);
            _item = new GameEntity(_tmpPkgName,_tmpIsGame,_tmpIsWhitelisted,_tmpToolbarXPosition,_tmpToolbarYPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because every refresh reuses the query, it is released only when this Callable is
      // finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GameEntity>> loadAllApps() {
    // Same mapping as getGamePkgs, but with no whitelist filter, so every row is emitted.
    final String _sql = "SELECT * FROM game_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"game_table"}, false, new Callable<List<GameEntity>>() {
      @Override
      public List<GameEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
          final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whitelisted");
          final int _cursorIndexOfToolbarXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_x");
          final int _cursorIndexOfToolbarYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_y");
          final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameEntity _item;
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final int _tmpIsGame;
            _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
            final int _tmpIsWhitelisted;
            _tmpIsWhitelisted = _cursor.getInt(_cursorIndexOfIsWhitelisted);
            final int _tmpToolbarXPosition;
            _tmpToolbarXPosition = _cursor.getInt(_cursorIndexOfToolbarXPosition);
            final int _tmpToolbarYPosition;
            _tmpToolbarYPosition = _cursor.getInt(_cursorIndexOfToolbarYPosition);
            _item = new GameEntity(_tmpPkgName,_tmpIsGame,_tmpIsWhitelisted,_tmpToolbarXPosition,_tmpToolbarYPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<GameEntity> getAllApps() {
    final String _sql = "SELECT * FROM game_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the caller's thread and blocks until the cursor is read, unlike the LiveData reads
    // above.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whitelisted");
      final int _cursorIndexOfToolbarXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_x");
      final int _cursorIndexOfToolbarYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_y");
      final List<GameEntity> _result = new ArrayList<GameEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameEntity _item;
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final int _tmpIsGame;
        _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
        final int _tmpIsWhitelisted;
        _tmpIsWhitelisted = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        final int _tmpToolbarXPosition;
        _tmpToolbarXPosition = _cursor.getInt(_cursorIndexOfToolbarXPosition);
        final int _tmpToolbarYPosition;
        _tmpToolbarYPosition = _cursor.getInt(_cursorIndexOfToolbarYPosition);
        _item = new GameEntity(_tmpPkgName,_tmpIsGame,_tmpIsWhitelisted,_tmpToolbarXPosition,_tmpToolbarYPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query is used once, so it is released right after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public GameEntity getPkg(final String pkgName) {
    // LIMIT 1 returns at most the first matching row if several share the name; a null pkgName
    // binds NULL, which matches nothing, so the result is null.
    final String _sql = "SELECT * FROM game_table WHERE pkgName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
      final int _cursorIndexOfIsWhitelisted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whitelisted");
      final int _cursorIndexOfToolbarXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_x");
      final int _cursorIndexOfToolbarYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_y");
      final GameEntity _result;
      // moveToFirst is false when no row matched, which gives a null result rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final int _tmpIsGame;
        _tmpIsGame = _cursor.getInt(_cursorIndexOfIsGame);
        final int _tmpIsWhitelisted;
        _tmpIsWhitelisted = _cursor.getInt(_cursorIndexOfIsWhitelisted);
        final int _tmpToolbarXPosition;
        _tmpToolbarXPosition = _cursor.getInt(_cursorIndexOfToolbarXPosition);
        final int _tmpToolbarYPosition;
        _tmpToolbarYPosition = _cursor.getInt(_cursorIndexOfToolbarYPosition);
        _result = new GameEntity(_tmpPkgName,_tmpIsGame,_tmpIsWhitelisted,_tmpToolbarXPosition,_tmpToolbarYPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
