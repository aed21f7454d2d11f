/*
 * Wraps ZXing's scanned-text parsers and turns what they return into the app's own result classes.
 * The parsers list holds one wrapper per ZXing parser, and its order matters because callers stop
 * at the first non-null result. parse builds a ZXing Result from an entry's text and its format,
 * converted by BarcodeFormat.toZxing. It then maps the returned type to the matching wrapper
 * class.
 */
package parser;

import app.barcode.encode.BarcodeFormat;
import app.barcode.encode.TextEntry;
import com.google.zxing.Result;
import com.google.zxing.client.result.*;
import parsed.*;

import java.util.Arrays;
import java.util.List;

/**
 * One parser of scanned text. Callers try each of parsers in turn and take the first result;
 * text that none accepts is a TextResult. The list is ZXing's, in ZXing's order, without VIN,
 * which the app has no result for.
 */
public final class ResultParser {

    /**
     * The order decides which type wins when text fits several. The DoCoMo, vCard, BIZCARD and
     * event parsers come before the bare e-mail, phone and URI ones. ISBN comes before product, so
     * an EAN-13 starting with 978 reads as a book rather than a product.
     */
    public static final List<ResultParser> parsers = Arrays.asList(
            new ResultParser(new BookmarkDoCoMoResultParser()),
            new ResultParser(new AddressBookDoCoMoResultParser()),
            new ResultParser(new EmailDoCoMoResultParser()),
            new ResultParser(new AddressBookAUResultParser()),
            new ResultParser(new VCardResultParser()),
            new ResultParser(new BizcardResultParser()),
            new ResultParser(new VEventResultParser()),
            new ResultParser(new EmailAddressResultParser()),
            new ResultParser(new SMTPResultParser()),
            new ResultParser(new TelResultParser()),
            new ResultParser(new SMSMMSResultParser()),
            new ResultParser(new SMSTOMMSTOResultParser()),
            new ResultParser(new GeoResultParser()),
            new ResultParser(new WifiResultParser()),
            new ResultParser(new URLTOResultParser()),
            new ResultParser(new URIResultParser()),
            new ResultParser(new ISBNResultParser()),
            new ResultParser(new ProductResultParser()),
            new ResultParser(new ExpandedProductResultParser()));

    /**
     * Written with its full name because this wrapper class has the same simple name,
     * ResultParser.
     */
    private final com.google.zxing.client.result.ResultParser parser;

    /**
     * Private, so the parsers list holds the only instances.
     */
    private ResultParser(com.google.zxing.client.result.ResultParser parser) {
        this.parser = parser;
    }

    /** The parsed value, or null when this parser does not accept the text (or its format). */
    public ParsedResult2 parse(TextEntry entry) {
        // The Result carries only the text and the format, with no raw bytes or result points.
        // Parsers that check the format, such as ISBN and product, depend on toZxing mapping the
        // entry's kind correctly.
        ParsedResult result = parser.parse(new Result(entry.text, null, null, BarcodeFormat.toZxing(entry.kind)));
        if (result instanceof AddressBookParsedResult) return new AddressBookResult((AddressBookParsedResult) result);
        if (result instanceof EmailAddressParsedResult) return new EmailResult((EmailAddressParsedResult) result);
        if (result instanceof CalendarParsedResult) return new EventResult((CalendarParsedResult) result);
        if (result instanceof TelParsedResult) return new TelResult((TelParsedResult) result);
        if (result instanceof SMSParsedResult) return new SmsResult((SMSParsedResult) result);
        if (result instanceof GeoParsedResult) return new GeoResult((GeoParsedResult) result);
        if (result instanceof WifiParsedResult) return new WifiCredentials((WifiParsedResult) result);
        if (result instanceof URIParsedResult) return new UriResult((URIParsedResult) result);
        if (result instanceof ISBNParsedResult) return new BookResult((ISBNParsedResult) result);
        if (result instanceof ProductParsedResult) return new ProductResult((ProductParsedResult) result);
        if (result instanceof ExpandedProductParsedResult) return new ExpandedResult((ExpandedProductParsedResult) result);
        if (result instanceof TextParsedResult) return new TextResult((TextParsedResult) result);
        // The parser rejected the text, or returned a type that has no wrapper here; the caller
        // then tries the next parser.
        return null;
    }
}
