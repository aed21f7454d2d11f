/*
 * Binds each AppInfo in appsList to a grid row showing its icon and its name, which
 * ViewUtils.truncate cuts with a limit of 25. It draws a divider under every row except the last,
 * and gives each row a SwitchClickListener that carries the entry and this adapter. Recycled rows
 * are rebound through ComponentHolder, so its slots must match the views in app_grid_item.
 */
package app.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.ViewUtils
import app.core.ComponentHolder
import app.create.CreationViewModel
import app.holder.SwitchClickListener
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R

class AppGridAdapter(val appsList: ArrayList<AppInfo>, val mViewModel: CreationViewModel, val context: Context) :
    BaseAdapter() {
    override fun getCount(): Int {
        return if (appsList.size == 0) 0 else appsList.size
    }

    /**
     * No item object or stable ID is exposed; rows are built straight from appsList by position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ComponentHolder
        val view: View = if (convertView == null) {
            val newView = LayoutInflater.from(context).inflate(R.layout.app_grid_item, parent, false)
            holder = ComponentHolder.bind(newView)
            holder.first as ConstraintLayout
        } else {
            holder = ComponentHolder.bind(convertView)
            convertView
        }

        try {
            // A failed cast or a bad index jumps to the catch below, which prints the error and
            // still returns the view.
            val imgDivider = holder.fourth as View

            val appInfo = appsList[position]

            (holder.second as ImageView).setImageDrawable(appInfo.icon)
            (holder.third as TextView).text = ViewUtils.truncate(25, appInfo.appName)


            // The last item has no divider below it
            if (position == count - 1) {
                // With five apps only position 4 hides its divider; the other rows set VISIBLE
                // again because a recycled row may still be GONE from an earlier last position.
                imgDivider.visibility = View.GONE
            } else {
                imgDivider.visibility = View.VISIBLE
            }


            view.setOnClickListener(
                SwitchClickListener(
                    3, appInfo,
                    this
                )
            )

        } catch (e: Exception) {

            e.printStackTrace()
        }

        return view
    }
}
