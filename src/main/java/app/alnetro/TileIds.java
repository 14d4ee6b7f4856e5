package app.alnetro;

/**
 * Metrics categories the toolkit tiles report: the performance dashboard has its own, every
 * other tile counts as a toolkit tile.
 */
public final class TileIds {
    public static final int TOOLKIT = 1;
    public static final int PERFORMANCE_DASHBOARD = 2;

    private TileIds() {
    }
}
