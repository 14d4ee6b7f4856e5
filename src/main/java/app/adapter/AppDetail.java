/*
 * Holds one app row for the manage games list: a package name and a display name fixed at
 * construction, plus a mutable gameMode flag that starts false. Equality compares all three fields
 * and the hash is built from the same three, so two entries that differ only in gameMode are
 * unequal.
 */
package app.adapter;

import app.collections.Hashing;
import kotlin.jvm.internal.Intrinsics;

public final class AppDetail {
    public final String packageName;
    public final String appName;
    /**
     * Flipped by GameSelectClickListener when its row is tapped; ManageGamesAdapter reads it to
     * choose the selected background and the check overlay on the icon.
     */
    public boolean gameMode;

    public AppDetail(String packageName, String appName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.packageName = packageName;
        this.appName = appName;
        this.gameMode = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppDetail)) {
            return false;
        }
        AppDetail other = (AppDetail) obj;
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appName, other.appName)) {
            return false;
        }
        return this.gameMode == other.gameMode;
    }

    @Override
    public final int hashCode() {
        // Starts from packageName's hash times 31, lets Hashing.step fold in appName, then adds
        // gameMode's Boolean hash; because gameMode is included, toggling the flag changes the
        // hash.
        int hashCode = this.packageName.hashCode() * 31;
        return Boolean.hashCode(this.gameMode) + Hashing.step(this.appName, hashCode, 31);
    }

    @Override
    public final String toString() {
        String packageName = this.packageName;
        String appName = this.appName;
        boolean isGameMode = this.gameMode;
        StringBuilder sb = new StringBuilder();
        sb.append("AppDetail(packageName=");
        sb.append(packageName);
        sb.append(", appName=");
        sb.append(appName);
        sb.append(", isGameMode=");
        sb.append(isGameMode);
        sb.append(")");
        return sb.toString();
    }
}
