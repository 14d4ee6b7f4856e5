/*
 * Records when a game from a given provider was last played and the position stored for its
 * toolkit, as a value with field-by-field equality. gameId, provider and lastPlayedTime can be
 * reassigned after construction, while toolkitPosition is fixed.
 */
package app.bravefen.dao;

import app.collections.Hashing;
import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;

public final class InstantGamePlayedEntity {
    public String gameId;
    public long lastPlayedTime;
    public String provider;
    public final Point toolkitPosition;

    /**
     * gameId and provider throw on null; toolkitPosition is stored without a check.
     */
    public InstantGamePlayedEntity(String gameId, String provider, long lastPlayedTime, Point toolkitPosition) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.gameId = gameId;
        this.provider = provider;
        this.lastPlayedTime = lastPlayedTime;
        this.toolkitPosition = toolkitPosition;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantGamePlayedEntity)) {
            return false;
        }
        InstantGamePlayedEntity instantGamePlayedEntity = (InstantGamePlayedEntity) obj;
        // lastPlayedTime is part of the comparison, so two records for the same game played at
        // different times are not equal; Point equality compares x and y.
        if (!Intrinsics.areEqual(this.gameId, instantGamePlayedEntity.gameId) || !Intrinsics.areEqual(this.provider, instantGamePlayedEntity.provider) || this.lastPlayedTime != instantGamePlayedEntity.lastPlayedTime || !Intrinsics.areEqual(this.toolkitPosition, instantGamePlayedEntity.toolkitPosition)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Built from gameId, provider, lastPlayedTime and toolkitPosition, the same four fields
        // that equals compares.
        return this.toolkitPosition.hashCode() + ((Long.hashCode(this.lastPlayedTime) + Hashing.step(this.provider, this.gameId.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        return "InstantGamePlayedEntity(gameId=" + this.gameId + ", provider=" + this.provider + ", lastPlayedTime=" + this.lastPlayedTime + ", toolkitPosition=" + this.toolkitPosition + ")";
    }
}
