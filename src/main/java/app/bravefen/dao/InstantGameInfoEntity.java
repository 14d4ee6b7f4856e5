/*
 * Holds one game's catalog record and exposes it through the InstantGameInfo getters. Every field
 * is final except rank. equals compares all thirteen fields, hashCode folds in each of them, and
 * toString prints each of them, so two entities match only when every field matches.
 */
package app.bravefen.dao;

import app.collections.Hashing;
import catalog.GameCatalog;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class InstantGameInfoEntity implements InstantGameInfo {
    public final Set<GameCatalog.Category> categories;
    public final String description;
    public final String gameId;
    public final String gameName;
    public final String horizontalBannerSrc;
    public final String iconSrc;
    public final String launchUrl;
    public final int orientation;
    public final String ownership;
    public final String provider;
    /**
     * This is the only non-final field, and equals and hashCode both include it, so changing rank
     * changes how the entity compares and hashes, even while it sits in a HashSet or as a HashMap
     * key.
     */
    public int rank;
    public final String trailerSrc;
    public final String verticalBannerSrc;

    /**
     * gameId, provider, gameName, description, launchUrl and iconSrc throw on null. categories,
     * ownership and the three media sources are stored without a check.
     */
    public InstantGameInfoEntity(String gameId, String provider, String gameName, HashSet<GameCatalog.Category> categories, String description, String launchUrl, int orientation, String iconSrc, int rank, String ownership, String horizontalBannerSrc, String verticalBannerSrc, String trailerSrc) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(gameName, "gameName");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(launchUrl, "launchUrl");
        Intrinsics.checkNotNullParameter(iconSrc, "iconSrc");
        this.gameId = gameId;
        this.provider = provider;
        this.gameName = gameName;
        this.categories = categories;
        this.description = description;
        this.launchUrl = launchUrl;
        this.orientation = orientation;
        this.iconSrc = iconSrc;
        this.rank = rank;
        this.ownership = ownership;
        this.horizontalBannerSrc = horizontalBannerSrc;
        this.verticalBannerSrc = verticalBannerSrc;
        this.trailerSrc = trailerSrc;
    }

    @Override
    public final int getOrientation() {
        return this.orientation;
    }

    @Override
    public final String getLaunchUrl() {
        return this.launchUrl;
    }

    @Override
    public final String getGameName() {
        return this.gameName;
    }

    @Override
    public final String getProvider() {
        return this.provider;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    /**
     * Identity is a shortcut; otherwise the other object must be an InstantGameInfoEntity and
     * every field must match. Intrinsics.areEqual treats two nulls as equal and otherwise uses
     * equals, so categories compare as sets, regardless of order.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantGameInfoEntity)) {
            return false;
        }
        InstantGameInfoEntity instantGameInfoEntity = (InstantGameInfoEntity) obj;
        if (!Intrinsics.areEqual(this.gameId, instantGameInfoEntity.gameId) || !Intrinsics.areEqual(this.provider, instantGameInfoEntity.provider) || !Intrinsics.areEqual(this.gameName, instantGameInfoEntity.gameName) || !Intrinsics.areEqual(this.categories, instantGameInfoEntity.categories) || !Intrinsics.areEqual(this.description, instantGameInfoEntity.description) || !Intrinsics.areEqual(this.launchUrl, instantGameInfoEntity.launchUrl)) {
            return false;
        }
        // The ints orientation and rank compare with !=; the remaining fields go through the
        // null-tolerant areEqual.
        if (this.orientation != instantGameInfoEntity.orientation || !Intrinsics.areEqual(this.iconSrc, instantGameInfoEntity.iconSrc) || this.rank != instantGameInfoEntity.rank || !Intrinsics.areEqual(this.ownership, instantGameInfoEntity.ownership) || !Intrinsics.areEqual(this.horizontalBannerSrc, instantGameInfoEntity.horizontalBannerSrc) || !Intrinsics.areEqual(this.verticalBannerSrc, instantGameInfoEntity.verticalBannerSrc) || !Intrinsics.areEqual(this.trailerSrc, instantGameInfoEntity.trailerSrc)) {
            return false;
        }
        return true;
    }

    @Override
    public final String getIconSrc() {
        return this.iconSrc;
    }

    @Override
    public final String getGameId() {
        return this.gameId;
    }

    @Override
    public final int getRank() {
        return this.rank;
    }

    /**
     * Folds in the fields in the order equals checks them, starting from gameId and ending with
     * trailerSrc, so each field that equals compares also feeds the hash.
     */
    public final int hashCode() {
        int result = Hashing.step(this.launchUrl, Hashing.step(this.description, (this.categories.hashCode() + Hashing.step(this.gameName, Hashing.step(this.provider, this.gameId.hashCode() * 31, 31), 31)) * 31, 31), 31);
        result = Hashing.step(this.rank, Hashing.step(this.iconSrc, Hashing.step(this.orientation, result, 31), 31), 31);
        // Each nullable field adds 0 when null before the running total is multiplied by 31; for
        // example, a null ownership turns a running result of r into r * 31.
        result = (result + (this.ownership == null ? 0 : this.ownership.hashCode())) * 31;
        result = (result + (this.horizontalBannerSrc == null ? 0 : this.horizontalBannerSrc.hashCode())) * 31;
        result = (result + (this.verticalBannerSrc == null ? 0 : this.verticalBannerSrc.hashCode())) * 31;
        // The last field is added without a further multiplication by 31.
        return result + (this.trailerSrc == null ? 0 : this.trailerSrc.hashCode());
    }

    @Override
    public final Set<GameCatalog.Category> getCategories() {
        return this.categories;
    }

    public final String toString() {
        // The categories field is printed under the label "category".
        return "InstantGameInfoEntity(gameId=" + this.gameId + ", provider=" + this.provider + ", gameName=" + this.gameName + ", category=" + this.categories + ", description=" + this.description + ", launchUrl=" + this.launchUrl + ", orientation=" + this.orientation + ", iconSrc=" + this.iconSrc + ", rank=" + this.rank + ", ownership=" + this.ownership + ", horizontalBannerSrc=" + this.horizontalBannerSrc + ", verticalBannerSrc=" + this.verticalBannerSrc + ", trailerSrc=" + this.trailerSrc + ")";
    }
}
