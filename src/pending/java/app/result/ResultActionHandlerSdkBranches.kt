package app.result

// Moved aside from app/result/ResultActionHandler.kt, lines unchanged: its track info factory
// half (O0.m_2, with K4 and w0), a media player's track selection that only player code selects;
// those merged player classes are not in this project.

class ResultActionHandler(
    private val target: Any?,
    private val value: Any?,
    private val extra: Any?,
    private val flag: Boolean,
    private val kind: Int
) : O0.m_2 {

    /**
     * Builds one entry per track of the group; extra must be an IntArray indexed by renderer, and
     * supports must hold at least group.a entries.
     */
    override fun a(rendererIndex: Int, group: w0.P_2, supports: IntArray): K4.p0_2 {
        val selector = target as O0.p_2
        // formatCheck and adaptiveSupport are computed once per call and shared by every track of
        // the group.
        val formatCheck = O0.d_2(selector)
        // A rendererIndex outside extra throws ArrayIndexOutOfBoundsException before any track is
        // built.
        val adaptiveSupport = (extra as IntArray)[rendererIndex]
        val builder = K4.N_2.o()
        for (trackIndex in 0 until group.a) {
            // value is cast on every pass; a wrong type fails on the first track, and an empty
            // group never casts it.
            val params = value as O0.i_2
            builder.a(
                O0.e_2(
                    rendererIndex, group, trackIndex, params, supports[trackIndex], flag,
                    formatCheck, adaptiveSupport
                )
            )
        }
        // An empty group (a = 0) yields the builder's result with no entries.
        return builder.g()
    }
}
