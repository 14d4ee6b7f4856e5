/*
 * Serves the game list and answers questions about single packages. The three list getters build
 * LiveData from the DAO under the updater's repository. getEnabledApps also joins game apps with
 * enabled apps through AppListMerger and recomputes whenever either source changes. The other
 * methods find a package's icon, label, support flag or freeform resizability through the
 * updater's context, or hand coroutine work to the updater. gameListUpdater and
 * gmPreferenceManager are assigned from outside after construction and must be set before any
 * method reads them.
 */
package app.gamemode;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;


import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;

import app.database.MergeAppModesLambda;
import app.database.AppsDao;
import app.database.AppsRepository;
import app.database.BuildAppInfoLambda;
import gamemode.entity.GameEntity;
import app.firstlaunch.GameModePrefs;
import app.manager.AppsManagerFacade;
import app.gamemode.system.BuildFlags;
import app.hilt.ObserverWrapper;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

public final class AppListProvider
{
  public static final String TAG;
  /**
   * Each method reaches this through getGameListUpdater, which throws
   * UninitializedPropertyAccessException while it is still null.
   */
  public GameListUpdater gameListUpdater;
  /**
   * Read only by initGameList, which throws UninitializedPropertyAccessException if it is still
   * null.
   */
  public GameModePrefs gmPreferenceManager;
  public final Context context;
  
  static
  {
    boolean debug = DebugFlags.DEBUG;
    TAG = DebugFlags.Companion.getLogTag();
  }
  
  public AppListProvider(Context context)
  {
    this.context = context;
  }
  
  /**
   * Static, so the provider is passed in. Combines appsDao.getApps(0) with every game-mode row
   * through MergeAppModesLambda; the joining itself happens inside mergeLiveData.
   */
  public static MediatorLiveData getAllApps(AppListProvider provider)
  {
    boolean debug = DebugFlags.DEBUG;
    if (debug) {
      Log.d(TAG, "getAllApps");
    }
    GameListUpdater updater = provider.getGameListUpdater();
    if (debug) {
      Log.d(GameListUpdater.TAG, "getAllApps");
    }
    AppsRepository repository = updater.mGameListStore.impl.appsRepository;
    AppsDao appsDao = repository.appsDAO;
    return AppsRepository.mergeLiveData(appsDao.getApps(0), appsDao.getAllGameModes(), new MergeAppModesLambda(repository));
  }
  
  /**
   * Joins in two stages. First, game apps are merged with game modes, the same chain getGameApps
   * uses. Then that result and the enabled-apps LiveData both feed a new MediatorLiveData.
   */
  public static MediatorLiveData getEnabledApps(AppListProvider provider)
  {
    boolean debug = DebugFlags.DEBUG;
    if (debug) {
      Log.d(TAG, "getEnabledApps");
    }
    GameListUpdater updater = provider.getGameListUpdater();
    if (debug) {
      Log.d(GameListUpdater.TAG, "getEnabledApps");
    }
    AppsManagerFacade store = updater.mGameListStore;
    AppsRepository repository = store.impl.appsRepository;
    AppsDao appsDao = repository.appsDAO;
    MediatorLiveData gameApps = AppsRepository.mergeLiveData(appsDao.getGameApps(), appsDao.getGameModes(0), new BuildAppInfoLambda(repository));
    LiveData enabledApps = store.impl.appsRepository.appsDAO.getEnabledApps();
    // AppListMerger treats the game-apps value as AppEntity rows and the enabled-apps value as
    // GameModeEntity rows.
    AppListMerger merger = new AppListMerger(updater);
    MediatorLiveData result = new MediatorLiveData<>();
    // Each source gets its own observer, and each observer recomputes from the current values of
    // both sources, so an emission from either one republishes the whole list. A source that has
    // not emitted yields null, which AppListMerger handles as an empty app list or as no saved
    // settings.
    AllAppsMerger gameAppsObserver = new AllAppsMerger(result, merger, gameApps, enabledApps);
    result.addSource(gameApps, new ObserverWrapper(gameAppsObserver));
    EnabledAppsMerger enabledAppsObserver = new EnabledAppsMerger(result, merger, gameApps, enabledApps);
    result.addSource(enabledApps, new ObserverWrapper(enabledAppsObserver));
    return result;
  }
  
  /**
   * Same game-apps chain as inside getEnabledApps, without the enabled-apps join.
   */
  public static MediatorLiveData getGameApps(AppListProvider provider)
  {
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "getGameApps");
    }
    AppsRepository repository = provider.getGameListUpdater().mGameListStore.impl.appsRepository;
    AppsDao appsDao = repository.appsDAO;
    return AppsRepository.mergeLiveData(appsDao.getGameApps(), appsDao.getGameModes(0), new BuildAppInfoLambda(repository));
  }
  
  /**
   * Returns the real icon when checkMPackage is true and a bundled game launcher icon otherwise.
   * On NameNotFoundException it retries once with a fixed suffix added to the package name. If
   * that also fails, the exception leaves through rethrowUnchecked without a throws clause.
   */
  public final Drawable getAppIcon(String packageName)
  {
    try
    {
      GameListUpdater updater = getGameListUpdater();
      boolean enabled = updater.checkMPackage(packageName);
      Context updaterContext = updater.mContext;
      Drawable applicationIcon;
      if (enabled)
      {
        try
        {
          applicationIcon = updaterContext.getPackageManager().getApplicationIcon(packageName);
        }
        catch (PackageManager.NameNotFoundException notFound)
        {
          applicationIcon = updaterContext.getPackageManager().getApplicationIcon(packageName.concat(".lenovo"));
        }
      }
      else
      {
        applicationIcon = updaterContext.getDrawable(R.mipmap.ic_launcher_game);
      }
      // getDrawable may return null; this turns that case into an exception instead of returning
      // null.
      Intrinsics.checkNotNull(applicationIcon);
      return applicationIcon;
    }
    catch (Throwable thrown)
    {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Returns the application label. When the label equals the package name, it uses the first
   * launcher activity that has a non-empty label instead. It returns null when the package is not
   * found, unless BuildFlags.isPrc is set and the suffixed package exists; then that package's
   * label is used.
   */
  public final String getAppName(String packageName)
  {
    GameListUpdater updater = getGameListUpdater();
    String tag = GameListUpdater.TAG;
    Context updaterContext = updater.mContext;
    String suffixedName = null;
    String appName = null;
    try
    {
      ApplicationInfo applicationInfo = updaterContext.getPackageManager().getApplicationInfo(packageName, 128);
      appName = updaterContext.getPackageManager().getApplicationLabel(applicationInfo).toString();
      // when the label is only the package name, use the first non-empty launcher activity label
      findLabel:
      {
        // Example: if the label lookup returns packageName itself and the launcher activities are
        // labelled "" then "Race", the result is "Race"; if no label is non-empty, the package
        // name is returned unchanged.
        if (Intrinsics.areEqual(appName, packageName))
        {
          Iterator<LauncherActivityInfo> iterator = updaterContext.getSystemService(LauncherApps.class)
            .getActivityList(packageName, UserHandle.getUserHandleForUid(updaterContext.getApplicationInfo().uid))
            .iterator();
          LauncherActivityInfo info;
          CharSequence label;
          do
          {
            if (!iterator.hasNext()) {
              break findLabel;
            }
            info = iterator.next();
            label = info.getLabel();
          } while ((label == null) || (label.length() == 0));
          appName = info.getLabel().toString();
          if (DebugFlags.DEBUG) {
            Log.d(tag, "For package:" + packageName + " App name from launcherActivityInfo= " + appName);
          }
        }
      }
      if (DebugFlags.DEBUG) {
        Log.d(tag, "AppName = " + appName);
      }
    }
    catch (PackageManager.NameNotFoundException notFound)
    {
      if (!BuildFlags.isPrc)
      {
        if (DebugFlags.DEBUG) {
          Log.d(tag, "!!!App Name not found for " + packageName + "!!!");
        }
      }
      else
      {
        try
        {
          // Retried only on PRC builds. The launcher fallback below
          // still queries the unsuffixed packageName.
          ApplicationInfo applicationInfo = updaterContext.getPackageManager()
            .getApplicationInfo(packageName + ".lenovo", 128);
          suffixedName = updaterContext.getPackageManager().getApplicationLabel(applicationInfo).toString();
          findSuffixedLabel:
          {
            if (Intrinsics.areEqual(suffixedName, packageName))
            {
              Iterator<LauncherActivityInfo> iterator = updaterContext.getSystemService(LauncherApps.class)
                .getActivityList(packageName, UserHandle.getUserHandleForUid(updaterContext.getApplicationInfo().uid))
                .iterator();
              LauncherActivityInfo info;
              CharSequence label;
              do
              {
                if (!iterator.hasNext()) {
                  break findSuffixedLabel;
                }
                info = iterator.next();
                label = info.getLabel();
              } while ((label == null) || (label.length() == 0));
              suffixedName = info.getLabel().toString();
            }
          }
          if (DebugFlags.DEBUG) {
            Log.d(tag, "AppName = " + suffixedName);
          }
        }
        catch (PackageManager.NameNotFoundException suffixedNotFound)
        {
          if (DebugFlags.DEBUG) {
            Log.d(tag, "!!!LE App Name not found for " + packageName + "!!!");
          }
        }
        // Runs after either outcome of the retry, so a failed suffixed lookup leaves appName null.
        appName = suffixedName;
      }
    }
    return appName;
  }
  
  public final GameListUpdater getGameListUpdater()
  {
    GameListUpdater updater = this.gameListUpdater;
    if (updater == null)
    {
      Intrinsics.throwUninitializedPropertyAccessException("mGameListUpdater");
      throw null;
    }
    return updater;
  }
  
  /**
   * Returns the updater's result directly, which may be the suspension marker when called from a
   * coroutine.
   */
  public final Object getPackageDetails(String packageName, Continuation<? super GameEntity> continuation)
  {
    boolean debug = DebugFlags.DEBUG;
    if (DebugFlags.DEBUG)
    {
      String message = "getPackageDetails: " + packageName;
      Log.d(TAG, message);
    }
    return getGameListUpdater().getPackageDetails(packageName, continuation);
  }
  
  /**
   * Posts an update only when game mode is enabled or, failing that, when
   * ViewUtils.hasIntelligenceRole holds for this context; otherwise it returns without touching
   * the updater.
   */
  public final void initGameList()
  {
    if (DebugFlags.DEBUG) {
      Log.d(TAG, "initGameList");
    }
    GameModePrefs prefs = this.gmPreferenceManager;
    if (prefs != null)
    {
      if (!prefs.isGameModeEnabled())
      {
        String utilsTag = ViewUtils.TAG;
        if (!ViewUtils.hasIntelligenceRole(this.context)) {
          return;
        }
      }
      getGameListUpdater().postUpdateState();
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mGMPreferenceManager");
    throw null;
  }
  
  public final boolean isSupportedPackage(String packageName)
  {
    boolean supported = getGameListUpdater().mGameListStore.hasPackageFlag(packageName);
    boolean debug = DebugFlags.DEBUG;
    if (DebugFlags.DEBUG)
    {
      String message = "isSupportedPackage: " + packageName + " = " + supported;
      Log.d(TAG, message);
    }
    return supported;
  }
  
  public final boolean isPackageInstalled(String packageName)
  {
    return getGameListUpdater().checkMPackage(packageName);
  }
  
  /**
   * True only when isSystemPackage is false, the launcher activities pass the resize check below,
   * and the package is absent from the global_freeform_blacklist_pkgs array. Any failure while
   * scanning gives false.
   */
  public final boolean isFreeformResizable(String packageName)
  {
    GameListUpdater updater = getGameListUpdater();
    Context updaterContext = updater.mContext;
    String[] blocklist = updaterContext.getResources().getStringArray(R.array.global_freeform_blacklist_pkgs);
    boolean excluded = updater.isSystemPackage(packageName);
    boolean resizable = false;
    if (!excluded)
    {
      String tag = GameListUpdater.TAG;
      boolean launcherResizable;
      checkActivities:
      {
        try
        {
          // keeps the checked catch below legal
          if (false) {
            throw (PackageManager.NameNotFoundException)null;
          }
          Iterator<LauncherActivityInfo> iterator = updaterContext.getSystemService(LauncherApps.class)
            .getActivityList(packageName, UserHandle.getUserHandleForUid(updaterContext.getApplicationInfo().uid))
            .iterator();
          // an unresizeable activity resets the result; later resizeable activities set it again
          scanActivities:
          while (true)
          {
            // Example: activities [resizeable, unresizeable] give false, [unresizeable,
            // resizeable] give true, and an empty list gives false.
            launcherResizable = false;
            while (iterator.hasNext())
            {
              LauncherActivityInfo info = iterator.next();
              // The field and both constants are read by reflection on every pass. A missing field
              // or an access failure lands in the generic Exception catch and makes the result
              // false.
              int resizeMode = ActivityInfo.class.getField("resizeMode").getInt(info.getActivityInfo());
              int unresizeable = ActivityInfo.class.getField("RESIZE_MODE_UNRESIZEABLE").getInt(null);
              int resizeableViaSdk = ActivityInfo.class.getField("RESIZE_MODE_RESIZEABLE_VIA_SDK_VERSION").getInt(null);
              // An activity counts as unresizeable if its mode is RESIZE_MODE_UNRESIZEABLE, or if
              // its mode is RESIZE_MODE_RESIZEABLE_VIA_SDK_VERSION while its app targets an SDK
              // below 24.
              if ((resizeMode == unresizeable) || ((info.getActivityInfo().applicationInfo.targetSdkVersion < 24) && (resizeMode == resizeableViaSdk))) {
                continue scanActivities;
              }
              launcherResizable = true;
            }
            if (DebugFlags.DEBUG) {
              Log.d(tag, "isLauncherActivityResizable: " + launcherResizable);
            }
            // The only exit that keeps the computed value, because it skips the reset below.
            break checkActivities;
          }
        }
        catch (PackageManager.NameNotFoundException notFound)
        {
          Log.e(tag, "Name not found for " + packageName + "!!!");
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
        // Reached only after a caught exception, so any failure counts as not resizable.
        launcherResizable = false;
      }
      if ((launcherResizable) && (!ArraysKt.contains(blocklist, packageName))) {
        resizable = true;
      }
    }
    return resizable;
  }
  
  /**
   * Follows the suspend convention: the suspension marker is passed back so the caller resumes
   * later, and a completed result is replaced with Unit.
   */
  public final Object saveAppDetails(GameEntity gameEntity, Continuation<? super Unit> continuation)
  {
    Object result = getGameListUpdater().updateGameModeSettings(gameEntity, continuation);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
  
  // rethrows any throwable, checked ones included, without wrapping it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
