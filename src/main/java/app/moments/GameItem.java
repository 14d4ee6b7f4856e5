package app.moments;

import android.graphics.drawable.Drawable;

/**
 * A game of the last-played row. packageName is what launches the game: an app's package, or
 * the page URL of an H5 game. The row shows the image at iconUrl, or icon when there is no URL.
 */
public final class GameItem {
   public final String name;
   public final String iconUrl;
   public final String packageName;
   public Drawable icon;

   public GameItem(String name, String iconUrl, String packageName) {
      this.name = name;
      this.iconUrl = iconUrl;
      this.packageName = packageName;
   }
}
