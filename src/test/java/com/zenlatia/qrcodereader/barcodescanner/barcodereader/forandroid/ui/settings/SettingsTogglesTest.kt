package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.settings

import android.content.Context
import android.os.Looper
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceManager
import android.widget.ListView
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import androidx.lifecycle.ViewModelProvider
import app.core.withTransaction
import app.dispatch.ModelDao
import app.dispatch.ModelQuery
import app.ui.AppViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J16: the Settings tab's rows store what the user switches. */
@RunWith(RobolectricTestRunner::class)
class SettingsTogglesTest {
    @Test
    fun settingsRowsStoreTheirToggles() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
        val list = settings.view!!.findViewById<ListView>(android.R.id.list)
        fun tap(key: Int) {
            val adapter = list.adapter
            val i = (0 until adapter.count).first { (adapter.getItem(it) as? Preference)?.key == home.getString(key) }
            list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i))
        }
        val stored = home.getSharedPreferences("prefName", Context.MODE_PRIVATE)

        tap(R.string.vibrate)
        assertEquals(false, stored.getBoolean(home.getString(R.string.vibrate), true))
        tap(R.string.vibrate)
        assertEquals(true, stored.getBoolean(home.getString(R.string.vibrate), false))

        // Batch and single scan exclude each other.
        tap(R.string.once_stateKey)
        tap(R.string.multiple_stateKey)
        val modes = PreferenceManager.getDefaultSharedPreferences(home)
        assertEquals(true, modes.getBoolean(home.getString(R.string.multiple_stateKey), false))
        assertEquals(false, modes.getBoolean(home.getString(R.string.once_stateKey), true))
        assertEquals(false, (settings.findPreference(home.getString(R.string.once_stateKey)) as CheckBoxPreference).isChecked)
        // Home takes its update listener off the shared update manager, as on leaving the app.
        controller.destroy()
    }

    @Test
    fun deleteHistoryEmptiesTheStoredScansOnlyAfterTheWarningIsAccepted() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
        val dao = ViewModelProvider(home)[AppViewModel::class.java].lazyDelegate.value as ModelDao
        runBlocking { withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(ResultModel("kept until yes", null))) } }
        fun stored() = runBlocking { withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result", emptyList(), 0)) as List<*> }

        settings.findPreference(home.getString(R.string.delete_history_key)).onPreferenceClickListener.onPreferenceClick(null)
        val warning = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(1, stored().size)
        warning.findViewById<android.view.View>(2131296444)!!.performClick()
        for (i in 0 until 100) if (stored().isNotEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(0, stored().size)
        controller.destroy()
    }
}
