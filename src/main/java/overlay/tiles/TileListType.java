/*
 * Type token capturing List<? extends TileData>, so Gson knows the element type when it parses.
 */
package overlay.tiles;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TileListType extends TypeToken<List<? extends TileData>> {
}
