/*
 * Declares the data-access contract for the app, mode, game-mode and image tables. It covers
 * inserts, updates and deletes; LiveData and Flow reads that report changes; raw cursors; and
 * loaders that take a Kotlin Continuation. App-info and mode rows are addressed by package name
 * plus user id. Game-mode and image rows are addressed by package name alone.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomTrackingLiveData;
import androidx.sqlite.db.SupportSQLiteQuery;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public abstract class AppsDao {

    public abstract void insertAppInfo(AppInfoEntity appInfo);

    public abstract void insertGameMode(GameModeEntity gameMode);

    public abstract void insertImage(ImageEntity image);

    public abstract void insertMode(ModeEntity mode);

    public abstract void updateAppInfo(AppInfoEntity appInfo);

    public abstract void updateGameMode(GameModeEntity gameMode);

    public abstract void updateImage(ImageEntity image);

    public abstract void updateMode(ModeEntity mode);

    /**
     * Arguments are user id, time and package name, in that order. Check the order at call sites,
     * because int, long and String are easy to swap between overloads.
     */
    public abstract void updateLastUsed(int userId, long lastUsedTime, String packageName);

    /**
     * App-info and mode deletes need both package and user, so other users' rows for the same
     * package are kept. Image and game-mode deletes take only the package.
     */
    public abstract void deleteAppInfo(String packageName, int userId);

    public abstract void deleteImage(String packageName);

    public abstract void deleteGameMode(String packageName);

    public abstract void deleteMode(String packageName, int userId);

    /**
     * RoomTrackingLiveData re-runs its query when the tables it reads change, and delivers results
     * to active observers.
     */
    public abstract RoomTrackingLiveData getGameApps();

    public abstract RoomTrackingLiveData getApps(int userId);

    /**
     * Methods that take a Continuation are Kotlin suspend functions seen from Java. They may
     * return the coroutine-suspended marker instead of a value, and deliver the real result
     * through the continuation later.
     */
    public abstract Object loadAppEntities(Continuation<? super List<? extends AppInfoEntity>> continuation);

    public abstract Object loadModeRows(Continuation<? super List<ModeEntity>> continuation);

    public abstract Object loadGameModes(Continuation<? super List<AppInfoEntity>> continuation);

    public abstract Object loadAppEntityList(Continuation<? super List<? extends ModeEntity>> continuation);

    public abstract RoomTrackingLiveData getEnabledApps();

    public abstract ArrayList<GameModeEntity> getAllPackageNames();

    public abstract RoomTrackingLiveData getAllImages();

    public abstract RoomTrackingLiveData getAllGameModes();

    public abstract Object findMode(String packageName, int userId, Continuation<? super ModeEntity> continuation);

    public abstract ArrayList<AppEntity> getPackageNamesByUser(int userId);

    /**
     * Returns a raw Cursor that the caller owns and must close, as AppCountCallable does in its
     * finally block.
     */
    public abstract Cursor queryAppsCursor(int userId, int offset);

    public abstract RoomTrackingLiveData getGameModes(int userId);

    public abstract Object loadAppsPage(int mode, int userId, Continuation<? super List<? extends ModeEntity>> continuation);

    public abstract Cursor queryModeCursor(String packageName, int offset);

    public abstract Object countGames(Continuation<? super Integer> continuation);

    /**
     * Takes a ready-built SupportSQLiteQuery, so the caller supplies both the SQL and its bound
     * arguments. The count comes back as an Integer through the continuation.
     */
    public abstract Object countRaw(SupportSQLiteQuery query, Continuation<? super Integer> continuation);

    public abstract Object findGameMode(String packageName, Continuation<? super GameModeEntity> continuation);

    /**
     * Returns a Flow, which produces values only while a collector is active.
     */
    public abstract Flow observeImage(String packageName);

    public abstract Object findImage(String packageName, Continuation<? super ImageEntity> continuation);

    public abstract Object findAppEntity(String packageName, int userId, Continuation<? super AppInfoEntity> continuation);
}
