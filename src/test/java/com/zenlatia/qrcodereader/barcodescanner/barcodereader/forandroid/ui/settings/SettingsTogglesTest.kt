/*
 * Robolectric tests that launch HomeActivity, work the Settings screen as a user would, and then
 * check what each choice changed: stored preference values, the rows left in the result table, the
 * camera the scanner opens, and the consent dialog. Rows are clicked through tapRow, which finds a
 * row by its preference key in the settings ListView and then idles the main looper. enterByHand
 * drives the Scan tab's manual entry and reads back only the rows holding that value, so the
 * history and duplicate tests compare counts for one code. Each test builds its own activity and
 * destroys it at the end.
 */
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
import com.shared.utils.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.Manifest
import android.app.AlertDialog
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.CameraIdViewHolder
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.ScannerFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.scanner.startCamera
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.junit.Before
import org.junit.Test
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J16: the Settings tab's rows store what the user switches, and what reads each row acts on it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTogglesTest {
    /**
     * Runs before every test, so no test starts with a view model factory cached by an earlier
     * test's activity.
     */
    @Before
    fun reset() = forgetCachedViewModelFactory()

    @Test
    fun settingsRowsStoreTheirToggles() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Runs the work that setup posted, so the settings fragment is in place before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The settings screen uses android.preference, so it sits in the platform fragmentManager,
        // not in supportFragmentManager.
        val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
        // The vibrate flag is read from this "prefName" file, while the scan mode flags are read
        // from the default shared preferences below, so the two checks look in different stores.
        val stored = home.getSharedPreferences("prefName", Context.MODE_PRIVATE)

        tapRow(home, R.string.vibrate)
        // The fallback is true, so a missing key would fail this check; the first tap must
        // actually write false.
        assertEquals(false, stored.getBoolean(home.getString(R.string.vibrate), true))
        tapRow(home, R.string.vibrate)
        // Here the fallback flips to false, so the check passes only if the second tap wrote true.
        assertEquals(true, stored.getBoolean(home.getString(R.string.vibrate), false))

        // Batch and single scan exclude each other.
        tapRow(home, R.string.once_stateKey)
        // Tapping single scan and then batch scan must leave batch on and single off.
        tapRow(home, R.string.multiple_stateKey)
        val modes = PreferenceManager.getDefaultSharedPreferences(home)
        assertEquals(true, modes.getBoolean(home.getString(R.string.multiple_stateKey), false))
        // With a fallback of true, this fails if the batch tap never wrote false for single scan.
        assertEquals(false, modes.getBoolean(home.getString(R.string.once_stateKey), true))
        // Checks the checkbox shown on screen as well, not only the stored value.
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
        // Takes the DAO from the activity's own AppViewModel, so the row goes into the same
        // database that the delete action clears.
        val dao = ViewModelProvider(home)[AppViewModel::class.java].lazyDelegate.value as ModelDao
        runBlocking { withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(ResultModel("kept until yes", null))) } }
        // Reads every row of the result table. The count before and after the warning is what the
        // test compares.
        fun stored() = runBlocking { withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result", emptyList(), 0)) as List<*> }

        // Calls the row's click listener directly with a null preference, so this works only while
        // the listener ignores its argument.
        settings.findPreference(home.getString(R.string.delete_history_key)).onPreferenceClickListener.onPreferenceClick(null)
        val warning = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Opening the warning alone must not delete anything.
        assertEquals(1, stored().size)
        warning.findViewById<android.view.View>(2131296444)!!.performClick()
        // Waits up to 100 rounds of 20 ms, about 2 s, running main-looper tasks each round; once
        // the table is empty, the remaining rounds stop sleeping.
        for (i in 0 until 100) if (stored().isNotEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        // Fails if the table still holds the row after the wait.
        assertEquals(0, stored().size)
        controller.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Types [code] into the Scan tab's manual entry sheet and waits until its save has run. */
    private fun enterByHand(home: HomeActivity, code: String): List<*> {
        val scanner = home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single()
        scanner.binding.btnHistory.performClick()
        // Lets the sheet show before its views are looked up.
        idle()
        scanner.customScanBottomSheet.findViewById<EditText>(R.id.barcodeInput)!!.setText(code)
        scanner.customScanBottomSheet.findViewById<android.view.View>(R.id.btnFetch)!!.performClick()
        // The look-up for an earlier entry and the save each run on a background thread.
        repeat(50) { Thread.sleep(20); idle() }
        val dao = scanner.viewModel.dao!!
        // Counts only rows whose rawValues equals code, so other rows in the table don't affect
        // the tests that use this helper.
        return runBlocking { withTransaction(dao.db, true, false, ModelQuery("SELECT * FROM result WHERE rawValues = ?", listOf(code), 0)) as List<*> }
    }

    @Test
    fun saveHistoryOffKeepsAScanOutOfTheHistory() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idle()
        // The history row is tapped once from its state at launch, so the manual entry that
        // follows must leave no row for the code.
        tapRow(home, R.string.history)
        assertEquals(0, enterByHand(home, "5901234123457").size)
        controller.destroy()
    }

    @Test
    fun saveDuplicatesOnStoresARepeatedScanAgain() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idle()
        // At launch, a first entry of the code stores exactly one row.
        assertEquals(1, enterByHand(home, "5901234123457").size)
        tapRow(home, R.string.notCopy)
        // The count covers every row with this value, so 2 means the repeated entry was stored
        // beside the first.
        assertEquals(2, enterByHand(home, "5901234123457").size)
        controller.destroy()
    }

    @Test
    fun theCameraRowNamesCameraZeroBackAndTheScannerOpensTheCameraPicked() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Set before the activity is built, so the value is in place when the home screen starts.
        TinyDB.getInstance(app).putBoolean("scan_tips_shown", true)
        // Registers camera 0 as back-facing and camera 1 as front-facing, both for the legacy
        // Camera shadow and for the camera2 CameraManager under the ids "0" and "1", so either API
        // sees the same two cameras.
        for ((id, back) in listOf(0 to true, 1 to false)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { facing = if (back) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT })
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, if (back) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT)
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("$id", characteristics)
        }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idle()
        tapRow(home, R.string.camera_change_key)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val cameras = sheet.findViewById<RecyclerView>(R.id.rv_camera_types)!!
        // A RecyclerView makes no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition returns null.
        cameras.measure(0, 0)
        cameras.layout(0, 0, 1080, 1920)
        assertEquals("Back Camera 1 - Back", (cameras.findViewHolderForAdapterPosition(0) as CameraIdViewHolder).title.text.toString())
        // Picks row 1, the front camera with id 1, which differs from the back camera in row 0.
        cameras.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.findViewById<android.view.View>(R.id.doneBtn)!!.performClick()
        idle()

        startCamera(home.supportFragmentManager.fragments.filterIsInstance<ScannerFragment>().single())
        // The legacy Camera API must have opened id 1, the camera picked in the sheet.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        controller.destroy()
    }

    @Test
    fun privacyOptionsOpenTheConsentForm() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idle()
        tapRow(home, R.string.gdpr_setting)
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        assertEquals("Privacy options", shadowOf(form).title.toString())
        // The positive button must close the form.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(form.isShowing)
        controller.destroy()
    }
}

/** Clicks the Settings row keyed [key], as a user taps it. */
internal fun tapRow(home: HomeActivity, key: Int) {
    val settings = home.fragmentManager.findFragmentById(R.id.settings_list) as SettingsFragment
    val list = settings.view!!.findViewById<ListView>(android.R.id.list)
    val adapter = list.adapter
    // first throws NoSuchElementException when no row's preference key equals the string for key.
    val i = (0 until adapter.count).first { (adapter.getItem(it) as? Preference)?.key == home.getString(key) }
    // Goes through the ListView's item click path with a freshly built row view, as a real tap
    // would, instead of calling the preference directly.
    list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i))
    // Runs whatever the click posted before the caller checks its effects.
    shadowOf(Looper.getMainLooper()).idle()
}
