package lighting

/**
 * A game's acoustic lighting controls, kept in its alControls column as comma-separated numbers,
 * one for each Mode in order. The ENABLED value is 0 when the game turned the lights on, 1 when
 * the user turned them off and 3 when they were on at a screen lock.
 */
object LightingSettings {
    enum class Mode {
        ENABLED,
    }

    /**
     * Returns controls with value in the ENABLED place. A string that does not hold one number
     * for each Mode is replaced by one that holds value alone.
     */
    @JvmStatic
    fun withValue(controls: String, value: Int): String {
        val values = controls.split(",").toMutableList()
        if (values.size != Mode.values().size) {
            return value.toString()
        }
        values[Mode.ENABLED.ordinal] = value.toString()
        return values.joinToString(",")
    }

    /**
     * Returns the ENABLED value of controls. A string that does not hold one number for each Mode
     * counts as 3, as AcousticLightingHelper reads it.
     */
    @JvmStatic
    fun getValue(controls: String): Int {
        val values = controls.split(",")
        if (values.size != Mode.values().size) {
            return 3
        }
        return values[Mode.ENABLED.ordinal].toInt()
    }
}
