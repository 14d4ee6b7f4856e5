/*
 * Serializes a snapshot of sidebar tiles to JSON, writes it to a per-profile file in the app's
 * files directory, stores that profile as the current one in shared preferences and updates a stat
 * through the manager's GameStats. create and invoke follow the coroutine lambda protocol: each
 * run gets a fresh instance holding the same tile list and manager. invokeSuspend does all its
 * work without suspending and either returns Unit or throws. The manager's profile is read when
 * the body runs, not when the coroutine is built.
 */
package com.motorola.gamemode.overlay;

import android.util.Log;




import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.motorola.gamemode.common.DebugFlags;






import dorvaza.GameStats;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;


import app.alnetro.GameProfile;

import app.firstlaunch.GameModePrefs;



import overlay.tiles.TileData;
import com.google.gson.stream.JsonWriter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine responsible for saving the current sidebar tile configuration
 * to a JSON file and updating the game mode preferences.
 */
@DebugMetadata(
        c = "com.motorola.gamemode.overlay.SidebarEditManager$saveChanges$3",
        f = "SidebarEditManager.kt",
        l = {},
        m = "invokeSuspend")
public final class SaveChangesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // List built by saveChanges for this coroutine; it is copied to a List before serializing.
    public final ArrayList<TileData> tiles;
    public final SidebarEditManager manager;

    /**
     * Constructs a new SaveChangesCoroutine.
     *
     * @param tiles  The list of tile data to be saved.
     * @param manager The SidebarEditManager instance that initiated the save.
     * @param continuation The continuation for the coroutine.
     */
    public SaveChangesCoroutine(ArrayList<TileData> tiles, SidebarEditManager manager, Continuation<? super SaveChangesCoroutine> continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.tiles = tiles;
        this.manager = manager;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; the new instance shares this one's tile list and manager.
        return (Continuation<Unit>) (Continuation) new SaveChangesCoroutine(this.tiles, this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Because invokeSuspend never suspends, invoke returns Unit on success.
        return ((SaveChangesCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

            // Rethrows the failure if the coroutine was resumed with one.
            ResultKt.throwOnFailure(obj);

            Gson gson = new Gson();
            Object tilesList = CollectionsKt.toList(this.tiles);

            // Gson is given the list's runtime class rather than a parameterized type.
            Class cls = tilesList.getClass();
            StringWriter writer = new StringWriter();
            try {
                // keeps the IOException handler below reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                JsonWriter jsonWriter = new JsonWriter(writer);
                // Strict output that copies Gson's HTML escaping setting and leaves out null
                // fields, so a tile field that is null has no entry in the file.
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                jsonWriter.setLenient(false);
                jsonWriter.setSerializeNulls(false);

                gson.toJson(tilesList, cls, jsonWriter);
            } catch (IOException e) {
                // Write failures into the StringWriter surface as Gson's unchecked
                // JsonIOException.
                throw new JsonIOException(e);
            }
            String string = writer.toString();

            String fileName;
            SidebarEditManager sidebarEditManager = this.manager;
            // The ordinal picks the file: 0 writes pro.json, 1 essential.json, 2 custom.json; any
            // other ordinal throws NoWhenBranchMatchedException before anything is written.
            switch (sidebarEditManager.profile.ordinal()) {
                case 0:
                    fileName = "pro.json";
                    break;
                case 1:
                    fileName = "essential.json";
                    break;
                case 2:
                    fileName = "custom.json";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // FileOutputStream without the append flag truncates, so each save replaces that
            // profile's previous file.
            File file = new File(sidebarEditManager.context.getFilesDir(), fileName);
            Intrinsics.checkNotNull(string);
            Charset charset = Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(charset, "charset");
            byte[] bytes = string.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");

            // the stream is closed whether or not the write fails
            final FileOutputStream fileOut = new FileOutputStream(file);
            try {
                fileOut.write(bytes);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileOut, th);
                }
            }
            CloseableKt.closeFinally(fileOut, null);

            GameModePrefs preferenceManager = sidebarEditManager.getPreferenceManager();
            GameProfile currentProfile = sidebarEditManager.profile;

            Intrinsics.checkNotNullParameter(currentProfile, "newProfile");

            if (DebugFlags.DEBUG) {
                Log.d(GameModePrefs.TAG, "setCurrentProfile: " + currentProfile);
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferenceManager.getSharedPreferences().edit().putString(preferenceManager.context.getString(com.motorola.gamemode.R.string.key_get_profile), currentProfile.name()).apply();
            GameStats gameStats = sidebarEditManager.gameStats;
            if (gameStats != null) {
                gameStats.updateValue(null, "tk_cust_mod");
                return Unit.INSTANCE;
            }
            // Reached only when gameStats was never assigned; by then the file and the preference
            // are already written.
            Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
            throw null;
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
