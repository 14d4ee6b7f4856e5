/*
 * Exposes an H5GameStats instance through its single getter.
 */
package app.bradanex;

import app.stats.H5GameStats;

public interface StatsProvider {
    H5GameStats getStats();
}
