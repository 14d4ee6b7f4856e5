package dorvaza

/**
 * The category reported for each app offered in freeform windows (1 messaging, 2 voice chat), with
 * its name, and the kinds of launch counted for it: from the toolkit, and any launch.
 */
object AppCategories {
    val categories: Map<String, Pair<Int, String>> = mapOf(
        "com.whatsapp" to Pair(1, "WhatsApp"),
        "com.facebook.orca" to Pair(1, "Messenger"),
        "org.telegram.messenger" to Pair(1, "Telegram"),
        "com.discord" to Pair(2, "Discord"),
    )

    enum class LaunchType {
        TOOLKIT,
        ANY
    }
}
