/*
 * Exposes a link result's URI and title, each read by casting the stored result back to
 * URIParsedResult.
 */
package parsed;

import com.google.zxing.client.result.URIParsedResult;
import parser.ParsedResult2;

/** A link. */
public final class UriResult extends ParsedResult2 {

    public UriResult(URIParsedResult result) {
        super(result);
    }

    public String getUri() { return ((URIParsedResult) result).getURI(); }
    public String getTitle() { return ((URIParsedResult) result).getTitle(); }
}
