/*
 * Calls onGameOptStateChanged once a second until the tile is unbound.
 */
package app.alnetro

import kotlinx.coroutines.delay

suspend fun PerformanceDashboardTile.updateFps() {
  while (true) {
    if (!isBound) return
    onGameOptStateChanged()
    delay(1000L)
  }
}
