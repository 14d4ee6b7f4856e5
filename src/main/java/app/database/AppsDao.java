package app.database;

import android.database.Cursor;

import java.util.ArrayList;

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

    public abstract androidx.room.i getAllAppInfo();

    public abstract androidx.room.i getModesByUser(int userId);

    public abstract Object loadAppEntities(AppListContinuation continuation);

    public abstract Object loadModeRows(AppListContinuation continuation);

    public abstract Object loadGameModes(GameModeListContinuation continuation);

    public abstract Object countApps(ub.c_2 continuation);

    public abstract androidx.room.i getAllModes();

    public abstract ArrayList getAllPackageNames();

    public abstract androidx.room.i getAllImages();

    public abstract androidx.room.i getAllGameModes();

    public abstract Object findMode(String packageName, int userId, CancelSignal cancellationSignal);

    public abstract ArrayList getPackageNamesByUser(int userId);

    /**
     * Takes a user and an offset, while queryModeCursor takes a package and an offset.
     */
    public abstract Cursor queryAppsCursor(int userId, int offset);

    public abstract androidx.room.i getGameModesByUser(int userId);

    public abstract Object loadAppsPage(int pageSize, int offset, AppPageContinuation continuation);

    public abstract Cursor queryModeCursor(String packageName, int offset);

    public abstract Object loadModes(ub.c_2 continuation);

    public abstract Object count(c2.a_2 query, TransactionBody transactionBody);

    public abstract Object findGameMode(String packageName, sb.d_2<? super GameModeEntity> continuation);

    public abstract nc.n_2 observeImage(String packageName);

    public abstract Object findImage(String packageName, sb.d_2<? super ImageEntity> continuation);

    public abstract Object findAppEntity(String packageName, int userId, CancelSignal cancellationSignal);
}
