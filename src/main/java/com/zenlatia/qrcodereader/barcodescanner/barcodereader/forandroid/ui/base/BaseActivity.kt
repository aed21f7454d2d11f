/*
 * Base class for screens: before attachment it wraps the context through EventFactory.localize, on
 * creation it colours the status bar, and the toolbar home button hides the soft keyboard and then
 * runs back navigation. Subclasses call the static styleActionBar once their support action bar
 * exists, to set its icon, home button, background colour and flat elevation.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import events.EventFactory

open class BaseActivity : AppCompatActivity() {

    /**
     * Declared final, so no subclass can override configuration handling; it only passes the
     * change to the superclass.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /** Every screen shows its texts in the language picked in the language picker. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(EventFactory.localize(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        // statusBarColor below only takes effect while the window draws the system bar backgrounds
        // itself, which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(2131034366)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Hide keyboard
            try {
                // When no view has focus, currentFocus is null and the !! throws; the empty catch
                // swallows it, so back navigation below still runs.
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    (currentFocus)!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (ignored: Exception) {
            }

            // Going through the dispatcher lets any registered OnBackPressedCallback handle back
            // before the default behaviour.
            this.onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun styleActionBar(
            activity: BaseActivity,
            showHome: Boolean,
            showIcon: Int
        ) {
            val actionBar = activity.supportActionBar
            val res = activity.resources
            // Example: showIcon 3 has bit 0 set, so logo gets the drawable id; showIcon 2 has it
            // clear and gets -1.
            val logo: Int
            // Bit 0 selects the back icon
            logo = if (showIcon and 1 != 0) {
                2131165646
            } else {
                -1
            }
            // An activity without a support action bar is left unstyled.
            if (actionBar != null) {
                if (showHome) {
                    actionBar.setIcon(logo)
                } else {
                    actionBar.setIcon(android.R.color.transparent) // Turn off the logo icon
                }
                actionBar.setHomeButtonEnabled(showHome)
                actionBar.setBackgroundDrawable(
                    ColorDrawable(
                        res.getColor(
                            2131034366
                        )
                    )
                )
                // Zero elevation removes the shadow under the bar.
                actionBar.elevation = 0f
            }
        }
    }
}
