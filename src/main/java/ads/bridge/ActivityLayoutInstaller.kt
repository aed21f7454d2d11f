package ads.bridge

import androidx.activity.ComponentActivity

/** Sets an activity's content view up; `LayoutActivityBase` does it with a LinearLayout. */
interface ActivityLayoutInstaller {
    /**
     * Implementations set the given activity's content view. The interface fixes no layout type.
     */
    fun setupActivity(activity: ComponentActivity)
}
