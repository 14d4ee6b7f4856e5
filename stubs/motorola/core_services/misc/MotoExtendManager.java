/* Stand-in for the maker's platform SDK class motorola.core_services.misc.MotoExtendManager: one
 * per application. It reports no abilities or enhancements until some are added to the kept
 * lists (display and touch enhancement, and SXF performance modes: their option names among the game mode state abilities), keeps the last game mode state, the app option states by name and package, the button
 * touch map and the waterfall expanded packages, and calls back the observers of each. */
package motorola.core_services.misc;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotoExtendManager {
    private static final WeakHashMap<Context, MotoExtendManager> sInstances = new WeakHashMap<>();

    private final List<String> mGameModeStateAbilities = new ArrayList<>();
    private final List<String> mAppOptAbilities = new ArrayList<>();
    private boolean mGameModeActive;
    private Bundle mGameModeOptions;
    private final Map<String, Bundle> mAppOptStates = new HashMap<>();
    private final Map<String, CopyOnWriteArrayList<MotoGameOptObserver>> mGameOptObservers =
            new HashMap<>();
    private String mButtonTouchEventMap;
    private final Set<String> mWaterfallExpandedPackages = new HashSet<>();
    private final CopyOnWriteArrayList<MotoWaterfallObserver> mWaterfallObservers =
            new CopyOnWriteArrayList<>();

    private MotoExtendManager() {
    }

    public static MotoExtendManager getInstance(Context context) {
        Context key = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstances) {
            MotoExtendManager manager = sInstances.get(key);
            if (manager == null) {
                manager = new MotoExtendManager();
                sInstances.put(key, manager);
            }
            return manager;
        }
    }

    /** The kept ability list: empty until abilities are added to it. */
    public List<String> getGameModeStateAbilities() {
        return mGameModeStateAbilities;
    }

    /** The kept ability list: empty until abilities are added to it. */
    public List<String> getAppOptAbilities() {
        return mAppOptAbilities;
    }

    /** Supported when the game mode state abilities hold the option the feature sends. */
    public boolean isDisplayEnhanceSupported() {
        return mGameModeStateAbilities.contains("display_enhance_enable");
    }

    /** Supported when the game mode state abilities hold the option the feature sends. */
    public boolean isTouchEnhanceSupported() {
        return mGameModeStateAbilities.contains("touch_enhance_enable");
    }

    /** Supported when the game mode state abilities hold the option the performance modes send. */
    public boolean isMotoSxfSupported() {
        return mGameModeStateAbilities.contains("performance_enhance_enable");
    }

    public synchronized void setGameModeState(boolean active, Bundle options) {
        mGameModeActive = active;
        mGameModeOptions = options == null ? null : new Bundle(options);
    }

    public synchronized boolean isGameModeStateActive() {
        return mGameModeActive;
    }

    /** The options of the last setGameModeState call, or null before any. */
    public synchronized Bundle getGameModeStateOptions() {
        return mGameModeOptions == null ? null : new Bundle(mGameModeOptions);
    }

    /** The state last set for the name and package, or an empty Bundle. */
    public Bundle getAppOptState(String name, String packageName) {
        synchronized (mAppOptStates) {
            Bundle state = mAppOptStates.get(appOptKey(name, packageName));
            return state == null ? new Bundle() : new Bundle(state);
        }
    }

    public void setAppOptState(String name, String packageName, Bundle state) {
        Bundle kept = state == null ? new Bundle() : new Bundle(state);
        CopyOnWriteArrayList<MotoGameOptObserver> observers;
        synchronized (mAppOptStates) {
            mAppOptStates.put(appOptKey(name, packageName), kept);
            observers = mGameOptObservers.get(name);
        }
        if (observers != null) {
            for (MotoGameOptObserver observer : observers) {
                observer.onGameOptStateChanged(name, new Bundle(kept));
            }
        }
    }

    public void registerGameOptObserver(String name, int flags, MotoGameOptObserver observer) {
        synchronized (mAppOptStates) {
            CopyOnWriteArrayList<MotoGameOptObserver> observers = mGameOptObservers.get(name);
            if (observers == null) {
                observers = new CopyOnWriteArrayList<>();
                mGameOptObservers.put(name, observers);
            }
            observers.addIfAbsent(observer);
        }
    }

    public void unregisterGameOptObserver(String name, MotoGameOptObserver observer) {
        synchronized (mAppOptStates) {
            CopyOnWriteArrayList<MotoGameOptObserver> observers = mGameOptObservers.get(name);
            if (observers != null) {
                observers.remove(observer);
            }
        }
    }

    /** Keeps the map and reports it taken. */
    public synchronized boolean enableButtonTouchEventMap(String map) {
        mButtonTouchEventMap = map;
        return true;
    }

    /** The last button touch map given, or null before any. */
    public synchronized String getButtonTouchEventMap() {
        return mButtonTouchEventMap;
    }

    public void registerWaterfallObserver(MotoWaterfallObserver observer) {
        mWaterfallObservers.addIfAbsent(observer);
    }

    public void addWaterfallExpandedPackage(String packageName) {
        boolean changed;
        synchronized (mWaterfallExpandedPackages) {
            changed = mWaterfallExpandedPackages.add(packageName);
        }
        if (changed) {
            notifyWaterfallObservers();
        }
    }

    public void removeWaterfallExpandedPackage(String packageName) {
        boolean changed;
        synchronized (mWaterfallExpandedPackages) {
            changed = mWaterfallExpandedPackages.remove(packageName);
        }
        if (changed) {
            notifyWaterfallObservers();
        }
    }

    boolean isWaterfallExpanded(String packageName) {
        synchronized (mWaterfallExpandedPackages) {
            return mWaterfallExpandedPackages.contains(packageName);
        }
    }

    private void notifyWaterfallObservers() {
        for (MotoWaterfallObserver observer : mWaterfallObservers) {
            observer.onChange();
        }
    }

    private static String appOptKey(String name, String packageName) {
        return name + "/" + (packageName == null ? "" : packageName);
    }
}
