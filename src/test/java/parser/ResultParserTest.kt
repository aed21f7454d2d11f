/*
 * Feeds sample texts through ResultParser.parsers the way the app does, and checks the parsed
 * type, its type code and the fields read from each one. It then maps each type code through
 * ScanTypeSwitchMap.switchMap to check the case that the action lists switch on. Text that no
 * parser accepts, including digits with no format, must fall back to TextResult with type 5.
 */
package parser

import app.barcode.encode.BarcodeFormat
import app.barcode.encode.TextEntry
import app.result.ScanTypeSwitchMap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import parsed.AddressBookResult
import parsed.BookResult
import parsed.ProductResult
import parsed.TelResult
import parsed.UriResult
import parsed.WifiCredentials

class ResultParserTest {

    // As ResultModel.parsedResult does: the first parser that accepts the entry, else plain text.
    private fun parse(text: String, format: BarcodeFormat? = BarcodeFormat.QR_CODE): ParsedResult2 {
        val entry = TextEntry(text, format)
        // Tries the parsers in list order, and the first non-null result wins, so order decides
        // when two parsers accept the same text; if none accept it, the text becomes a TextResult.
        return ResultParser.parsers.firstNotNullOfOrNull { it.parse(entry) } ?: TextResult(entry.text)
    }

    @Test
    fun parsesEachKindToTheTypeAndFieldsTheAppReads() {
        val wifi = parse("WIFI:S:Home Net;T:WPA;P:s3cret;H:true;;") as WifiCredentials
        assertEquals(10, wifi.type)
        assertEquals(listOf("Home Net", "WPA", "s3cret", true), listOf(wifi.ssid, wifi.security, wifi.password, wifi.hidden))

        val url = parse("https://example.com/page?q=1") as UriResult
        assertEquals(4, url.type)
        assertEquals("https://example.com/page?q=1", url.uri)

        val tel = parse("tel:+15551234567") as TelResult
        assertEquals(7, tel.type)
        assertEquals("+15551234567", tel.number)

        val contact = parse("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nORG:Acme\nTEL:+15550001\nEMAIL:jane@example.com\nEND:VCARD") as AddressBookResult
        assertEquals(1, contact.type)
        // The vCard N field is family;given, so "Doe;Jane" must come out as "Jane Doe".
        assertArrayEquals(arrayOf("Jane Doe"), contact.names)
        assertEquals("Acme", contact.org)
        assertArrayEquals(arrayOf("+15550001"), contact.phoneNumbers)
        assertArrayEquals(arrayOf("jane@example.com"), contact.emails)

        // Both codes are 13-digit EAN_13 values, yet one must parse as a book and the other as a
        // product, so the digits alone decide.
        val book = parse("9780201379624", BarcodeFormat.EAN_13) as BookResult
        assertEquals(11, book.type)
        assertEquals("9780201379624", book.code)
        val product = parse("4006381333931", BarcodeFormat.EAN_13) as ProductResult
        assertEquals(3, product.type)
        assertEquals("4006381333931", product.code)

        // The action lists switch on these cases (1 contact, 3 product, 4 book, 5 link, 8 phone, 11 Wi-Fi).
        val cases = listOf(contact, product, book, url, tel, wifi).map { ScanTypeSwitchMap.switchMap[it.type - 1] }
        assertEquals(listOf(1, 3, 4, 5, 8, 11), cases)
    }

    @Test
    fun plainTextAndUnknownFormatsFallBackToText() {
        val text = parse("just some words") as TextResult
        assertEquals(5, text.type)
        assertEquals("just some words", text.text)
        // A creation is parsed without a format, so digits are no product code.
        assertEquals(5, parse("4006381333931", null).type)
    }
}
