package app.database;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomTrackingLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the app, mode, image and game mode tables. Methods that return Object take a
 * continuation and deliver their result through it.
 */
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
     * Argument order is user, then time, then package. Swapping the ints and longs by mistake
     * still compiles.
     */
    public abstract void updateLastUsed(int userId, long lastUsedTime, String packageName);

    /**
     * App and mode rows are keyed by package and user. Image and game mode rows are keyed by
     * package only.
     */
    public abstract void deleteAppInfo(String packageName, int userId);

    public abstract void deleteImage(String packageName);

    public abstract void deleteGameMode(String packageName);

    public abstract void deleteMode(String packageName, int userId);

    public abstract RoomTrackingLiveData getAllAppInfo();

    public abstract RoomTrackingLiveData getModesByUser(int userId);

    public abstract Object loadAppEntities(AppListContinuation continuation);

    public abstract Object loadModeRows(AppListContinuation continuation);

    public abstract Object loadGameModes(GameModeListContinuation continuation);

    public abstract Object countApps(Continuation continuation);

    public abstract RoomTrackingLiveData getAllModes();

    public abstract ArrayList getAllPackageNames();

    public abstract RoomTrackingLiveData getAllImages();

    public abstract RoomTrackingLiveData getAllGameModes();

    public abstract Object findMode(String packageName, int userId, CancelSignal cancellationSignal);

    public abstract ArrayList getPackageNamesByUser(int userId);

    /**
     * Takes a user and an offset, while queryModeCursor takes a package and an offset.
     */
    public abstract Cursor queryAppsCursor(int userId, int offset);

    public abstract RoomTrackingLiveData getGameModesByUser(int userId);

    public abstract Object loadAppsPage(int pageSize, int offset, AppPageContinuation continuation);

    public abstract Cursor queryModeCursor(String packageName, int offset);

    public abstract Object loadModes(Continuation continuation);

    public abstract Object count(SimpleSQLiteQuery query, TransactionBody transactionBody);

    public abstract Object findGameMode(String packageName, Continuation<? super GameModeEntity> continuation);

    public abstract Flow observeImage(String packageName);

    public abstract Object findImage(String packageName, Continuation<? super ImageEntity> continuation);

    public abstract Object findAppEntity(String packageName, int userId, CancelSignal cancellationSignal);
}
