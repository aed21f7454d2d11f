/*
 * Exposes a ZXing e-mail result's recipients, subject and body. Each getter reads through email(),
 * which casts the stored result back to the e-mail type that the constructor requires.
 */
package parsed;

import com.google.zxing.client.result.EmailAddressParsedResult;
import parser.ParsedResult2;

/** An e-mail (mailto:, MATMSG, SMTP or a bare address). */
public final class EmailResult extends ParsedResult2 {

    public EmailResult(EmailAddressParsedResult result) {
        super(result);
    }

    private EmailAddressParsedResult email() {
        return (EmailAddressParsedResult) result;
    }

    public String[] getTos() { return email().getTos(); }
    public String[] getCcs() { return email().getCCs(); }
    public String[] getBccs() { return email().getBCCs(); }
    public String getSubject() { return email().getSubject(); }
    public String getBody() { return email().getBody(); }
}
