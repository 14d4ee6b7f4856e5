package clifeature

import gamemode.cli.refreshrate.CliDisplayRefreshRateHelper

/**
 * Ids of the features of the external (CLI) display, as app.cli.FeatureManager knows them. The
 * refresh rate label shows the CLI display's rate beside the main one.
 */
object CliFeature {
    @JvmField
    val REFRESH_RATE_LABEL: Int = CliDisplayRefreshRateHelper.FeatureIds.getFeatureId()
}
