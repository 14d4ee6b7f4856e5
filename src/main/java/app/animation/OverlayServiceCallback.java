/*
 * Declares one callback, onOverlayServiceReady, that receives a VBOverlayService instance.
 */
package app.animation;

import com.motorola.gamemode.virtualtrigger.VBOverlayService;

public interface OverlayServiceCallback {
	void onOverlayServiceReady(VBOverlayService overlayService);
}
