/*
 * Loads the sorted app list on the IO dispatcher, then switches to Main for everything else. On
 * Main it replaces the freeform edit adapter's apps with that list and rebuilds the
 * selected-package set from the apps flagged selected. It then picks an icon mask drawable from
 * the system theme overlay setting and refreshes the adapter.
 */
package overlay.coroutines

import android.provider.Settings
import com.motorola.gamemode.R
import com.motorola.gamemode.common.ViewUtils
import com.motorola.gamemode.overlay.ToolkitOverlayController
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ToolkitOverlayController.AllAppsObserverCoroutine() {
        val overlayHelper = getOverlayHelper()
        // The app query runs on IO, and its result comes back to this coroutine before any adapter
        // state is touched.
        val sortedList =
            withContext(Dispatchers.IO) {
                overlayHelper.getAllAppsCoroutine()
            }
        // Every adapter change below happens on Main, and refresh runs last so it sees the new
        // apps, selection and themeIndex.
        withContext(Dispatchers.Main) {
            val freeformEditAdapter = getFreeformEditAdapter()
            val context = freeformEditAdapter.context
            ViewUtils.prepare(context)
            val apps = freeformEditAdapter.apps
            apps.clear()
            apps.addAll(sortedList)
            val selectedPackages = freeformEditAdapter.selectedPackages
            for (app in apps) {
                if (app.selected) {
                    // A new set is created only when none exists yet; otherwise the existing set
                    // is added to and assigned back.
                    val hashSet = if (selectedPackages.value == null)
                            HashSet<String>()
                        else
                            selectedPackages.value
                    hashSet?.add(app.packageName)
                    selectedPackages.value = hashSet
                }
            }
            // Guarantees a non-null set, possibly empty, even when no app is selected.
            if (selectedPackages.value == null) {
                selectedPackages.value = HashSet()
            }
            val string =
                Settings.Secure.getString(
                    context.contentResolver,
                    "theme_customization_overlay_packages"
                )
            // Pick the icon mask drawable matching the system's adaptive icon shape
            freeformEditAdapter.themeIndex = if (string.isNullOrEmpty()) {
                R.drawable.squircle
            } else {
                // Example: {"android.theme.customization.adaptive_icon_shape":
                // "com.android.theme.icon.round"} yields round_shape, while a missing key or an
                // unlisted shape falls back to squircle.
                val overlays = JsonParser.parseString(string).asJsonObject
                if (overlays.has("android.theme.customization.adaptive_icon_shape")) {
                    val shape: String? = overlays.get("android.theme.customization.adaptive_icon_shape").asString
                    when (shape) {
                        "com.android.theme.icon.pebble" -> R.drawable.oval_shape
                        "com.android.theme.icon.round" -> R.drawable.round_shape
                        "com.android.theme.icon.teardrop" -> R.drawable.tear_drop
                        "com.android.theme.icon.roundedrect" -> R.drawable.rectangle
                        else -> R.drawable.squircle
                    }
                } else {
                    R.drawable.squircle
                }
            }
            freeformEditAdapter.refresh()
        }
    }
