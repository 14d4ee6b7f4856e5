package app.bravefen.dao;

import java.util.HashSet;
import java.util.Set;

/**
 * An H5 instant game as the catalog, the recommendation notifications and the Explore screen see
 * it. The names those users read (name, score, tags, the URLs) are derived from the stored fields.
 */
public interface InstantGameInfo {
    String getGameId();

    String getGameName();

    String getProvider();

    String getDescription();

    String getLaunchUrl();

    String getIconSrc();

    int getOrientation();

    int getRank();

    Set<?> getCategories();

    default String getName() {
        return getGameName();
    }

    /**
     * Higher is better: rank 1 scores highest, and a game not yet ranked (rank -1) scores lowest.
     */
    default int getScore() {
        int rank = getRank();
        return rank > 0 ? -rank : Integer.MIN_VALUE;
    }

    /** The categories a game shares with another decide whether it is recommended after it. */
    default Set<Object> getTags() {
        return new HashSet<Object>(getCategories());
    }

    default String getGameUrl() {
        return getLaunchUrl();
    }

    default String getIconUrl() {
        return getIconSrc();
    }

    default String getThumbnailUrl() {
        return getIconSrc();
    }

    default Set<?> getCategory() {
        return getCategories();
    }
}
