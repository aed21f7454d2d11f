package windowhelper

import android.view.View

/** The view whose window the edge-to-edge helpers in windowinsets work on. */
class WindowInsetsHelper(val view: View)
