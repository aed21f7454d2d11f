/*
 * Drives CreateInputActivity in Robolectric. Each test starts it with a create_type_key extra,
 * finds the form fragment under the tag create_form_input, types into its fields and presses save.
 * saveAndAwaitCreated then polls the activity's started intents until the created-code screen
 * appears. The first test also polls the database through withTransaction, since the row may not
 * be written yet when the screen opens. Each test first clears the cached view-model factory, so
 * the view models use this test's Application and its database.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.core.withTransaction
import app.dispatch.RawValueQuery
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.create.CreateActionGroups
import app.input.BaseInputFragment
import app.input.ClipboardFragment
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
        // Drains posted work so the form fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The text type's form must be a ClipboardFragment, or this cast fails.
        val form = activity.supportFragmentManager.findFragmentByTag("create_form_input") as ClipboardFragment
        form.binding.etClipboard.setText("hello created code")

        val opened = saveAndAwaitCreated(activity)

        val shown = opened.getSerializableExtra("creation_object_key") as CreationModel
        assertEquals("hello created code", shown.formattedData)
        val dao = app.dependencies()
        var stored: CreationModel? = null
        // Up to 50 tries 20 ms apart, about one second, before stored is asserted to be non-null.
        for (step in 0 until 50) {
            // The query is given the typed text; a null result means no matching row yet.
            stored = runBlocking { withTransaction(dao.db, true, false, RawValueQuery("hello created code", 2)) } as CreationModel?
            if (stored != null) break
            Thread.sleep(20)
        }
        assertNotNull(stored)
        assertEquals(CreateActions.TEXT, stored!!.type)
    }

    /**
     * Every type of the Create grid opens its form as a cell does; the forms written for the types the
     * tree had none for take a value, save it, and the created-code screen draws its code.
     */
    @Test
    fun everyGridTypeOpensItsFormAndTheAddedFormsMakeTheirCodes() {
        forgetCachedViewModelFactory()
        val app = RuntimeEnvironment.getApplication()
        // Values typed in order into a form's visible fields; only these types are saved, and the
        // others are only opened.
        val values = mapOf(
            CreateActions.SMS to listOf("5551234", "hello"), CreateActions.GEO to listOf("48.85", "2.35", "Tower"),
            CreateActions.EAN_13 to listOf("590123412345"), CreateActions.ITF to listOf("123456"),
            CreateActions.PDF417 to listOf("pdf text"), CreateActions.DATAMATRIX to listOf("matrix text"),
            CreateActions.WIFI to listOf("Cafe;2", "pass:word")
        )
        val grid = CreateActionGroups.socialActions + CreateActionGroups.contentActions + CreateActionGroups.otherActions
        // The three sections together must cover every CreateActions value, so the loop visits
        // every type; a type listed twice would still pass this set comparison.
        assertEquals(CreateActions.values().toSet(), grid.toSet())
        for (type in grid) {
            val intent = Intent(app, CreateInputActivity::class.java).putExtra("create_type_key", type)
            val controller = Robolectric.buildActivity(CreateInputActivity::class.java, intent).setup()
            val activity = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            val form = activity.supportFragmentManager.findFragmentByTag("create_form_input") as BaseInputFragment
            // The form's view must sit directly in the activity's input container.
            assertTrue("$type", form.view!!.parent === activity.binding.inputContainer)
            val fields = editTexts(form.view!!)
            // Apps is a grid of installed apps; every other form takes typed text.
            assertTrue("$type", type == CreateActions.APPS || fields.isNotEmpty())
            values[type]?.let { typed ->
                assertEquals("$type", typed.size, fields.size)
                typed.forEachIndexed { i, text -> fields[i].setText(text) }
                val opened = saveAndAwaitCreated(activity, "$type")
                val model = opened.getSerializableExtra("creation_object_key") as CreationModel
                assertEquals(type, model.type)
                // The Wi-Fi payload escapes the format's separators in the name and the password.
                if (type == CreateActions.WIFI) assertEquals("WIFI:S:Cafe\\;2;P:pass\\:word;T:WPA;", model.formattedData)
                // The created-code screen is started with the very intent the save produced, and
                // its code image must have a bitmap wider than zero.
                val created = Robolectric.buildActivity(QRCreatedActivity::class.java, opened).setup()
                assertTrue("$type", (created.get().binding.ivCreatedQr.drawable as BitmapDrawable).bitmap.width > 0)
                created.destroy()
            }
            // Each screen is destroyed before the next type is opened.
            controller.destroy()
        }
    }

    /**
     * Walks the tree depth-first and keeps EditTexts in child order, which is the order values are
     * typed. Only the EditText's own visibility is checked, so a visible field inside a hidden
     * parent is still kept.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> if (view.visibility == View.VISIBLE) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks save, then up to 50 times sleeps 20 ms and advances the main looper 200 ms until an
     * activity start is seen. The assertion carries what as its message, so a failing type is
     * named, and it fails when nothing started or the start is not QRCreatedActivity.
     */
    private fun saveAndAwaitCreated(activity: CreateInputActivity, what: String = ""): Intent {
        activity.binding.saveButton.performClick()
        var opened: Intent? = null
        for (step in 0 until 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // nextStartedActivity removes the intent it returns, so the loop stops at the first
            // start.
            opened = shadowOf(activity).nextStartedActivity
            if (opened != null) break
        }
        assertEquals(what, QRCreatedActivity::class.java.name, opened?.component?.className)
        return opened!!
    }
}
