package tabs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The three views of one bottom tab on Home, styled together when a tab is selected. */
class TabViews(val frame: View, val icon: ImageView, val label: TextView)
