/*
 * Serves launcher card and container data through a content provider. onCreate fills a shared
 * UriMatcher whose match codes double as CardType ordinals. query turns a match into a card type,
 * and buildCursor builds the matching cursor, first running setup helpers that write static fields
 * on the card and cursor classes those builders read. update does not write rows; it parses a
 * boolean from the values and broadcasts it to the game-mode enabled receiver. Delete, getType and
 * insert only log.
 */
package com.motorola.gamemode.launcher.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import app.gamecontainer.GameContainerProvider;
import app.gamecontainer.GameSettingsProvider;
import app.launcher.cards.FamilyCardProvider;
import app.launcher.cards.GameCenterCardProvider;
import app.launcher.cards.HeroCardProvider;
import launcher.cursor.FamilyContainerCursor;
import launcher.cursor.GameHeroContainerCursor;
import launcher.cursor.GameSettingsContainerCursor;
import app.gamemode.cursor.FamilyCardCursor;
import app.gamemode.cursor.GameSettingsCursor;
import app.gamemode.cursor.HeroCardCursor;
import app.firstlaunch.GameModePrefs;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class SettingsProvider extends ContentProvider {

    /**
     * Built with -1 as its no-match code, so query treats any negative result as unknown. The
     * matcher is static and shared by every instance of the provider.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        // Deletion is not supported: it logs an error and reports zero rows.
        Log.e(TAG, "Delete called unexpectedly");
        return 0;
    }

    /**
     * Needs a context with an application context and throws IllegalStateException otherwise. Only
     * on devices where isMotoV3 is true does it point the game-center card and container action at
     * the settings action and switch both titles to the V3 app name; on other devices these static
     * fields are left as they are.
     */
    public final void setupFeatureActions() {
        Context context = getContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            throw new IllegalStateException();
        } else if (ViewUtils.isMotoV3(applicationContext)) {
            GameCenterCardProvider.ACTION = "com.motorola.gamemode.ACTION_SETTINGS";
            GameCenterCardProvider.titleRes = R.string.moto_v3_app_name;
            GameSettingsContainerCursor.gameCenterAction = "com.motorola.gamemode.ACTION_SETTINGS";
            GameSettingsContainerCursor.gameTitle = R.string.moto_v3_app_name;
        }
    }

    /**
     * Hero counterpart of setupFeatureActions, with the same context requirement and the same
     * device check.
     */
    public final void setupHeroActions() {
        Context context = getContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            throw new IllegalStateException();
        } else if (ViewUtils.isMotoV3(applicationContext)) {
            HeroCardProvider.heroAction = "com.motorola.gamemode.ACTION_SETTINGS";
            GameHeroContainerCursor.gameCenterAction = "com.motorola.gamemode.ACTION_SETTINGS";
        }
    }

    public final void setupFeatureEnabled() {
        Context context = getContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) {
            throw new IllegalStateException();
        } else {
            // The single off flag is copied into both GameCenterCardProvider.gameModeOff and
            // GameSettingsContainerCursor.switchEnabled.
            boolean isOff = ViewUtils.isGameModeOff(applicationContext);
            GameCenterCardProvider.gameModeOff = isOff;
            GameSettingsContainerCursor.switchEnabled = isOff;
        }
    }

    public final void setupSwitchStatus() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "setupSwitchStatus");
        }
        GameModePrefs gameModePrefs = new GameModePrefs(requireContext());
        // The preferences object is replaced with the settings_pref file opened in private mode
        // (0) before reading, so isGameModeEnabled reads that file. The result is copied into the
        // three static enabled fields that the features and settings builders use.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("settings_pref", 0);
        gameModePrefs.sharedPreferences = sharedPreferences;
        boolean isEnabled = gameModePrefs.isGameModeEnabled();
        GameCenterCardProvider.switchEnabled = isEnabled;
        GameSettingsContainerCursor.enabled = isEnabled;
        GameSettingsCursor.enabled = isEnabled;
        Log.d(TAG, "isEnabled = " + isEnabled);
    }

    @Override
    public String getType(Uri uri) {
        Log.e(TAG, "getType called unexpectedly");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Insertion is not supported; it returns a null URI and logs only in debug builds.
        if (DebugFlags.DEBUG) {
            Log.e(TAG, "insert called unexpectedly");
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            Log.d(TAG, "onCreate");
        }
        Context context = getContext();
        // Looks up the user service by its string name, and the instanceof check turns a missing
        // or unexpected service into null.
        Object systemService = context != null ? context.getSystemService("user") : null;
        UserManager userManager = systemService instanceof UserManager ? (UserManager) systemService : null;
        if (debug) {
            String str5 = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("isSystemUser = ");
            sb.append(userManager != null ? Boolean.valueOf(userManager.isSystemUser()) : null);
            Log.d(str5, sb.toString());
        }
        // Only the system user gets the full URI set. Every secondary user, including one whose
        // user service is missing, takes the family-only branch below.
        if (userManager != null && userManager.isSystemUser()) {
            if (debug) {
                Log.d(TAG, "registerUri");
            }
            // Each match code must equal the CardType ordinal that buildCursor handles for that
            // path. This one is the literal 0; the rest come from static fields on the provider
            // and cursor classes.
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "gamecontainer", 0);
            if (debug) {
                Log.d(GameSettingsProvider.tag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "gamecontainer/SETTINGS", GameSettingsProvider.containerType);
            if (debug) {
                Log.d(GameContainerProvider.tag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "gamecontainer/game", GameContainerProvider.containerType);
            if (debug) {
                Log.d(FamilyCardProvider.TAG, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "families", FamilyCardProvider.SORT_ORDER);
            if (debug) {
                Log.d(GameCenterCardProvider.TAG, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "features", GameCenterCardProvider.PRIORITY);
            if (debug) {
                Log.d(HeroCardProvider.TAG, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "heroes", HeroCardProvider.PRIORITY);
            if (debug) {
                Log.d(FamilyContainerCursor.tag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v4/families", FamilyContainerCursor.sortOrder);
            if (debug) {
                Log.d(GameSettingsContainerCursor.tag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v4/features", GameSettingsContainerCursor.secondaryDescription);
            if (debug) {
                Log.d(GameHeroContainerCursor.tag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v4/heroes", GameHeroContainerCursor.sortOrder);
            if (debug) {
                Log.d(FamilyCardCursor.logTag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v5/families", FamilyCardCursor.familyVersion);
            if (debug) {
                Log.d(GameSettingsCursor.logTag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v5/features", GameSettingsCursor.priority);
            if (debug) {
                Log.d(HeroCardCursor.logTag, "registerUri");
            }
            uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v5/heroes", HeroCardCursor.priority);
            return true;
        }
        // Secondary users only get the family URIs
        if (debug) {
            Log.d(FamilyCardProvider.TAG, "registerUri");
        }
        uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "families", FamilyCardProvider.SORT_ORDER);
        if (debug) {
            Log.d(FamilyContainerCursor.tag, "registerUri");
        }
        uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v4/families", FamilyContainerCursor.sortOrder);
        if (debug) {
            Log.d(FamilyCardCursor.logTag, "registerUri");
        }
        uriMatcher.addURI("com.motorola.gamemode.launcher.provider", "v5/families", FamilyCardCursor.familyVersion);
        // Returns false after registering only the three family paths, so for secondary users
        // every other path gets no match.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "Query, Uri= " + uri + ", \nProjection = " + strArr + ", \nSelection = " + str + ",\nOrder = " + str2);
        }
        AbstractCursor matrixCursor = null;
        try {
            // A no-match result, or any exception thrown while matching or building, makes the
            // query return null instead of a cursor.
            int match = uriMatcher.match(uri);
            if (match < 0) {
                Log.w(TAG, "could not match uri");
                return null;
            }
            if (DebugFlags.DEBUG) {
                Log.d(TAG, "Query, match uri= " + uri + ", id= " + match);
            }
            // The match code is used directly as an index into CardType.values(), so a code
            // outside that array is caught below as an error.
            matrixCursor = buildCursor(GameModeProvider.CardType.values()[match], strArr);
        } catch (Throwable th) {
            Log.e(TAG, "error handling query, " + th);
        }
        if (matrixCursor != null) {
            Context context = getContext();
            if (context != null) {
                // Registering the notification URI lets clients holding this cursor be told when
                // data at the same URI changes.
                matrixCursor.setNotificationUri(context.getApplicationContext().getContentResolver(), uri);
            }
        }
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "MatrixCursor = " + matrixCursor);
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        String str2 = TAG;
        Log.d(str2, "URI = " + uri + ", values = " + contentValues + ", selection = " + str + ", Args = " + strArr);
        // The value is parsed from the text form of the ContentValues, not read by key: a single
        // entry such as value=true splits on the equals sign into value and true, and index 1 is
        // parsed. Anything other than true, ignoring case, gives false, and empty values make
        // index 1 throw.
        boolean z = Boolean.parseBoolean((String) StringsKt.split(String.valueOf(contentValues), new String[]{"="}, false, 0).get(1));
        if (DebugFlags.DEBUG) {
            Log.d(str2, "setting GameMode state to " + z);
        }
        Intent intent = new Intent();
        intent.setAction("com.motorola.gamemode.action.ENABLED");
        intent.putExtra("enabled", z);
        // The explicit component sends the broadcast only to GMEnabledReceiver in the game-mode
        // package. If the context is null, nothing is sent.
        intent.setComponent(new ComponentName("com.motorola.gamemode", "com.motorola.gamemode.GMEnabledReceiver"));
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }
        // Always reports zero rows, because nothing is stored here; the state changes only through
        // the broadcast.
        return 0;
    }

    public final MatrixCursor buildCursor(GameModeProvider.CardType cardType, String[] strArr) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "uriType = " + cardType);
        }
        // Cases 0–2 are the container URIs, 3–5 the unversioned families, features and heroes, 6–8
        // the v4 paths and 9–11 the v5 paths. The features and heroes builders first run setup
        // helpers so the static fields they read are current.
        switch (cardType.ordinal()) {
        case 0:
            return new com.motorola.gamemode.launcher.provider.v1.GameContainerProvider().query(strArr);
        case 1:
            return new GameSettingsProvider().createCursor(null, strArr);
        case 2:
            return new GameContainerProvider().createCursor(null, strArr);
        case 3:
            return new FamilyCardProvider().createCursor(null, strArr);
        case 4:
            setupSwitchStatus();
            setupFeatureActions();
            setupFeatureEnabled();
            return new GameCenterCardProvider().createCursor(null, strArr);
        case 5:
            setupHeroActions();
            return new HeroCardProvider().createCursor(null, strArr);
        case 6:
            return new FamilyContainerCursor().createCursor(null, strArr);
        case 7:
            setupSwitchStatus();
            setupFeatureActions();
            setupFeatureEnabled();
            return new GameSettingsContainerCursor().createCursor(null, strArr);
        case 8:
            setupHeroActions();
            return new GameHeroContainerCursor().createCursor(null, strArr);
        case 9:
            return new FamilyCardCursor().createCursor(null, strArr);
        case 10:
        {
            setupSwitchStatus();
            Bundle bundle = new Bundle();
            Context context = requireContext();
            // TYPE is 1 only when game mode is not off and isNotEnterpriseEdition returns false.
            // For example, game mode on and isNotEnterpriseEdition true gives 0, and game mode off
            // always gives 0.
            bundle.putInt("TYPE", !ViewUtils.isGameModeOff(context) && !MomentsLauncherUtils.isNotEnterpriseEdition(requireContext()) ? 1 : 0);
            return new GameSettingsCursor().createCursor(bundle, strArr);
        }
        case 11:
            setupHeroActions();
            return new HeroCardCursor().createCursor(null, strArr);
        default:
            // Reached only for a CardType ordinal above 11. The query catches it and returns null.
            throw new NoWhenBranchMatchedException();
        }
    }
}
