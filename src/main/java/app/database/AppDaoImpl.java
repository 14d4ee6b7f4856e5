/*
 * Implements the AppsDao contract on a Room database that holds app_table, mode_table,
 * game_mode_table and image_table rows. The constructor builds each insert adapter, update adapter
 * and prepared statement once, and every write method reuses them inside its own transaction on
 * the caller's thread. Reads come in three shapes: LiveData and Flow results that the invalidation
 * tracker re-runs when a watched table changes, suspend functions handed to
 * CoroutinesRoom.execute, and blocking calls that return a list or an open Cursor. Row-to-object
 * mapping happens in small loader classes or inline callables, which read column values and pass
 * TEXT columns through Converters.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import kotlin.coroutines.Continuation;

import kotlin.Pair;

import view.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomTrackingLiveData;
import kotlinx.coroutines.flow.Flow;

public final class AppDaoImpl extends AppsDao {
    /**
     * The mapping code in this class calls static Converters methods, so within this file the
     * instance is only dereferenced, never asked to convert.
     */
    public final Converters __converters = new Converters();

    // The same converters and database under the names the loaders and adapters read.
    public final Converters converters = __converters;

    public final RoomDatabase database;

    /**
     * Every transaction, query and invalidation tracker call in this class goes through this
     * reference.
     */
    public final RoomDatabase __db;

    /**
     * Insert adapters, one per entity type; the game-mode and app adapters also receive this DAO,
     * while the image and mode adapters get only the database.
     */
    public final GameModeInsertAdapter __insertionAdapterOfGameModeEntity;

    public final AppEntityInsertAdapter __insertionAdapterOfAppEntity;

    public final ImageInsertion __insertionAdapterOfImageEntity;

    public final ModeInsertion __insertionAdapterOfModeEntity;

    /**
     * Update adapters, built the same way; the update methods pass each entity to handle inside a
     * transaction.
     */
    public final GameModeUpdate __updateAdapterOfGameModeEntity;

    public final AppInfoUpdate __updateAdapterOfAppEntity;

    public final ImageUpdate __updateAdapterOfImageEntity;

    public final ModeUpdate __updateAdapterOfModeEntity;

    /**
     * Used by deleteMode, which binds a package name at index 1 and a user id at index 2.
     */
    public final DeleteAppUsageStatement __preparedStmtOfDeleteModeForApp;

    /**
     * Used by deleteAppInfo, even though its type is ModeDeletion; the bindings are the same as in
     * deleteMode, package name first and user id second.
     */
    public final ModeDeletion __preparedStmtOfDeleteApp;

    /**
     * Used by deleteImage, which binds only a package name.
     */
    public final ImageDeletion __preparedStmtOfDeleteImage;

    /**
     * Used by deleteGameMode, which binds only a package name.
     */
    public final GameModeDeletion __preparedStmtOfDeleteGameMode;

    /**
     * Used by updateLastUsed, which binds a time, a package name and a user id in that order.
     */
    public final IncrementUsageStatement __preparedStmtOfUpdateLastUsedTime;

    /**
     * Takes the AppsDatabase subtype but stores it as RoomDatabase. Every adapter and statement is
     * created here once, bound to this database, and the methods below never rebuild them, so
     * every call on this DAO works against the database given here.
     */
    public AppDaoImpl(AppsDatabase __db) {
        this.__db = __db;
        this.database = __db;
        this.__insertionAdapterOfGameModeEntity = new GameModeInsertAdapter(this, __db);
        this.__insertionAdapterOfAppEntity = new AppEntityInsertAdapter(this, __db);
        this.__insertionAdapterOfImageEntity = new ImageInsertion(__db);
        this.__insertionAdapterOfModeEntity = new ModeInsertion(__db);
        this.__updateAdapterOfGameModeEntity = new GameModeUpdate(this, __db);
        this.__updateAdapterOfAppEntity = new AppInfoUpdate(this, __db);
        this.__updateAdapterOfImageEntity = new ImageUpdate(__db);
        this.__updateAdapterOfModeEntity = new ModeUpdate(__db);
        this.__preparedStmtOfDeleteModeForApp = new DeleteAppUsageStatement(__db);
        this.__preparedStmtOfDeleteApp = new ModeDeletion(__db);
        this.__preparedStmtOfDeleteImage = new ImageDeletion(__db);
        this.__preparedStmtOfDeleteGameMode = new GameModeDeletion(__db);
        new AppCounterUpdate(__db);
        this.__preparedStmtOfUpdateLastUsedTime = new IncrementUsageStatement(__db);
    }

    /**
     * Runs the insert in its own transaction: if the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction in the finally block rolls the write back; on success
     * endTransaction commits it.
     */
    @Override
    public final void insertAppInfo(final AppInfoEntity app) {
        // Room's guard against blocking access from a coroutine context that belongs to a
        // suspending transaction; each write method calls it before opening its own transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppEntity.insert(app);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertAppInfo, routed through the game-mode insert adapter.
     */
    @Override
    public final void insertGameMode(final GameModeEntity settingsEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGameModeEntity.insert(settingsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction pattern, routed through the image insert adapter.
     */
    @Override
    public final void insertImage(final ImageEntity imageEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImageEntity.insert(imageEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same transaction pattern, routed through the mode insert adapter.
     */
    @Override
    public final void insertMode(final ModeEntity modeEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfModeEntity.insert(modeEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Hands the entity to the app update adapter inside a transaction; an exception from handle
     * leaves the transaction unmarked, so endTransaction rolls it back instead of committing.
     */
    @Override
    public final void updateAppInfo(final AppInfoEntity app) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfAppEntity.handle(app);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same update pattern for a GameModeEntity.
     */
    @Override
    public final void updateGameMode(final GameModeEntity settingsEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfGameModeEntity.handle(settingsEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same update pattern for an ImageEntity.
     */
    @Override
    public final void updateImage(final ImageEntity imageEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfImageEntity.handle(imageEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same update pattern for a ModeEntity.
     */
    @Override
    public final void updateMode(final ModeEntity modeEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfModeEntity.handle(modeEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Acquires the shared statement, binds its three arguments, runs it in a transaction and hands
     * the statement back in the outer finally, so it is released even when the update or the
     * commit throws.
     */
    @Override
    public final void updateLastUsed(final int userID, final long lastUsedTime,
                               final String packageName) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastUsedTime.acquire();
        // Bind indexes are one-based, and positional: the order time, package, user used here has
        // to match the placeholder order in the statement's SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastUsedTime);
        _argIndex = 2;
        // Unlike the delete methods, there is no NULL branch here, so packageName should be
        // non-null.
        _stmt.bindString(_argIndex, packageName);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userID);
        try {
            this.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of changed rows, which this method
                // discards; a call that matches no row finishes silently.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateLastUsedTime.release(_stmt);
        }
    }

    /**
     * Binds the package name, or SQL NULL when it is null, then the user id at index 2, and runs
     * the statement in a transaction, releasing it in the outer finally.
     */
    @Override
    public final void deleteMode(final String packageName, final int userID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteModeForApp.acquire();
        int _argIndex = 1;
        // Null is never handed to bindString; NULL is bound explicitly instead.
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userID);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteModeForApp.release(_stmt);
        }
    }

    /**
     * Single-argument variant: only the package name is bound, and there is no user id argument.
     */
    @Override
    public final void deleteImage(final String packageName) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteImage.acquire();
        int _argIndex = 1;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteImage.release(_stmt);
        }
    }

    /**
     * Same single-argument shape as deleteImage, using the game-mode delete statement.
     */
    @Override
    public final void deleteGameMode(final String packageName) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteGameMode.acquire();
        int _argIndex = 1;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteGameMode.release(_stmt);
        }
    }

    /**
     * Binds package name then user id, with the same NULL handling, transaction and release order
     * as deleteMode.
     */
    @Override
    public final void deleteAppInfo(final String packageName, final int userID) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteApp.acquire();
        int _argIndex = 1;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userID);
        try {
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteApp.release(_stmt);
        }
    }

    /**
     * Returns LiveData over every app_table row. The query runs when the LiveData becomes active,
     * and the invalidation tracker re-runs it whenever app_table changes; the false flag keeps
     * each run outside a transaction.
     */
    @Override
    public final RoomTrackingLiveData getGameApps() {
        final String _sql = "SELECT * FROM app_table";
        // The count given to acquire must equal the number of placeholders bound; this SQL has
        // none, so it is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return (RoomTrackingLiveData) this.__db.getInvalidationTracker().createLiveData(new String[] {"app_table"}, false, new QueryAppUsageListCallable(this, _statement));
    }

    /**
     * Same as getGameApps but filtered by user id; it still watches the whole app_table, so a
     * write to another user's row also triggers a re-query.
     */
    @Override
    public final RoomTrackingLiveData getApps(final int userID) {
        final String _sql = "SELECT * FROM app_table WHERE userid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userID);
        return (RoomTrackingLiveData) this.__db.getInvalidationTracker().createLiveData(new String[] {"app_table"}, false, new QueryAppUsageListAltCallable(this, _statement));
    }

    /**
     * Suspend-style read of every app_table row. CoroutinesRoom.execute runs the loader away from
     * the caller and returns either the result or the coroutine-suspended marker, which is why the
     * return type is Object.
     */
    @Override
    public final Object loadAppEntities(final Continuation<? super List<? extends AppInfoEntity>> arg0) {
        final String _sql = "SELECT * FROM app_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AppEntityLoader(this, _statement), arg0);
    }

    /**
     * Loads every mode_table row as a suspend call; loadModeRows runs the same SQL through a
     * different loader class.
     */
    @Override
    public final Object loadAppEntityList(final Continuation<? super List<? extends ModeEntity>> arg0) {
        final String _sql = "SELECT * FROM mode_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ModeEntityListLoader(this, _statement), arg0);
    }

    /**
     * Same SQL as loadAppEntityList, handled by QueryModeListWithReleaseCallable.
     */
    @Override
    public final Object loadModeRows(
            final Continuation<? super List<ModeEntity>> arg0) {
        final String _sql = "SELECT * FROM mode_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new QueryModeListWithReleaseCallable(this, _statement), arg0);
    }

    /**
     * Reads app_table, not a game-mode table, with the same SQL as loadAppEntities but a different
     * loader.
     */
    @Override
    public final Object loadGameModes(final Continuation<? super List<AppInfoEntity>> arg0) {
        final String _sql = "SELECT * FROM app_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new QueryAppUsageListReleasingCallable(this, _statement), arg0);
    }

    /**
     * Watches game_mode_table and returns all of its rows, since the SQL has no filter; any change
     * to that table re-runs the query.
     */
    @Override
    public final RoomTrackingLiveData getEnabledApps() {
        final String _sql = "SELECT * FROM game_mode_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return (RoomTrackingLiveData) __db.getInvalidationTracker().createLiveData(new String[] {"game_mode_table"}, false, new GameModeEntityListLoader(this, _statement));
    }

    /**
     * Blocking read of every game_mode_table row, mapped inline to GameModeEntity objects, so it
     * returns whole entities rather than names. The cursor and the pooled query are both released
     * in finally, including when a column lookup throws.
     */
    @Override
    public final ArrayList<GameModeEntity> getAllPackageNames() {
        final String _sql = "SELECT * FROM game_mode_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // With copy set to false and no cancellation signal, the cursor is returned directly and
        // read in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow raises
            // IllegalArgumentException if any of these names is missing, before any row is read.
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfToolkitPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "toolkit_position");
            final int _cursorIndexOfVbControls = CursorUtil.getColumnIndexOrThrow(_cursor, "vb_controls");
            final int _cursorIndexOfAlControls = CursorUtil.getColumnIndexOrThrow(_cursor, "al_controls");
            final int _cursorIndexOfDisplayEnhancementStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "display_enhancement_state");
            final int _cursorIndexOfTouchSensitivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "touch_sensitivity_state");
            final int _cursorIndexOfHighPerformanceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "high_performance_state");
            final int _cursorIndexOfDisplayRefreshRate = CursorUtil.getColumnIndexOrThrow(_cursor, "display_refresh_rate");
            final int _cursorIndexOfCornerDetectionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "corner_detection_mode");
            final int _cursorIndexOfTwitchID = CursorUtil.getColumnIndexOrThrow(_cursor, "twitch_id");
            final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_factor");
            final int _cursorIndexOfSettingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_enabled");
            final int _cursorIndexOfWifiLowLatency = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_low_latency");
            final int _cursorIndexOfLastToastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_toast_time");
            // Sized to the row count up front; an empty table gives an empty list, never null.
            final ArrayList<GameModeEntity> _result = new ArrayList<GameModeEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GameModeEntity _item;
                final String _tmpPackageName;
                // TEXT columns are checked for NULL and become Java null; the int columns below
                // have no such check, so a NULL there is read as 0 by an SQLite cursor.
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final Pair<Integer, Integer> _tmpToolkitPosition;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfToolkitPosition)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfToolkitPosition);
                }
                // Only dereferences the field; the conversion itself is the static call on the
                // next line, which receives null when the column was NULL.
                __converters.getClass();
                _tmpToolkitPosition = Converters.toToolkitPosition(_tmp);
                final String _tmpVbControls;
                if (_cursor.isNull(_cursorIndexOfVbControls)) {
                    _tmpVbControls = null;
                } else {
                    _tmpVbControls = _cursor.getString(_cursorIndexOfVbControls);
                }
                final String _tmpAlControls;
                if (_cursor.isNull(_cursorIndexOfAlControls)) {
                    _tmpAlControls = null;
                } else {
                    _tmpAlControls = _cursor.getString(_cursorIndexOfAlControls);
                }
                final int _tmpDisplayEnhancementStatus;
                _tmpDisplayEnhancementStatus = _cursor.getInt(_cursorIndexOfDisplayEnhancementStatus);
                final int _tmpTouchSensitivityStatus;
                _tmpTouchSensitivityStatus = _cursor.getInt(_cursorIndexOfTouchSensitivityStatus);
                final int _tmpHighPerformanceStatus;
                _tmpHighPerformanceStatus = _cursor.getInt(_cursorIndexOfHighPerformanceStatus);
                final int _tmpDisplayRefreshRate;
                _tmpDisplayRefreshRate = _cursor.getInt(_cursorIndexOfDisplayRefreshRate);
                final int _tmpCornerDetectionMode;
                _tmpCornerDetectionMode = _cursor.getInt(_cursorIndexOfCornerDetectionMode);
                final int _tmpTwitchID;
                _tmpTwitchID = _cursor.getInt(_cursorIndexOfTwitchID);
                final int _tmpScaleFactor;
                _tmpScaleFactor = _cursor.getInt(_cursorIndexOfScaleFactor);
                final int _tmpSettingEnabled;
                _tmpSettingEnabled = _cursor.getInt(_cursorIndexOfSettingEnabled);
                final boolean _tmpWifiLowLatency;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfWifiLowLatency);
                // Stored as an integer: any nonzero value, such as 1 or 2, becomes true and 0
                // becomes false.
                _tmpWifiLowLatency = _tmp_1 != 0;
                final long _tmpLastToastTime;
                _tmpLastToastTime = _cursor.getLong(_cursorIndexOfLastToastTime);
                // Argument order follows the GameModeEntity constructor: package, toolkit
                // position, the two control strings, eight int settings, the Wi-Fi flag, then the
                // toast time.
                _item = new GameModeEntity(_tmpPackageName,_tmpToolkitPosition,_tmpVbControls,_tmpAlControls,_tmpDisplayEnhancementStatus,_tmpTouchSensitivityStatus,_tmpHighPerformanceStatus,_tmpDisplayRefreshRate,_tmpCornerDetectionMode,_tmpTwitchID,_tmpScaleFactor,_tmpSettingEnabled,_tmpWifiLowLatency,_tmpLastToastTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Watches image_table and re-queries all of its rows after any change to it.
     */
    @Override
    public final RoomTrackingLiveData getAllImages() {
        final String _sql = "SELECT * FROM image_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return (RoomTrackingLiveData) __db.getInvalidationTracker().createLiveData(new String[] {"image_table"}, false, new ImageEntityLoader(this, _statement));
    }

    /**
     * LiveData of every mode_table row, mapped by QueryModeListCallable.
     */
    @Override
    public final RoomTrackingLiveData getAllGameModes() {
        final String _sql = "SELECT * FROM mode_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This reads and watches mode_table, while getEnabledApps reads game_mode_table.
        return (RoomTrackingLiveData) __db.getInvalidationTracker().createLiveData(new String[] {"mode_table"}, false, new QueryModeListCallable(this, _statement));
    }

    /**
     * LIMIT 1 caps the result at one row matching both package and user.
     */
    @Override
    public final Object findAppEntity(final String packageName, final int userID,
                                final Continuation<? super AppInfoEntity> arg2) {
        final String _sql = "SELECT * FROM app_table WHERE package_name = ? and userid =? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null name binds NULL, and package_name = NULL is never true in SQL, so such a lookup
        // matches no row.
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new QueryAppUsageCallable(this, _statement), arg2);
    }

    @Override
    public final ArrayList<AppEntity> getPackageNamesByUser(final int userID) {
        // Joins app_table with mode_table on matching package_name and userId pairs, so an app
        // appears only if it has a mode row for the same user.
        final String _sql = "SELECT * FROM app_table INNER JOIN mode_table USING(package_name,userId) where modes LIKE '%' || ? || '%' and userid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The first argument is fixed at 1: modes LIKE '%1%' keeps rows whose modes text contains
        // the digit 1 anywhere, for example "1", "10" or "3,1".
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            // userId here and userid in the WHERE clause name the same column, since SQLite
            // ignores case in column names.
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfLastUsedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_used_time");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
            final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "install_time");
            final int _cursorIndexOfModes = CursorUtil.getColumnIndexOrThrow(_cursor, "modes");
            final ArrayList<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                final int _tmpUserID;
                _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
                final int _tmpCategory;
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                final long _tmpLastUsedTime;
                _tmpLastUsedTime = _cursor.getLong(_cursorIndexOfLastUsedTime);
                final int _tmpCounter;
                _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
                final Long _tmpInstallTime;
                // install_time may be NULL, so it is read into a boxed Long and Converters.toDate
                // receives null in that case.
                if (_cursor.isNull(_cursorIndexOfInstallTime)) {
                    _tmpInstallTime = null;
                } else {
                    _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                }
                final Date _tmpInstallDate;
                __converters.getClass();
                _tmpInstallDate = Converters.toDate(_tmpInstallTime);
                final HashSet _tmpModes;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfModes)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfModes);
                }
                // The LIKE filter above works on the raw modes text; only here is that text, or
                // null, turned into the HashSet handed to AppEntity.
                _tmpModes = Converters.toModes(_tmp);
                // The constructor takes modes fourth, before the last-used time, which differs
                // from the order the columns were read above.
                _item = new AppEntity(_tmpPackageName,_tmpUserID,_tmpCategory,_tmpModes,_tmpLastUsedTime,_tmpCounter,_tmpInstallDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an open Cursor straight from RoomDatabase.query with no mapping; the caller owns it
     * and must close it.
     */
    @Override
    public final Cursor queryAppsCursor(final int mode, final int userID) {
        // Keeps the user's rows whose modes text contains the mode's digits or whose category
        // equals the mode; for mode 3 that includes category 3 as well as modes text "3" or "13".
        final String _sql = "SELECT * FROM app_table INNER JOIN mode_table USING(package_name,userId) WHERE (modes LIKE '%' || ? || '%' OR category = ?) AND userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The same value is matched against the modes list and the category.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, mode);
        _argIndex = 2;
        _statement.bindLong(_argIndex, mode);
        _argIndex = 3;
        _statement.bindLong(_argIndex, userID);
        // A null cancellation signal means this query cannot be cancelled from outside once it
        // starts.
        return __db.query(_statement, null);
    }

    /**
     * LiveData of the user's mode_table rows whose modes text contains 1, re-queried after any
     * mode_table change.
     */
    @Override
    public final RoomTrackingLiveData getGameModes(final int userID) {
        final String _sql = "SELECT * FROM mode_table WHERE modes LIKE '%' || ? || '%' and userid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        return (RoomTrackingLiveData) __db.getInvalidationTracker().createLiveData(new String[] {"mode_table"}, false, new ModeEntityLoader(this, _statement));
    }

    /**
     * Suspend variant of the mode_table filter; the SQL has no LIMIT or OFFSET, so every matching
     * row is returned.
     */
    @Override
    public final Object loadAppsPage(final int mode, final int userID,
                               final Continuation<? super List<? extends ModeEntity>> arg1) {
        final String _sql = "SELECT * FROM mode_table WHERE modes LIKE '%' || ? || '%' and userid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Unlike getGameModes, the mode comes from the caller. LIKE tests substrings, so
        // mode 2 also matches a stored "12" or "20".
        _statement.bindLong(_argIndex, mode);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ModeEntityRoomLoader(this, _statement), arg1);
    }

    /**
     * Reads app_table for one package and user; with no LIMIT the cursor may hold more than one
     * row, and the caller must close it.
     */
    @Override
    public final Cursor queryModeCursor(final String packageName, final int userID) {
        final String _sql = "SELECT * FROM app_table WHERE package_name = ? and userid =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, packageName);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        return __db.query(_statement, null);
    }

    /**
     * Both arguments are fixed, so the Continuation is the only input and the result always
     * describes the same filter.
     */
    @Override
    public final Object countGames(final Continuation<? super Integer> arg0) {
        // COUNT(package_name) counts only non-null package names among mode_table rows for user 0
        // whose modes text contains 1.
        final String _sql = "SELECT COUNT(package_name) FROM (SELECT * FROM mode_table WHERE modes LIKE '%' || ? || '%' and userid =?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 1);
        _argIndex = 2;
        _statement.bindLong(_argIndex, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new IntegerQuery(this,_statement), arg0);
    }

    /**
     * Runs whatever query the caller built; AppCountCallable receives it unchanged, so the query
     * has to produce the result that callable reads.
     */
    @Override
    public final Object countRaw(final SupportSQLiteQuery body,
                                   final Continuation<? super Integer> arg1) {
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AppCountCallable(this, body), arg1);
    }

    /**
     * Looks up one game_mode_table row by package. The inline callable releases the pooled query
     * after its single run, so each call builds and uses its own statement.
     */
    @Override
    public final Object findGameMode(final String packageName,
                               final Continuation<? super GameModeEntity> arg1) {
        final String _sql = "SELECT * FROM game_mode_table WHERE package_name = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GameModeEntity>() {
            @Override
            public GameModeEntity call() {
                // Runs inside the callable, so the query happens wherever CoroutinesRoom.execute
                // schedules it, not on the caller's thread.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    final int _cursorIndexOfToolkitPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "toolkit_position");
                    final int _cursorIndexOfVbControls = CursorUtil.getColumnIndexOrThrow(_cursor, "vb_controls");
                    final int _cursorIndexOfAlControls = CursorUtil.getColumnIndexOrThrow(_cursor, "al_controls");
                    final int _cursorIndexOfDisplayEnhancementStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "display_enhancement_state");
                    final int _cursorIndexOfTouchSensitivityStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "touch_sensitivity_state");
                    final int _cursorIndexOfHighPerformanceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "high_performance_state");
                    final int _cursorIndexOfDisplayRefreshRate = CursorUtil.getColumnIndexOrThrow(_cursor, "display_refresh_rate");
                    final int _cursorIndexOfCornerDetectionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "corner_detection_mode");
                    final int _cursorIndexOfTwitchID = CursorUtil.getColumnIndexOrThrow(_cursor, "twitch_id");
                    final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_factor");
                    final int _cursorIndexOfSettingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "setting_enabled");
                    final int _cursorIndexOfWifiLowLatency = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_low_latency");
                    final int _cursorIndexOfLastToastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_toast_time");
                    final GameModeEntity _result;
                    // With LIMIT 1 the cursor holds zero or one row, and a false moveToFirst
                    // resumes the caller with null. For example, findGameMode(null) binds NULL,
                    // package_name = NULL matches nothing, and the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final Pair<Integer, Integer> _tmpToolkitPosition;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfToolkitPosition)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfToolkitPosition);
                        }
                        __converters.getClass();
                        _tmpToolkitPosition = Converters.toToolkitPosition(_tmp);
                        final String _tmpVbControls;
                        if (_cursor.isNull(_cursorIndexOfVbControls)) {
                            _tmpVbControls = null;
                        } else {
                            _tmpVbControls = _cursor.getString(_cursorIndexOfVbControls);
                        }
                        final String _tmpAlControls;
                        if (_cursor.isNull(_cursorIndexOfAlControls)) {
                            _tmpAlControls = null;
                        } else {
                            _tmpAlControls = _cursor.getString(_cursorIndexOfAlControls);
                        }
                        final int _tmpDisplayEnhancementStatus;
                        _tmpDisplayEnhancementStatus = _cursor.getInt(_cursorIndexOfDisplayEnhancementStatus);
                        final int _tmpTouchSensitivityStatus;
                        _tmpTouchSensitivityStatus = _cursor.getInt(_cursorIndexOfTouchSensitivityStatus);
                        final int _tmpHighPerformanceStatus;
                        _tmpHighPerformanceStatus = _cursor.getInt(_cursorIndexOfHighPerformanceStatus);
                        final int _tmpDisplayRefreshRate;
                        _tmpDisplayRefreshRate = _cursor.getInt(_cursorIndexOfDisplayRefreshRate);
                        final int _tmpCornerDetectionMode;
                        _tmpCornerDetectionMode = _cursor.getInt(_cursorIndexOfCornerDetectionMode);
                        final int _tmpTwitchID;
                        _tmpTwitchID = _cursor.getInt(_cursorIndexOfTwitchID);
                        final int _tmpScaleFactor;
                        _tmpScaleFactor = _cursor.getInt(_cursorIndexOfScaleFactor);
                        final int _tmpSettingEnabled;
                        _tmpSettingEnabled = _cursor.getInt(_cursorIndexOfSettingEnabled);
                        final boolean _tmpWifiLowLatency;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfWifiLowLatency);
                        _tmpWifiLowLatency = _tmp_1 != 0;
                        final long _tmpLastToastTime;
                        _tmpLastToastTime = _cursor.getLong(_cursorIndexOfLastToastTime);
                        // Same constructor order as in getAllPackageNames; the mapping code is
                        // duplicated there, so a column change must be made in both places.
                        _result = new GameModeEntity(_tmpPackageName,_tmpToolkitPosition,_tmpVbControls,_tmpAlControls,_tmpDisplayEnhancementStatus,_tmpTouchSensitivityStatus,_tmpHighPerformanceStatus,_tmpDisplayRefreshRate,_tmpCornerDetectionMode,_tmpTwitchID,_tmpScaleFactor,_tmpSettingEnabled,_tmpWifiLowLatency,_tmpLastToastTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Reads game_mode_table, not image_table, for one package. The Flow re-runs the loader each
     * time game_mode_table changes, so collectors get a fresh value after any write to that table,
     * even one for another package.
     */
    @Override
    public final Flow observeImage(final String packageName) {
        final String _sql = "SELECT * FROM game_mode_table WHERE package_name = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, packageName);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"game_mode_table"}, new GameModeEntityOptionalLoader(this, _statement));
    }

    /**
     * Single image_table row for a package, mapped inline to an ImageEntity from three TEXT
     * columns, each of which may be null.
     */
    @Override
    public final Object findImage(final String packageName,
                            final Continuation<? super ImageEntity> arg1) {
        final String _sql = "SELECT * FROM image_table WHERE package_name = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ImageEntity>() {
            @Override
            public ImageEntity call() {
                // Resolving all three column indexes before moveToFirst means a missing column
                // throws even when no row matches.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    final int _cursorIndexOfIconURL = CursorUtil.getColumnIndexOrThrow(_cursor, "iconURL");
                    final int _cursorIndexOfIconB64 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconB64");
                    final ImageEntity _result;
                    // No matching row, including a call with a null name, gives a null
                    // ImageEntity.
                    if (_cursor.moveToFirst()) {
                        final String _tmpPackageName;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        final String _tmpIconURL;
                        if (_cursor.isNull(_cursorIndexOfIconURL)) {
                            _tmpIconURL = null;
                        } else {
                            _tmpIconURL = _cursor.getString(_cursorIndexOfIconURL);
                        }
                        final String _tmpIconB64;
                        if (_cursor.isNull(_cursorIndexOfIconB64)) {
                            _tmpIconB64 = null;
                        } else {
                            _tmpIconB64 = _cursor.getString(_cursorIndexOfIconB64);
                        }
                        _result = new ImageEntity(_tmpPackageName, _tmpIconURL, _tmpIconB64);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * mode_table lookup keyed by package and user, limited to one row, with the same NULL handling
     * as findAppEntity.
     */
    @Override
    public final Object findMode(final String packageName, final int userID,
                           final Continuation<? super ModeEntity> arg2) {
        final String _sql = "SELECT * FROM mode_table WHERE package_name = ? and userid =? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, userID);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new QueryModesCallable(this, _statement), arg2);
    }
}
