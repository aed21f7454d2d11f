/*
 * Exercises ScanResultActivity opened with a ResultModel extra. It checks the title, subtitle and
 * action list chosen for a value's type, the favourite and delete controls, the intents the action
 * rows start, and the product look-ups. Look-ups go to lookupServer, a local HttpServer that
 * points the shared LookupUrls at itself; restoreLookupUrls puts the captured values back after
 * every test. waitFor and the idle calls cover work that ends on background threads. FOOD_ANSWER
 * and lookupServer are internal so the scanner tests reuse them.
 */
package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.widget.TextView
import app.actions.ResultAction
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import app.config.LookupUrls
import app.result.ActionViewHolder
import com.sun.net.httpserver.HttpServer
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import java.net.InetAddress
import java.net.InetSocketAddress
import android.view.View
import app.core.withTransaction
import app.dispatch.RawValueQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.app.AppDelegate
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.forgetCachedViewModelFactory
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** J8 to J10: the scan result screen as the app opens it for a scanned value. */
@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is built, before any test rewrites the URLs, so the After
     * method can restore them.
     */
    private val lookupUrls = listOf(LookupUrls.openFoodFacts, LookupUrls.searchUpc, LookupUrls.googleBooks)

    @After
    fun restoreLookupUrls() {
        // LookupUrls holds shared static state; a leftover local address would send later tests to
        // a server that has already stopped.
        LookupUrls.openFoodFacts = lookupUrls[0]
        LookupUrls.searchUpc = lookupUrls[1]
        LookupUrls.googleBooks = lookupUrls[2]
    }

    /**
     * Builds the model a scan would produce: the text is passed twice, the format's ordinal gives
     * the type, and a TextEntry carries the text with its format.
     */
    private fun scanned(text: String, format: BarcodeFormat) = ResultModel(text, null, format.ordinal, text, TextEntry(text, format), null)

    /**
     * Opens the screen the way the app does, with the model under "scan_result_values_key" and
     * "is_first_time_key" set to true, then idles so start-up work posted to the main looper has
     * run.
     */
    private fun open(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE): ScanResultActivity {
        val scanned = scanned(text, format)
        val intent = Intent(context, ScanResultActivity::class.java)
            .putExtra("scan_result_values_key", scanned)
            .putExtra("is_first_time_key", true)
        return Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 200 times with 20 ms sleeps (about 4 s) and returns silently on timeout; callers
     * assert afterwards, so a timeout shows up as a failed assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Robolectric does not lay out, so the measure (0 is an UNSPECIFIED spec) and the layout at
     * 1080×1920 create the view holders; the row is found by the action's index in actionItems,
     * which must equal its adapter position.
     */
    private fun ScanResultActivity.clickRow(action: ResultAction) {
        binding.recyclerList.measure(0, 0)
        binding.recyclerList.layout(0, 0, 1080, 1920)
        (binding.recyclerList.findViewHolderForAdapterPosition(actionItems.indexOf(action)) as ActionViewHolder).clickTarget.performClick()
        idle()
    }

    @Test
    fun resultScreenShowsTheTypeAndItsActionsAndKeepsFavouriteAndDelete() {
        // Forgotten first, so this test starts on its own database and not one cached by an
        // earlier test.
        forgetCachedViewModelFactory()
        val dao = (context as AppDelegate).dependencies()
        // Stored by the scan before the screen opens, which gets the model without its row id.
        runBlocking { withTransaction(dao.db, false, true) { dao.insertResult.insert(it, arrayOf(scanned("https://example.com/page", BarcodeFormat.QR_CODE))) } }
        val screen = open("https://example.com/page")

        assertEquals("URL", screen.binding.titleView.text.toString())
        assertEquals("https://example.com/page", screen.binding.subtitleView.text.toString())
        // A URL is expected to get these four actions in this order, and the adapter count below
        // must agree.
        assertEquals(listOf(ResultAction.BROWSE, ResultAction.SHARE, ResultAction.COPY, ResultAction.ADD_NOTE), screen.actionItems)
        assertEquals(4, screen.binding.recyclerList.adapter!!.itemCount)

        // imageOne is the favourite toggle; the toast and the "on" drawable confirm the tap.
        screen.binding.imageOne.performClick()
        idle()
        assertEquals(screen.getString(R.string.toast_msg_added_fav), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_result_favorite_on, shadowOf(screen.binding.imageOne.drawable).createdFromResId)

        // Delete is driven through the menu handler directly; the row disappears asynchronously,
        // so the lookup is polled until it returns null.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.menu_delete))
        waitFor { runBlocking { withTransaction(dao.db, true, false, RawValueQuery("https://example.com/page", 3)) } == null }
        assertNull(runBlocking { withTransaction(dao.db, true, false, RawValueQuery("https://example.com/page", 3)) })
        assertEquals(screen.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        // A successful delete also closes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun actionRowsOpenTheLinkCopyTheTextAndAddTheContact() {
        val url = "https://example.com/page"
        val screen = open(url)
        screen.clickRow(ResultAction.BROWSE)
        val browse = shadowOf(screen).nextStartedActivity
        // BROWSE starts ACTION_VIEW with the URL as its data.
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals(url, browse.dataString)

        screen.clickRow(ResultAction.COPY)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A MECARD value yields ADD_CONTACT, whose insert intent carries the card's TEL field as
        // the PHONE extra.
        val contact = open("MECARD:N:Doe,John;TEL:5551234;;")
        contact.clickRow(ResultAction.ADD_CONTACT)
        val insert = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("5551234", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE))
    }

    /** With no calendar app, adding an event says it cannot, after its retry as an edit, and the screen stays. */
    @Test
    fun anEventWithNoCalendarAppSaysSo() {
        // An iCalendar VEVENT value makes EVENT one of the actions.
        val screen = open("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20250105T100000\nDTEND:20250105T120000\nEND:VEVENT")
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which drives the no-calendar path here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        screen.clickRow(ResultAction.EVENT)
        assertEquals(screen.getString(R.string.cannot_create_event), ShadowToast.getTextOfLatestToast())
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aFoodCodeIsLookedUpItsCardShownAndItsShopActionOpensTheProductPage() {
        // Paths under /food/ get FOOD_ANSWER; the other look-up gets a single shop result whose
        // producturl is what SEARCH_UPC must open.
        val server = lookupServer(AtomicInteger()) { path ->
            if (path.startsWith("/food/")) FOOD_ANSWER
            else """{"0":{"productname":"Hazelnut spread 400g","producturl":"https://shop.example/spread","imageurl":"N/A","price":"3.50","currency":"EUR","storename":"Shop"}}"""
        }
        try {
            val screen = open("3017620422003", BarcodeFormat.EAN_13)
            // Waits for both the product card and the SEARCH_UPC action, because the two look-ups
            // finish separately.
            waitFor { screen.binding.headerFrame.findViewById<TextView>(R.id.product_name) != null && ResultAction.SEARCH_UPC in screen.actionItems }
            assertEquals("Hazelnut spread", screen.binding.headerFrame.findViewById<TextView>(R.id.product_name).text.toString())
            // The grade "e" in FOOD_ANSWER is expected to be shown upper-cased.
            assertEquals("E", screen.binding.headerFrame.findViewById<TextView>(R.id.grade_txt).text.toString())
            // Auto copy is on: once the look-up has added its actions, the value is copied (a moment after the cells bind).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals("3017620422003", (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
            screen.clickRow(ResultAction.SEARCH_UPC)
            assertEquals("https://shop.example/spread", shadowOf(screen).nextStartedActivity.dataString)
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun aProductCodeWhoseLookUpsFailEndsInThePlainResult() {
        val requests = AtomicInteger()
        // The answer is always null, so every request gets a 404.
        val server = lookupServer(requests) { null }
        try {
            val screen = open("3017620422003", BarcodeFormat.EAN_13)
            // iv_qr is the plain result's code image, which appears once the look-ups have given
            // up.
            waitFor { screen.binding.headerFrame.findViewById<View>(R.id.iv_qr) != null }
            // The pause gives any further request time to arrive before the count is checked.
            Thread.sleep(300)
            idle()
            assertNotNull(screen.binding.headerFrame.findViewById(R.id.iv_qr))
            // Open Food Facts, then searchupc; no retries.
            assertEquals(2, requests.get())
        } finally {
            server.stop(0)
        }
    }
}

/** A local look-up server for the product and book look-ups: [answer] gives the body for a path, null a 404. Counts the requests. */
internal fun lookupServer(requests: AtomicInteger, answer: (String) -> String?): HttpServer {
    // Port 0 lets the OS choose a free port, and backlog 0 uses the system default; binding to
    // loopback keeps the server local to the test JVM.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
        requests.incrementAndGet()
        // Only the URI's path is passed to answer, so query strings play no part in choosing the
        // body.
        val bytes = answer(exchange.requestURI.path)?.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // A length of -1 tells HttpServer that no body follows, as the 404 case needs; a 200 sends
        // the exact byte count.
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        // The body stream is closed in both cases, which completes the exchange.
        exchange.responseBody.use { if (bytes != null) it.write(bytes) }
    }
    server.start()
    // Built from the address and port actually bound, since the port is chosen only at create
    // time.
    val base = "http://${server.address.hostString}:${server.address.port}"
    // Each look-up gets its own path prefix so that answer can tell the requests apart.
    LookupUrls.openFoodFacts = "$base/food/"
    LookupUrls.searchUpc = "$base/upc/"
    LookupUrls.googleBooks = "$base/book/"
    return server
}

/** Open Food Facts' answer for a food product. */
internal const val FOOD_ANSWER = """{"status":1,"product":{"product_name":"Hazelnut spread","nutriscore_data":{"grade":"e"}}}"""
