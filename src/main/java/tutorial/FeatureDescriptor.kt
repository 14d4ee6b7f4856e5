package tutorial

/**
 * Names a feature in the tutorial chooser: the resource holding its feature id (read with
 * getInteger) and the string resource of its title.
 */
data class FeatureDescriptor(
    @JvmField val featureIdRes: Int,
    @JvmField val title: Int,
)
