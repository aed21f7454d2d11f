package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the native ad row that History's list shows for an entry that is no scan or creation. */
class NameExpression(root: View) : RecyclerView.ViewHolder(root)
