/*
 * Checks that the engine chosen in Settings is the one the result screen's web search opens, in
 * two phases. First, under Home, it opens the search-engine preference and clicks the third row of
 * the sheet's list. It then presses Done and checks that the preference summary reads Bing. Next,
 * Home is destroyed and a ScanResultActivity is built from an intent carrying a text scan of "red
 * shoes", and its SEARCH action is clicked. The second phase can only pass if the choice outlives
 * the destroyed Home activity.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import android.content.Intent
import android.os.Looper
import android.preference.Preference
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ResultAction
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import app.result.ActionViewHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J16 and J9: the engine picked in Settings is the one the result screen's web search opens. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineChoiceTest {
    /**
     * Runs every task queued on the main looper, so posted UI work has landed before the next
     * lookup or assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun webSearchUsesTheEnginePickedInSettings() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idle()
        val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
        val list = settings.view!!.findViewById<ListView>(android.R.id.list)
        val adapter = list.adapter
        val row = (0 until adapter.count).first { (adapter.getItem(it) as? Preference)?.key == home.getString(R.string.search_engine_key) }
        list.performItemClick(adapter.getView(row, null, list), row, adapter.getItemId(row))
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val engines = sheet.findViewById<RecyclerView>(R.id.rv_search_engines)!!
        // A RecyclerView binds no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        engines.measure(0, 0)
        engines.layout(0, 0, 1080, 1920)
        // Position 2 is expected to be Bing; the summary assert below confirms which row was hit.
        engines.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // "Bing"
        sheet.findViewById<android.view.View>(R.id.doneBtn)!!.performClick()
        idle()
        assertEquals("Bing", settings.findPreference(home.getString(R.string.search_engine_key)).summary)
        // Home is gone before the result screen starts, so the engine has to be read from wherever
        // Settings stored it.
        controller.destroy()

        val text = "red shoes"
        val scanned = ResultModel(text, null, BarcodeFormat.QR_CODE.ordinal, text, TextEntry(text, BarcodeFormat.QR_CODE), null)
        val intent = Intent(home, ScanResultActivity::class.java).putExtra("scan_result_values_key", scanned)
        val screen = Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
        idle()
        // Same measure and layout step as for the engine list, so the action rows exist to be
        // clicked.
        screen.binding.recyclerList.measure(0, 0)
        screen.binding.recyclerList.layout(0, 0, 1080, 1920)
        (screen.binding.recyclerList.findViewHolderForAdapterPosition(screen.actionItems.indexOf(ResultAction.SEARCH)) as ActionViewHolder).clickTarget.performClick()
        idle()

        val search = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        // The space in "red shoes" is form-encoded as a plus, giving q=red+shoes.
        assertEquals("http://www.bing.com/search?q=red+shoes", search.dataString)
    }
}
