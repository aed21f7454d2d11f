/*
 * Feeds a URL, an EAN-13 number and a Code 128 text to a_2 and checks the width and height of each
 * returned bitmap. For the first two it also checks that the middle pixel row holds only pure
 * black and pure white.
 */
package app.barcode.encode

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.media.session.a_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The encoders that ViewUtils.createBarcodeBitmap and renderCreationBitmap draw codes with.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeBitmapTest {

    @Test
    fun rendersQrAndLinearCodesAtTheRequestedSize() {
        val qr = a_2.b("https://example.com")
        assertEquals(listOf(500, 500), listOf(qr.width, qr.height))
        // Row 250 is the middle of the 500-pixel height; any colour other than black and white in
        // it fails the set comparison.
        assertEquals(setOf(Color.BLACK, Color.WHITE), row(qr, 250).toSet())

        val ean = a_2.a("5901234123457", BarcodeFormat.EAN_13, 1000, 400)
        assertEquals(listOf(1000, 400), listOf(ean.width, ean.height))
        assertEquals(setOf(Color.BLACK, Color.WHITE), row(ean, 200).toSet())

        val code128 = a_2.a("ABC-123", BarcodeFormat.CODE_128, 1000, 400)
        assertEquals(listOf(1000, 400), listOf(code128.width, code128.height))
    }

    /**
     * Copies one full pixel row at height y into an IntArray of colour ints, so the distinct
     * colours in it can be compared as a set.
     */
    private fun row(bitmap: Bitmap, y: Int) =
        IntArray(bitmap.width).also { bitmap.getPixels(it, 0, bitmap.width, 0, y, bitmap.width, 1) }

    /**
     * The test passes only if letters in an EAN_13 value raise IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun ean13RejectsLetters() {
        a_2.a("ABCDEFGHIJKLM", BarcodeFormat.EAN_13, 1000, 400)
    }
}
