package remote

/**
 * One game of the H5 catalog as the catalog server sends it (JSON read with Gson, so every field
 * may be missing and is nullable). url is "<gameId>/..."; categories and orientation are upper-case
 * names such as "PUZZLE" and "LANDSCAPE"; launchUrl is the page the player loads.
 */
data class GameSnackDto(
    val url: String? = null,
    val name: String? = null,
    val description: String? = null,
    val categories: List<String>? = null,
    val orientation: String? = null,
    val launchUrl: String? = null,
    val details: Details? = null
) {
    /**
     * Art of the game; each list holds the variants, the first one is used.
     */
    data class Details(
        val icons: List<Media>? = null,
        val horizontalBanners: List<Media>? = null,
        val verticalBanners: List<Media>? = null,
        val trailers: List<Media>? = null
    )

    data class Media(val src: String? = null)
}
