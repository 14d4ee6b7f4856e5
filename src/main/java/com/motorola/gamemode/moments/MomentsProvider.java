/*
 * Exposes the stored moments to other apps through a content provider with two URI codes: 100 for
 * moments_table, which answers queries with every stored moment and accepts inserts, and 101 for
 * moments_table/package, which answers queries for the first selection argument. onCreate fetches
 * the MomentsDatabaseManager from the Hilt application graph and stores it. If query or insert get
 * past their own checks while that field is still unset, they throw an uninitialized-property
 * exception. Every query and insert first returns null when there is no context or when
 * ViewUtils.isSupported rejects the device. Inserts are decided here but written later on the
 * manager's coroutine scope, so the returned Uri only acknowledges the call.
 */
package com.motorola.gamemode.moments;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import app.firstlaunch.GameModePrefs;

import app.moments3.InsertMomentContinuationKt;
import app.moments3.MomentGameInsertContinuationKt;
import app.moments3.MomentsDatabaseManager;
import app.moments3.MomentsEntity;
import com.motorola.gamemode.moments.database.MomentsRepository;

import dagger.hilt.android.EntryPointAccessors;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MomentsProvider extends ContentProvider {
  public static final String TAG;
  public MomentsDatabaseManager momentsDatabaseManager;
  /**
   * UriMatcher(-1) makes match() return -1 for any uri not registered in the constructor; query
   * and insert turn that into IllegalArgumentException.
   */
  public final UriMatcher uriMatcher = new UriMatcher(-1);

  static {
    boolean debug = DebugFlags.DEBUG;
    TAG = DebugFlags.Companion.getLogTag();
  }

  /**
   * Hilt entry point that onCreate uses to pull the manager out of the application component,
   * since the system creates the provider through its no-argument constructor.
   */
  public interface DatabaseManagerProvider {
    MomentsDatabaseManager getMomentsDatabaseManager();
  }

  public MomentsProvider() {
    // Both paths share one authority; insert accepts only code 100, and code 101 is served only by
    // query.
    this.uriMatcher.addURI("com.motorola.gamemode.moments.provider", "moments_table", 100);
    this.uriMatcher.addURI("com.motorola.gamemode.moments.provider", "moments_table/package", 101);
  }

  @Override // android.content.ContentProvider
  public final boolean onCreate() {
    // Returning false leaves momentsDatabaseManager unset, so later calls never reach a working
    // database.
    if (getContext() == null) {
      return false;
    }
    String utilsTag = ViewUtils.TAG;
    Context context = getContext();
    Intrinsics.checkNotNull(context);
    if (!ViewUtils.isSupported(context)) {
      return false;
    }
    Context context2 = getContext();
    // EntryPointAccessors.fromApplication needs the application context; a null one throws
    // IllegalStateException here instead of returning false like the checks above.
    Context applicationContext = context2 == null ? null : context2.getApplicationContext();
    if (applicationContext == null) {
      throw new IllegalStateException();
    }
    MomentsDatabaseManager momentsDatabaseManager =
        ((DatabaseManagerProvider)
                EntryPointAccessors.fromApplication(applicationContext, DatabaseManagerProvider.class))
            .getMomentsDatabaseManager();
    // A null manager from the entry point throws at this point rather than on first use in query
    // or insert.
    Intrinsics.checkNotNullParameter(momentsDatabaseManager, "<set-?>");
    this.momentsDatabaseManager = momentsDatabaseManager;
    return true;
  }

  @Override // android.content.ContentProvider
  public final Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    String tag = TAG;
    Log.d(tag, "query");
    if (getContext() == null) {
      return null;
    }
    String utilsTag = ViewUtils.TAG;
    Context context = getContext();
    Intrinsics.checkNotNull(context);
    if (!ViewUtils.isSupported(context)) {
      return null;
    }
    if (getContext() == null) {
      return null;
    }
    // The registered code decides the branch; -1 from an unmatched uri ends in the Unknown URI
    // exception.
    int match = this.uriMatcher.match(uri);
    if (match == 100) {
      MomentsDatabaseManager momentsDatabaseManager = this.momentsDatabaseManager;
      if (momentsDatabaseManager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("momentsDatabaseManager");
        throw null;
      }
      MomentsRepository momentsRepository = momentsDatabaseManager.getRepository();
      momentsRepository.getClass();
      Log.d(MomentsRepository.TAG, "getAllMoments: ");
      Cursor queryCursorAllMoments = momentsRepository.momentsDao.queryAllCursor();
      Context context2 = getContext();
      Intrinsics.checkNotNull(context2);
      // The cursor is tied to the requested uri, so a content-resolver notification for that uri
      // tells whoever holds the cursor that the data changed.
      queryCursorAllMoments.setNotificationUri(context2.getContentResolver(), uri);
      return queryCursorAllMoments;
    }
    if (match != 101) {
      Log.d(tag, "Unknown URI");
      throw new IllegalArgumentException("Unknown URI");
    }
    // Only the first selection argument is used, and it goes to queryCursorByUri; projection,
    // selection and sortOrder are ignored on both paths.
    StringBuilder sb = new StringBuilder("query: ");
    sb.append(selectionArgs == null ? null : selectionArgs[0]);
    sb.append(" ");
    Log.d(tag, sb.toString());
    MomentsDatabaseManager momentsDatabaseManager2 = this.momentsDatabaseManager;
    if (momentsDatabaseManager2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("momentsDatabaseManager");
      throw null;
    }
    // selectionArgs must be non-null with at least one element: null fails checkNotNull, and an
    // empty array already throws ArrayIndexOutOfBoundsException while the log message above is
    // built.
    String selectionArg = selectionArgs != null ? selectionArgs[0] : null;
    Intrinsics.checkNotNull(selectionArg);
    MomentsRepository momentsRepository = momentsDatabaseManager2.getRepository();
    momentsRepository.getClass();
    return momentsRepository.momentsDao.queryCursorByUri(selectionArg);
  }

  @Override // android.content.ContentProvider
  public final Uri insert(Uri uri, ContentValues contentValues) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Log.d(TAG, "insert");
    if (getContext() == null) {
      return null;
    }
    String utilsTag = ViewUtils.TAG;
    Context context = getContext();
    Intrinsics.checkNotNull(context);
    if (!ViewUtils.isSupported(context)) {
      return null;
    }
    // Code 101 is rejected here just like an unknown uri.
    if (this.uriMatcher.match(uri) != 100) {
      throw new IllegalArgumentException("Unknown URI");
    }
    if (getContext() == null) {
      return null;
    }
    // Null values end in the else branch below, which throws IllegalArgumentException with the
    // Unknown URI message.
    if (contentValues != null) {
      MomentsDatabaseManager momentsDatabaseManager = this.momentsDatabaseManager;
      if (momentsDatabaseManager == null) {
        Intrinsics.throwUninitializedPropertyAccessException("momentsDatabaseManager");
        throw null;
      }
      GameModePrefs gameModePrefs = momentsDatabaseManager.getPreferences();
      // With the filter off, checkForGameAndInsertMoments makes the whole decision inside the
      // coroutine. With it on, the decision is made here before anything is launched.
      boolean filterEnabled = gameModePrefs.isMomentsFilterEnabled();
      CoroutineScope scope = momentsDatabaseManager.getScope();
      if (filterEnabled) {
        String pkgName = contentValues.getAsString("pkgName");
        Intrinsics.checkNotNullExpressionValue(pkgName, "getAsString(...)");
        boolean isGame = momentsDatabaseManager.getEventBus().isSupportedPackage(pkgName);
        String managerTag = MomentsDatabaseManager.TAG;
        MomentsEntity momentsEntity;
        // A moment whose own package is not supported is kept only while game mode is on and a
        // non-blank game package is saved. Example: pkgName X is unsupported, game mode is on and
        // the saved package is G, so the entity is stored with packageName G. With game mode off
        // or G blank, nothing is stored.
        if (!isGame) {
          if (!gameModePrefs.isInGameMode()) {
            Log.d(managerTag, "insert: ignore non-game moments to DB");
            // A dropped moment returns the same Uri as a stored one.
            return Uri.parse("moments_table");
          }
          String currentGame = gameModePrefs.getSavedGamePackageName();
          if (currentGame == null || StringsKt.isBlank(currentGame)) {
            Log.d(managerTag, "insert: ignore non-game moments to DB");
            return Uri.parse("moments_table");
          }
          if (DebugFlags.DEBUG) {
            Log.d(managerTag, "insert: ignore game moments with ff or dialog on top to DB");
          }
          momentsEntity = momentsDatabaseManager.toMomentsEntity(contentValues);
          // The moment is attributed to the game that is still running underneath
          String gamePackage = gameModePrefs.getSavedGamePackageName();
          momentsEntity.packageName = gamePackage == null ? "" : gamePackage;
        } else {
          if (DebugFlags.DEBUG) {
            Log.d(managerTag, "Moments for games. Insert into momentsDB");
          }
          momentsEntity = momentsDatabaseManager.toMomentsEntity(contentValues);
        }
        // launch returns at once and insertMoment runs later on the manager's scope, so insert
        // returns before the row exists, and a failure there does not reach the caller.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> InsertMomentContinuationKt.insertMoment(momentsDatabaseManager, momentsEntity, c));
      } else {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> MomentGameInsertContinuationKt.checkForGameAndInsertMoments(momentsDatabaseManager, contentValues, c));
      }
    } else {
      Log.d(TAG, "insert: values null");
      throw new IllegalArgumentException("Unknown URI");
    }
    return Uri.parse("moments_table");
  }

  @Override // android.content.ContentProvider
  public final String getType(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    return null;
  }

  @Override // android.content.ContentProvider
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    // delete and update report 0 rows and change nothing, whatever uri or selection they get.
    Intrinsics.checkNotNullParameter(uri, "uri");
    return 0;
  }

  @Override // android.content.ContentProvider
  public final int update(
      Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    return 0;
  }
}
