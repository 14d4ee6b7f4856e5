/*
 * Watches a secure setting through ContentObserver and, once it reports that device setup is
 * complete, runs the listener's applyStartupState on the main thread. Registering with a content
 * resolver and setting setupListener are left to the caller. While setupListener is null, changes
 * are only logged.
 */
package com.motorola.gamemode.common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import app.gamemode.GameModeStartupHandler;

import text.StringFormatter;

public final class SetupObserver extends ContentObserver {
    public static final String logTag;
    public final Context context;
    public final Handler mainHandler;
    public GameModeStartupHandler setupListener;
    public boolean listening;

    static {
        boolean debug = DebugFlags.DEBUG;
        logTag = DebugFlags.LogTags.getLogTag();
    }

    public SetupObserver(Context context) {
        // With a null handler, onChange arrives on a binder thread, which is why the listener call
        // is posted to mainHandler.
        super(null);
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final boolean isSetupFinished() {
        int settingValue = Settings.Secure.getInt(this.context.getContentResolver(), "user_setup_complete", 0);
        Log.d(logTag, StringFormatter.concat("OOB isSetupFinished = ", settingValue));
        return settingValue == 1;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean setupFinished = isSetupFinished();
        Log.d(logTag, "onChange: " + selfChange + " Setup complete:" + setupFinished);
        if (!setupFinished || this.setupListener == null) {
            return;
        }
        this.mainHandler.post(() -> this.setupListener.applyStartupState(this.context));
    }
}
