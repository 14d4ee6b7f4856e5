package model

/**
 * One tutorial page of a feature: an image or an animation (lottie asset path or raw resource),
 * a title and a description, and the labels of the page's two buttons where the page asks for a
 * choice. TutorialPageAdapter and the tutorial screens read the fields directly, so they are
 * plain fields.
 */
data class FeatureItem(
    @JvmField val iconResId: Int = 0,
    @JvmField val animationPath: String? = null,
    @JvmField val animationResId: Int = 0,
    @JvmField val titleResId: Int,
    @JvmField val descriptionResId: Int,
    @JvmField val negativeButtonResId: Int = 0,
    @JvmField val positiveButtonResId: Int = 0,
) {
    /**
     * What the forward button does on this page when it is shown by FirstLaunchActivity; null on
     * pages of the other tutorials.
     */
    @JvmField
    var action: app.firstlaunch.ButtonAction? = null
}
