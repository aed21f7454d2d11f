package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.core.withTransaction
import app.dispatch.RawValueQuery
import app.input.ClipboardFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J12: a text form is filled and saved; the creation is stored and the created-code screen opens with it. */
@RunWith(RobolectricTestRunner::class)
class CreateInputTest {
    @Test
    fun savedTextIsStoredAndOpensTheCreatedCode() {
        forgetCachedViewModelFactory()
        val app = RuntimeEnvironment.getApplication() as AppDelegate
        val intent = Intent(app, CreateInputActivity::class.java).putExtra("create_type_key", CreateActions.TEXT)
        val activity = Robolectric.buildActivity(CreateInputActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentByTag("create_form_input") as ClipboardFragment
        form.binding.etClipboard.setText("hello created code")

        activity.binding.saveButton.performClick()
        var opened: Intent? = null
        for (step in 0 until 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            opened = shadowOf(activity).nextStartedActivity
            if (opened != null) break
        }

        assertEquals(QRCreatedActivity::class.java.name, opened!!.component!!.className)
        val shown = opened.getSerializableExtra("creation_object_key") as CreationModel
        assertEquals("hello created code", shown.formattedData)
        val dao = app.dependencies()
        var stored: CreationModel? = null
        for (step in 0 until 50) {
            stored = runBlocking { withTransaction(dao.db, true, false, RawValueQuery("hello created code", 2)) } as CreationModel?
            if (stored != null) break
            Thread.sleep(20)
        }
        assertNotNull(stored)
        assertEquals(CreateActions.TEXT, stored!!.type)
    }
}
