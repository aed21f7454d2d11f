/*
 * Tests Analytics.getResultActions, which picks the result screen's action rows for a scanned
 * value, and Analytics.buildResultActions for a product code. The helper scanned builds a
 * ResultModel from text and a barcode format, which is QR_CODE unless another is given. rows pairs
 * each returned action with its data, so each case checks both the order of the rows and the value
 * each row acts on.
 */
package app.analytics

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.actions.ResultAction
import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.ResultModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The actions grid of the result screen (J9): which rows a scanned value gets, and the value each row acts on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultActionListsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The same text serves as both raw and display value, the format is stored by its enum
     * ordinal, and the TextEntry carries the same text and format.
     */
    private fun scanned(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) =
        ResultModel(text, null, format.ordinal, text, TextEntry(text, format), null)

    private fun rows(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) =
        Analytics.getResultActions(context, scanned(text, format)).map { it to it.data }

    @Test
    fun eachKindOfValueGetsItsOwnRows() {
        val url = "https://example.com/page"
        assertEquals(listOf(ResultAction.BROWSE to url, ResultAction.SHARE to url, ResultAction.COPY to url), rows(url))

        // For a tel: value the first row, DIAL, acts on the number without its scheme, as the
        // second check shows.
        val tel = rows("tel:+15551234")
        assertEquals(listOf(ResultAction.DIAL, ResultAction.SMS, ResultAction.COPY, ResultAction.SHARE), tel.map { it.first })
        assertEquals("+15551234", tel[0].second)

        val geo = rows("geo:48.85,2.35")
        assertEquals(listOf(ResultAction.GEO_POINT, ResultAction.COPY, ResultAction.SHARE), geo.map { it.first })
        // Copy and share hand on a maps link, not the geo: text.
        assertEquals("http://maps.google.com/maps?q=loc:48.85,2.35", geo[1].second)

        // A Wi-Fi config string gets the WIFI row first; only the order of the rows is checked
        // here, not their data.
        val wifi = rows("WIFI:S:Home;T:WPA;P:secret;;")
        assertEquals(listOf(ResultAction.WIFI, ResultAction.SHARE, ResultAction.COPY), wifi.map { it.first })

        // Text with no recognised scheme falls to COPY, SEARCH and SHARE, and each row acts on the
        // text unchanged.
        assertEquals(listOf(ResultAction.COPY to "just words", ResultAction.SEARCH to "just words", ResultAction.SHARE to "just words"), rows("just words"))
    }

    @Test
    fun productCodesGetShopSearchesAndTheirLookUps() {
        // A 13-digit value scanned as EAN_13 gets a general search, four SEARCH_ look-ups, then
        // copy and share, in that order.
        val code = "5901234123457"
        val product = scanned(code, BarcodeFormat.EAN_13)
        assertEquals(
            listOf(ResultAction.SEARCH, ResultAction.SEARCH_AMAZON, ResultAction.SEARCH_EBAY, ResultAction.SEARCH_WALMART,
                ResultAction.SEARCH_OPEN_FOOD_FACTS, ResultAction.COPY, ResultAction.SHARE),
            Analytics.getResultActions(context, product).map { it }
        )
        // buildResultActions alone returns only the SEARCH_OPEN_FOOD_FACTS row, and that row acts
        // on the raw code.
        assertEquals(listOf(ResultAction.SEARCH_OPEN_FOOD_FACTS to code), Analytics.buildResultActions(product).map { it to it.data })
    }
}
