/*
 * Value holder for one game detail row, with a package name, an app name and an image URL,
 * compared field by field in equals.
 */
package app.moments3;

import kotlin.jvm.internal.Intrinsics;

public
final class GameDetailEntity {

    public final String packageName;
    public final String appName;

    /**
     * This is the only mutable field, and both equals and hashCode read it, so changing it on an
     * object already used as a hash key changes its hash.
     */
    public String imageUrl;

    /**
     * Each of the three arguments goes through Intrinsics.checkNotNullParameter, which throws if
     * it is null.
     */
    public GameDetailEntity(String packageName, String appName, String imageUrl) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.packageName = packageName;
        this.appName = appName;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameDetailEntity)) {
            return false;
        }
        GameDetailEntity gameDetailEntity = (GameDetailEntity) obj;
        return Intrinsics.areEqual(this.packageName, gameDetailEntity.packageName) && Intrinsics.areEqual(this.appName, gameDetailEntity.appName) && Intrinsics.areEqual(this.imageUrl, gameDetailEntity.imageUrl);
    }

    @Override
    public final int hashCode() {
        // Combines packageName and then appName through HashUtils.combine with multiplier 31, then
        // adds imageUrl's hash, so all three fields that equals compares feed into the result.
        return this.imageUrl.hashCode() + hashing.HashUtils.combine(this.appName, this.packageName.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "GameDetailEntity(packageName=" + this.packageName + ", appName=" + this.appName + ", imageUrl=" + this.imageUrl + ")";
    }
}
