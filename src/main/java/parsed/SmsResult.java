/*
 * Reads a text message result's recipient numbers, subject and body. Each getter casts the stored
 * result, which the constructor guarantees is an SMSParsedResult.
 */
package parsed;

import com.google.zxing.client.result.SMSParsedResult;
import parser.ParsedResult2;

/** A text message (sms:, smsto:, mms:). */
public final class SmsResult extends ParsedResult2 {

    public SmsResult(SMSParsedResult result) {
        super(result);
    }

    public String[] getNumbers() { return ((SMSParsedResult) result).getNumbers(); }
    public String getSubject() { return ((SMSParsedResult) result).getSubject(); }
    public String getBody() { return ((SMSParsedResult) result).getBody(); }
}
