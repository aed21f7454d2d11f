package ads.bridge

import android.widget.LinearLayout

import androidx.activity.ComponentActivity

/**
 * Gives each activity a fresh LinearLayout as its whole content view; subclasses only fill it in.
 */
abstract class LayoutActivityBase : ActivityLayoutInstaller {

  /**
   * populateLayout runs after setContentView, so subclasses see a layout already attached.
   */
  override fun setupActivity(activity: ComponentActivity) {
    // Initialize linear layout
    val linearLayout = LinearLayout(activity)

    // Set the view for an Activity
    activity.setContentView(linearLayout)

    // Populate the layout
    populateLayout(activity, linearLayout)
  }

  /**
   * Define this function to customize the layout's appearance.
   * This function will be called by [setupActivity] after the layout is set as the activity's content view.
   *
   * @param activity The ComponentActivity in which this layout is used.
   * @param linearLayout The layout inside ComponentActivity that needs to be configured.
   */
  abstract fun populateLayout(activity: ComponentActivity, linearLayout: LinearLayout)
}
