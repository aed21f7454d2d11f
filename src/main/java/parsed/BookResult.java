package parsed;

import com.google.zxing.client.result.ISBNParsedResult;
import parser.ParsedResult2;

/** A book's ISBN (an EAN-13 starting with 978 or 979). */
public final class BookResult extends ParsedResult2 {

    public BookResult(ISBNParsedResult result) {
        super(result);
    }

    /**
     * The cast holds because the constructor accepts only an ISBN result.
     */
    public String getCode() { return ((ISBNParsedResult) result).getISBN(); }
}
