/*
 * Extends the shared game mode content provider with one extra route. A query on the gamemode path
 * returns a one-row cursor holding 1 or 0 for whether game mode is enabled in the settings
 * preferences. Every other URI goes to the parent's matcher and query. The constructor registers
 * three app_table routes on the inherited matcher.
 */
package com.motorola.gamemode.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.firstlaunch.GameModePrefs;

import app.gamemode.provider.GamemodeContentProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GameAppsProvider extends GamemodeContentProvider {
    /**
     * A separate static matcher that holds only the gamemode path under code 5; query checks it
     * before the inherited matcher.
     */
    public static final UriMatcher uriMatcher2;

    static {
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI("com.motorola.gamemode.data", "gamemode", 5);
        uriMatcher2 = uriMatcher;
    }

    public GameAppsProvider() {
        // The inherited authority must be set first because the following addURI calls read it.
        cachedAuthority = "com.motorola.gamemode.data";
        uriMatcher.addURI("com.motorola.gamemode.data", "app_table/category/*/*", 1);
        uriMatcher.addURI(cachedAuthority, "app_table/package/*/*", 2);
        uriMatcher.addURI(cachedAuthority, "app_table/cli_games/*/", 3);
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (uriMatcher2.match(uri) != 5) {
            // Anything that does not match code 5, the app_table routes included, is served by the
            // parent provider.
            return super.query(uri, strArr, str, strArr2, str2);
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        GameModePrefs gameModePrefs = new GameModePrefs(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings_pref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        gameModePrefs.sharedPreferences = sharedPreferences;
        // The column is named after the first path segment, so a query ending in /gamemode yields
        // one column named gamemode.
        String str3 = uri.getPathSegments().get(0);
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{str3});
        // The flag is stored as an int, for example 1 when game mode is enabled.
        matrixCursor.newRow().add(Integer.valueOf(gameModePrefs.isGameModeEnabled() ? 1 : 0));
        return matrixCursor;
    }
}
