/*
 * Callback interface whose one method receives a list of loaded tiles.
 */
package overlay.tiles;

import java.util.ArrayList;

public interface TileListCallback {
    void onTilesLoaded(ArrayList tiles);
}
