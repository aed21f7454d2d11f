/*
 * Adapter for the result screen's action list. Position 0 gets its own layout and a white icon;
 * the other rows get a padded row layout with a dark icon. Binding sets each action's icon, title
 * and click listener. When the constructor flags allow, binding may also post the copy hint or run
 * the search or browse action once.
 */
package app.result

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionRowBinding
import app.callbacks.ActionRunnable
import app.holder.SwitchClickListener
import app.config.ViewUtils
import app.actions.ResultAction
import app.actions.action
import com.shared.utils.TinyDB
import java.util.ArrayList

class ResultActionsAdapter(
    val activity: AppCompatActivity?,
    val showFirstAction: Boolean,
    val showRating: Boolean
) : RecyclerView.Adapter<ActionViewHolder>() {

    /**
     * getItemCount treats null as an empty list, and onBindViewHolder returns early for it.
     */
    var items: ArrayList<ResultAction>? = null

    @JvmField
    var pendingRefresh: Boolean = false
    /**
     * Set once a search or browse action has been run from binding, so later binds never run one
     * again.
     */
    var actionShown = false
    var copyHintShown = false

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Only the first row uses view type 0; a list of three gives types 0, 1, 1.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(
        holder: ActionViewHolder,
        position: Int
    ) {
        // Any exception during binding is printed and swallowed, leaving the row as far as it got
        // instead of crashing the list.
        try {
            val item = items?.get(position) ?: return
            holder.icon.setImageResource(item.iconRes)
            // Type 0 rows get a white tint and all others a near-black one.
            val color = if (holder.itemViewType == 0) {
                Color.WHITE
            } else {
                Color.parseColor("#0D0D0D")
            }
            holder.icon.imageTintList = ColorStateList.valueOf(color)

            val titleRes = item.titleRes
            val titleTextView = holder.name
            // A titleRes of -1 means the action has no string resource, so its own title is used,
            // passed through ViewUtils.truncate with a limit of 20.
            if (titleRes == -1) {
                titleTextView.text = ViewUtils.truncate(
                    20,
                    item.title
                )
            } else {
                titleTextView.setText(titleRes)
            }

            holder.clickTarget.setOnClickListener(SwitchClickListener(7, this, item))

            // Hints and auto-run apply only when showFirstAction and pendingRefresh are both true,
            // or when showRating is true, and only with a non-null activity.
            if ((showFirstAction && pendingRefresh) || showRating) {
                val act = activity
                if (act != null) {
                    if (TinyDB(act).getBoolean(2131821254, true) && item == ResultAction.COPY && !copyHintShown) {
                        // The copy hint runnable is posted 200 ms later on this thread's looper,
                        // only for the COPY row and only while copyHintShown is false.
                        Handler().postDelayed(ActionRunnable(this, 11), 200)
                    }
                    if (TinyDB(act).getBoolean(
                            2131821262,
                            false
                        ) && (item == ResultAction.SEARCH || item == ResultAction.BROWSE) && !actionShown
                    ) {
                        // The action runs directly during binding; a null action throws here and
                        // is caught below.
                        item.action!!.invoke(act)
                        actionShown = true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActionViewHolder {
        // Requires a non-null activity; a null one makes this cast throw.
        val inflater = (activity as Activity).layoutInflater
        return if (viewType == 0) {
            val root = inflater.inflate(2131493229, parent, false)
            // Each required view is looked up by ID, and a missing one throws NullPointerException
            // naming the resource, so a broken layout fails when the row is created rather than
            // when it is bound.
            val icon = root.findViewById<ImageView>(2131296786)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(2131296786)
                    )
                )
            val container = root.findViewById<LinearLayout>(2131296914)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(2131296914)
                    )
                )
            val title = root.findViewById<TextView>(2131297638)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(2131297638)
                    )
                )

            ActionViewHolder(
                root as FrameLayout,
                icon,
                title,
                container
            )
        } else {
            val binding = ActionRowBinding.bind(
                inflater.inflate(
                    2131493227,
                    parent,
                    false
                )
            )
            val root = binding.root as LinearLayout

            // Only the top and bottom padding change, to 12 dp each; left and right keep the
            // layout's values.
            root
                .setPadding(root.paddingLeft, ViewUtils.dpToPx(12), root.paddingRight, ViewUtils.dpToPx(12))
            val icon = binding.icon as ImageView

            val text = binding.title as TextView

            ActionViewHolder(
                root,
                icon,
                text,
                root
            )
        }
    }
}
