package f3

/** Keeps the ads configuration JSON that AdConfig2 put in force (the remote one or the bundled default). */
object b_2 {
    /**
     * Volatile, so a config set on one thread is seen by readers on others.
     */
    @Volatile
    var adsConfigJson: String? = null

    @JvmStatic
    fun O(json: String?) {
        adsConfigJson = json
    }

    /** Guava's checkArgument under its merged name, as `DoubleMath` calls it. */
    @JvmStatic
    fun k(expression: Boolean, message: Any?) {
        // A null message gives the text "null".
        if (!expression) throw IllegalArgumentException(message.toString())
    }
}
