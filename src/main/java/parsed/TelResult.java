/*
 * Wraps a phone-number result, built either from a ZXing result or from a bare number.
 */
package parsed;

import com.google.zxing.client.result.TelParsedResult;
import parser.ParsedResult2;

/** A phone number (tel:). */
public final class TelResult extends ParsedResult2 {

    /**
     * The number is kept unchanged and "tel:" is put in front of it to form the URI, with no
     * title.
     */
    public TelResult(String number) {
        this(new TelParsedResult(number, "tel:" + number, null));
    }

    public TelResult(TelParsedResult result) {
        super(result);
    }

    public String getNumber() { return ((TelParsedResult) result).getNumber(); }
}
