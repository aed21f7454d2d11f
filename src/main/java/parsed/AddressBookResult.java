/*
 * Wraps a ZXing contact result and reads each contact field straight through to it. Every getter
 * casts the result stored by ParsedResult2 back to the contact type. Fields that can repeat, such
 * as names, phones and e-mails, come back as arrays; single fields come back as strings.
 */
package parsed;

import com.google.zxing.client.result.AddressBookParsedResult;
import parser.ParsedResult2;

/** A contact (vCard, MECARD, BIZCARD, ...). */
public final class AddressBookResult extends ParsedResult2 {

    public AddressBookResult(AddressBookParsedResult result) {
        super(result);
    }

    /**
     * The cast holds because the only constructor accepts nothing but an AddressBookParsedResult.
     */
    private AddressBookParsedResult contact() {
        return (AddressBookParsedResult) result;
    }

    public String[] getNames() { return contact().getNames(); }
    public String[] getNicknames() { return contact().getNicknames(); }
    public String getTitle() { return contact().getTitle(); }
    public String getOrg() { return contact().getOrg(); }
    public String[] getAddresses() { return contact().getAddresses(); }
    public String[] getPhoneNumbers() { return contact().getPhoneNumbers(); }
    public String[] getEmails() { return contact().getEmails(); }
    public String[] getUrls() { return contact().getURLs(); }
    public String getBirthday() { return contact().getBirthday(); }
    public String[] getGeo() { return contact().getGeo(); }
    public String getNote() { return contact().getNote(); }
}
