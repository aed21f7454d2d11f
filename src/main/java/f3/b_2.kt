package f3

/** Keeps the ads configuration JSON that AdConfig2 put in force (the remote one or the bundled default). */
object b_2 {
    @Volatile
    var adsConfigJson: String? = null

    @JvmStatic
    fun O(json: String?) {
        adsConfigJson = json
    }
}
