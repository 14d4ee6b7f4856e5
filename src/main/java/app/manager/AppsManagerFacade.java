/*
 * Process-wide entry point to the shared AppsManagerImpl: Companion.getInstance lazily creates one
 * facade, and the constructor lazily creates one impl, both with double-checked locking and the
 * application context. The facade forwards a category lookup to the impl's DAO, answers a
 * mode-flag check from the impl's in-memory installedApps list, and hands game-list changes to a
 * coroutine on the impl's scope. PackageChangeInfo is a value record of one package change.
 */
package app.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.database.GameModeEntity;
import app.database.ModeEntity;

import device.support.DebugFlags;

import hashing.HashUtils;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AppsManagerFacade {
    /**
     * Volatile so the unlocked read in Companion.getInstance sees a fully built facade once
     * another thread has published it.
     */
    public static volatile AppsManagerFacade instance;
    public static final Companion Companion = new Companion();
    public final AppsManagerImpl impl;
    public final Handler mainHandler;

    /**
     * Value record; equals compares all four fields, with a null-tolerant check for iconUrl.
     */
    public static final class PackageChangeInfo {
        public final String packageName;
        public final int userId;
        public final boolean isAdded;
        public final String iconUrl;

        public PackageChangeInfo(int userId, String packageName, String iconUrl, boolean isAdded) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
            this.userId = userId;
            this.isAdded = isAdded;
            this.iconUrl = iconUrl;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PackageChangeInfo)) {
                return false;
            }
            PackageChangeInfo packageChangeInfo = (PackageChangeInfo) other;
            String otherPackageName = packageChangeInfo.packageName;
            if (!Intrinsics.areEqual(this.packageName, otherPackageName)) {
                return false;
            }
            if (this.userId != packageChangeInfo.userId) {
                return false;
            }
            if (this.isAdded != packageChangeInfo.isAdded) {
                return false;
            }
            return Intrinsics.areEqual(this.iconUrl, packageChangeInfo.iconUrl);
        }

        @Override
        public final int hashCode() {
            // Folds packageName, userId, isAdded and iconUrl in that order with factor 31, a null
            // iconUrl adding 0, so instances that are equal under equals hash alike.
            int hash = this.packageName.hashCode() * 31;
            int combined = HashUtils.combine(this.userId, hash, 31);
            String iconUrl = this.iconUrl;
            return (iconUrl == null ? 0 : iconUrl.hashCode()) + ((Boolean.hashCode(this.isAdded) + combined) * 31);
        }

        @Override
        public final String toString() {
            return "PackageChangeInfo(packageName=" + this.packageName + ", userId=" + this.userId + ", isAdded=" + this.isAdded + ", iconUrl=" + this.iconUrl + ")";
        }
    }

    /**
     * Hands the caller's continuation straight to findGameMode and returns its result, which under
     * Kotlin's suspend convention may be the suspension marker rather than the entity.
     */
    public final Object queryAppCategory(String packageName, Continuation<? super GameModeEntity> continuation) {
        return impl.appsRepository.appsDAO.findGameMode(packageName, continuation);
    }

    public final boolean hasPackageFlag(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        AppsManagerImpl appsManagerImpl = impl;
        appsManagerImpl.getClass();
        // installedApps is a CopyOnWriteArrayList, so this loop walks a snapshot and is not
        // disturbed by observer updates running at the same time.
        CopyOnWriteArrayList<ModeEntity> installedApps = appsManagerImpl.installedApps;
        String flag = String.valueOf(1);
        boolean found = false;
        if (!installedApps.isEmpty()) {
            Iterator<ModeEntity> iterator = installedApps.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ModeEntity entity = iterator.next();
                // The mode check is a substring test for "1" in the modes string, so for example
                // modes "21" also matches; an empty list or no match returns false.
                if (Intrinsics.areEqual(entity.packageName, packageName) && StringsKt.contains(entity.modes, flag, false)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public final void setGameApp(String packageName, boolean isAdded) {
        // A null packageName throws here; otherwise the call returns once the coroutine is
        // launched, without waiting for the change to be made.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        AppsManagerImpl appsManagerImpl = impl;
        appsManagerImpl.getClass();
        // modifyPackageMode (mode 1, the game list) runs through BuildersKt.launch on the
        // manager's scope, not applied on the calling thread.
        BuildersKt.launch(appsManagerImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PackageModeModifierKt.modifyPackageMode(appsManagerImpl, 1, packageName, isAdded, continuation));
    }

    static {
        boolean loggingEnabled = DebugFlags.loggingEnabled;
        DebugFlags.LogTagHelper.callerTag();
    }

    public AppsManagerFacade(Context context) {
        // Gets or creates the shared impl with double-checked locking on AppsManagerImpl.Lock: the
        // second read inside the lock stops two threads that both saw null from building two
        // instances, and the application context keeps the long-lived impl from holding a
        // shorter-lived context.
        AppsManagerImpl.Lock lock = AppsManagerImpl.Lock;
        AppsManagerImpl appsManagerImpl = AppsManagerImpl.instance;
        if (appsManagerImpl == null) {
            synchronized (lock) {
                appsManagerImpl = AppsManagerImpl.instance;
                if (appsManagerImpl == null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    appsManagerImpl = new AppsManagerImpl(applicationContext);
                    AppsManagerImpl.instance = appsManagerImpl;
                }
            }
        }
        impl = appsManagerImpl;
        // Handler bound to the main thread's looper, whichever thread runs this constructor.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // The shared facade, for callers that reach it without the companion.
    public static AppsManagerFacade getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        /**
         * A null context throws first; an existing facade returns without locking, otherwise
         * creation repeats the null check under the companion's monitor.
         */
        public final AppsManagerFacade getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppsManagerFacade appsManagerFacade = AppsManagerFacade.instance;
            if (appsManagerFacade != null) {
                return appsManagerFacade;
            }
            synchronized (this) {
                appsManagerFacade = AppsManagerFacade.instance;
                if (appsManagerFacade == null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    appsManagerFacade = new AppsManagerFacade(applicationContext);
                    AppsManagerFacade.instance = appsManagerFacade;
                }
            }
            return appsManagerFacade;
        }
    }
}
