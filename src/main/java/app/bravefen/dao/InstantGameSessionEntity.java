/*
 * Describes one play session of a game: its numeric id, the game and provider it belongs to, and
 * its launch and play times. All five fields are final and set once in the constructor, and
 * equals, hashCode and toString each use all five.
 */
package app.bravefen.dao;

import app.collections.Hashing;
import kotlin.jvm.internal.Intrinsics;

public final class InstantGameSessionEntity {

    public final int sessionId;
    public final String gameId;
    public final String provider;
    public final long launchTime;
    public final long playTime;

    /**
     * gameId and provider throw on null; the numeric fields accept any value, so no range is
     * enforced on the times.
     */
    public InstantGameSessionEntity(int sessionId, String gameId, String provider, long launchTime, long playTime) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.sessionId = sessionId;
        this.gameId = gameId;
        this.provider = provider;
        this.launchTime = launchTime;
        this.playTime = playTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstantGameSessionEntity)) {
            return false;
        }
        InstantGameSessionEntity instantGameSessionEntity = (InstantGameSessionEntity) obj;
        // sessionId is compared first, so two sessions with the same game, provider and times but
        // different ids are distinct.
        if (this.sessionId != instantGameSessionEntity.sessionId || !Intrinsics.areEqual(this.gameId, instantGameSessionEntity.gameId) || !Intrinsics.areEqual(this.provider, instantGameSessionEntity.provider) || this.launchTime != instantGameSessionEntity.launchTime || this.playTime != instantGameSessionEntity.playTime) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines sessionId, gameId, provider, launchTime and playTime in the order equals checks
        // them, adding playTime last without a further multiplication by 31.
        return Long.hashCode(this.playTime) + ((Long.hashCode(this.launchTime) + Hashing.step(this.provider, Hashing.step(this.gameId, Integer.hashCode(this.sessionId) * 31, 31), 31)) * 31);
    }

    public final String toString() {
        return "InstantGameSessionEntity(sessionId=" + this.sessionId + ", gameId=" + this.gameId + ", provider=" + this.provider + ", launchTime=" + this.launchTime + ", playTime=" + this.playTime + ")";
    }
}
