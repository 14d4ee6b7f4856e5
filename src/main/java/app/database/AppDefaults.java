/*
 * Supplies starting values for database rows: a game-mode entity for one package that uses the
 * shared unset toolkit position, and an app entity built from a new usage record plus an empty
 * mode record. The static block runs once when the class first loads, so both fields are set
 * before either factory method can run.
 */
package app.database;

import device.support.DebugFlags;

import java.util.Date;

import kotlin.Pair;

public final class AppDefaults {
    /** Toolkit position used when none has been set. */
    public static final Pair<Integer, Integer> unsetPair;
    public static final String defaultLabel;

    static {
        final boolean loggingEnabled = DebugFlags.loggingEnabled;
        defaultLabel = DebugFlags.LogTagHelper.callerTag();
        unsetPair = new Pair<Integer, Integer>(-1, -1);
    }

    public static GameModeEntity createDefaultGameMode(String packageName) {
        // The shared unsetPair object is passed as the toolkit position. The remaining arguments
        // are positional and must follow the GameModeEntity constructor order.
        return new GameModeEntity(packageName, unsetPair,
                "0,0,0,0,2,2,3,0",
                "2",
                0,
                0,
                0,
                -1,
                2,
                0,
                100,
                0,
        false,
        -1L);
    }


    public static AppEntity createAppInfo(String packageName, int userId) {
        // The usage record's arguments follow the order the query callables use: category 4,
        // last-used time -1, counter 0, and the current time as install time. The mode record
        // starts with an empty modes string.
        return AppEntity.Factory.fromAppInfoAndMode(
                // AppInfoEntity
                new AppInfoEntity(packageName,
                        userId,
                        4,
                        -1,
                        0,
                        new Date()),

                // ModeEntity
                new ModeEntity(userId, packageName, ""));
    }




}
