/*
 * Robolectric tests open QRCreatedActivity from a stored creation, from the create-input screen
 * and from shared text, then check its views, the clipboard, the database rows and the activities
 * it starts. Database reads and writes go through withTransaction on the application's
 * dependencies. The stored helper reads a creation back by its data, and waitFor advances the main
 * looper until a condition holds, because the screen's work finishes after the click returns. Each
 * test calls forgetCachedViewModelFactory before it builds its activity.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import app.core.withTransaction
import app.dispatch.RawValueQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import app.input.ClipboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/** J13: a stored creation opens with its code image; copy, favourite and delete reach the clipboard and the database. */
@RunWith(RobolectricTestRunner::class)
class QRCreatedActivityTest {
    private val app = RuntimeEnvironment.getApplication() as AppDelegate
    /**
     * Resolved lazily, on first use inside a test, so the application is already in place when
     * dependencies() runs.
     */
    private val dao by lazy { app.dependencies() }

    /**
     * Returns null when no row matches the data, and the tests take that null to mean the creation
     * is gone.
     */
    private fun stored(data: String = "https://example.com"): CreationModel? =
        runBlocking { withTransaction(dao.db, true, false, RawValueQuery(data, 2)) } as CreationModel?

    private fun waitFor(done: () -> Boolean) {
        // Runs at most 50 rounds, which is about 1 s of real sleep and 5 s of looper time. It
        // returns early once done() holds and does not fail on a timeout, so the assertion that
        // follows each call reports the failure.
        for (step in 0 until 50) {
            if (done()) return
            // The real sleep gives work running off the main thread time to finish before the
            // looper is advanced.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun showsTheCodeAndCopiesFavouritesAndDeletesIt() {
        forgetCachedViewModelFactory()
        runBlocking {
            withTransaction(dao.db, false, true) { dao.insertCreation.insert(it, arrayOf(CreationModel("https://example.com", "Site", CreateActions.URL))) }
        }
        // The activity gets the creation as read back from the database, so it carries the stored
        // row's fields and not the one built for the insert.
        val intent = Intent(app, QRCreatedActivity::class.java).putExtra("creation_object_key", stored()!!)
        val activity = Robolectric.buildActivity(QRCreatedActivity::class.java, intent).setup().get()
        // The screen reads the stored favourite state before a click toggles it.
        waitFor { shadowOf(activity.binding.ivFavorite.drawable).createdFromResId == R.drawable.ic_favorite_outline }

        assertTrue((activity.binding.ivCreatedQr.drawable as BitmapDrawable).bitmap.width > 0)
        assertEquals("Site", activity.binding.tvContent.text.toString())

        // Copy puts the creation's data on the clipboard, not its title "Site".
        activity.binding.ivCopy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.binding.ivFavorite.performClick()
        // Polls the database, because the favourite toggle is stored asynchronously.
        waitFor { stored()?.isfavorite == true }
        assertTrue(stored()!!.isfavorite)
        // The icon is set on the main looper, which the store may have beaten.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_base_favorite, shadowOf(activity.binding.ivFavorite.drawable).createdFromResId)

        activity.onOptionsItemSelected(activity.binding.toolbar.menu.findItem(R.id.action_delete))
        waitFor { stored() == null }
        assertNull(stored())
        // After a delete the screen starts Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Delete on a just-saved text's screen removes that text's row, not a creation saved after it. */
    @Test
    fun deleteOnANewCreationRemovesTheShownCreation() {
        forgetCachedViewModelFactory()
        // Opens the input screen for the text type, and its form fragment is looked up by tag on
        // the next line.
        val input = Robolectric.buildActivity(CreateInputActivity::class.java, Intent(app, CreateInputActivity::class.java).putExtra("create_type_key", CreateActions.TEXT)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (input.supportFragmentManager.findFragmentByTag("create_form_input") as ClipboardFragment).binding.etClipboard.setText("Gate code 7781#")
        input.binding.saveButton.performClick()
        var opened: Intent? = null
        // Keeps the intent that saving starts, the one that opens the new creation's screen. That
        // intent is replayed at 253.
        waitFor { shadowOf(input).nextStartedActivity?.also { opened = it } != null }
        waitFor { stored("Gate code 7781#") != null }
        // A URL is created next, then the user comes back to the text's screen.
        runBlocking {
            // This row gets the current date, so it is the creation saved after the text.
            withTransaction(dao.db, false, true) { dao.insertCreation.insert(it, arrayOf(CreationModel("https://example.com", "Site", CreateActions.URL).apply { date = Date() })) }
        }

        val activity = Robolectric.buildActivity(QRCreatedActivity::class.java, opened).setup().get()
        activity.onOptionsItemSelected(activity.binding.toolbar.menu.findItem(R.id.action_delete))
        waitFor { stored("Gate code 7781#") == null }
        assertNull(stored("Gate code 7781#"))
        // The URL row must survive, which shows that delete removed the shown row and not the one
        // saved after it.
        assertNotNull(stored())
    }

    /** Text shared to the app shows as a code, and its share button shares it once, as plain text. */
    @Test
    fun sharedTextIsSharedOnce() {
        forgetCachedViewModelFactory()
        val intent = Intent(app, QRCreatedActivity::class.java).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello there")
        val activity = Robolectric.buildActivity(QRCreatedActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every activity already started while the screen set up, so the count below sees
        // only what the share click starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        activity.binding.ivShare.performClick()
        // Collects activities until the first null, which gives every intent started by the single
        // click.
        val shares = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(1, shares.size)
        // The share is started as a chooser that wraps the actual send intent in EXTRA_INTENT.
        val sent = shares[0].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hello there", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertNull(sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /** The search sheet still searches for the code's data after the screen is recreated (rotation). */
    @Test
    fun searchSheetKeepsTheDataWhenRecreated() {
        forgetCachedViewModelFactory()
        val intent = Intent(app, QRCreatedActivity::class.java).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hello there")
        val controller = Robolectric.buildActivity(QRCreatedActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().binding.ivSearch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Recreation stands in for rotation. The sheet must come back with the data it was opened
        // with.
        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        val sheet = activity.supportFragmentManager.findFragmentByTag("") as SearchBottomSheet
        (sheet.requireView() as ViewGroup).getChildAt(0).performClick()
        // The expected search query is the shared text with its space encoded as a plus.
        assertEquals("http://www.google.com/search?q=hello+there", shadowOf(activity).nextStartedActivity.dataString)
    }
}
