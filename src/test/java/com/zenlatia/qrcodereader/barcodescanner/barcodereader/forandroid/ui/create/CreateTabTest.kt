/*
 * Opens Home, switches to its second tab and checks the Create fragment. The three section grids
 * hold 9, 11 and 14 clickable cells. The title's popup filter shows only the social grid and then
 * restores all three. The first social cell starts CreateInputActivity with FACEBOOK as its type.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: the Create tab shows the code types in three sections; the filter popup keeps one; a cell opens its form. */
@RunWith(RobolectricTestRunner::class)
class CreateTabTest {
    /**
     * A cell is a clickable child of a LinearLayout row directly under the grid. Grid children
     * that are not LinearLayouts, and row children without click listeners, are not counted.
     */
    private fun cells(grid: LinearLayout): List<View> =
        (0 until grid.childCount).map { grid.getChildAt(it) }.filterIsInstance<LinearLayout>()
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .filter { it.hasOnClickListeners() }

    @Test
    fun filterShowsOneSectionAndACellOpensItsForm() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.binding.secondTab.performClick()
        // Runs the tab's fragment change so the Create fragment exists; single() fails if there
        // are none or several.
        shadowOf(Looper.getMainLooper()).idle()
        val create = home.supportFragmentManager.fragments.filterIsInstance<CreateItemsFragment>().single()
        val binding = create.binding
        assertEquals(listOf(9, 11, 14), listOf(binding.lySocialGrid, binding.lyQrGrid, binding.lyOtherGrid).map { cells(it).size })

        binding.titleView.performClick()
        // The popup is looked up after each title click rather than reused.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<TextView>(R.id.option_social).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(binding.lySocialGrid, binding.lyQrGrid, binding.lyOtherGrid).map { it.visibility })
        assertEquals(home.getString(R.string.create_filter_social), binding.titleView.text.toString())

        binding.titleView.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.option_all).performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(binding.lySocialGrid, binding.lyQrGrid, binding.lyOtherGrid).map { it.visibility })

        // The first social cell is Facebook: it opens the input screen of that type.
        cells(binding.lySocialGrid).first().performClick()
        // Lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(CreateInputActivity::class.java.name, opened.component!!.className)
        assertEquals(CreateActions.FACEBOOK, opened.getSerializableExtra("create_type_key"))
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }
}
