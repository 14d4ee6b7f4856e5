/*
 * Stores the Moto settings engine version in the app's preferences under "moto_version".
 * Companion.saveMotoVersion launches SaveMotoVersion on GameListUpdater.sScope when forced or when
 * no value is stored yet. The coroutine asks a content provider for the version, keeps 2 when the
 * call fails or returns no bundle, and writes the result. SaveMotoVersion follows the
 * suspend-lambda shape: create builds a fresh instance for each run, and invoke chains create and
 * invokeSuspend.
 */
package com.motorola.gamemode.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.firstlaunch.SettingsStore;

import app.gamemode.GameListUpdater;

import logging.IntLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class MotoAppUtils {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @DebugMetadata(c = "com.motorola.gamemode.common.MotoAppUtils$Companion$saveMotoVersion$1", f = "MotoAppUtils.kt", l = {}, m = "invokeSuspend")
    public static final class SaveMotoVersion extends SuspendLambda implements Function2<Object, Object, Object> {
        // Context captured for the run; create passes it on to each new instance.
        final Context $context;

        public SaveMotoVersion(Context context, Continuation<? super SaveMotoVersion> continuation) {
            super(2, (Continuation) continuation);
            this.$context = context;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            return (Continuation) new SaveMotoVersion(this.$context, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object coroutineScope, Object continuation) {
            // Runs the body at once with Unit as the resumed value. The body never suspends, so it
            // finishes within this call.
            return ((SaveMotoVersion) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure, before any work is done.
            ResultKt.throwOnFailure(result);
            if (DebugFlags.DEBUG) {
                Log.d(MotoAppUtils.TAG, "saveMotoVersionInternal: ");
            }
            Context context = this.$context;
            SettingsStore settingsStore = new SettingsStore(context);
            // falls back to 2 when the provider gives no version
            int engineVersion = 2;
            try {
                // A null bundle keeps the default of 2. A bundle without the key yields 0 from
                // getInt.
                Bundle returnBundle = context.getContentResolver().call("com.motorola.moto.settings.provider", "getEngineVersion", (String) null, (Bundle) null);
                if (returnBundle != null) {
                    engineVersion = returnBundle.getInt("engineVersion");
                }
            } catch (NullPointerException e) {
                if (DebugFlags.DEBUG) {
                    Log.e(MotoAppUtils.TAG, "Uri or Method is null, error= " + e);
                }
            } catch (IllegalArgumentException e2) {
                if (DebugFlags.DEBUG) {
                    Log.e(MotoAppUtils.TAG, "Unknown uri, error= " + e2);
                }
            } catch (Exception e3) {
                if (DebugFlags.DEBUG) {
                    Log.d(MotoAppUtils.TAG, "Some unknown exception occurred. " + e3);
                }
            }
            if (DebugFlags.DEBUG) {
                IntLog.log("EngineVersion = ", engineVersion, MotoAppUtils.TAG);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            settingsStore.prefs.edit().putInt("moto_version", engineVersion).apply();
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {

        public static void saveMotoVersion(Context context, boolean forceSave) {
            SettingsStore settingsStore = new SettingsStore(context);
            // Without forceSave, the lookup is skipped whenever any version is already stored,
            // whatever its value.
            if (forceSave || !settingsStore.prefs.contains("moto_version")) {
                // Fire-and-forget: this returns before the version is stored.
                BuildersKt.launch(GameListUpdater.sScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveMotoVersion(context, null));
            }
        }
    }
}
