/*
 * Exposes a Wi-Fi result's network name, security type, password and hidden flag. Each is read by
 * casting the stored result back to WifiParsedResult, which the constructor requires.
 */
package parsed;

import com.google.zxing.client.result.WifiParsedResult;
import parser.ParsedResult2;

/** A Wi-Fi network (WIFI:S:...;T:...;P:...;H:...;;); security is WPA, WEP, nopass, ... */
public final class WifiCredentials extends ParsedResult2 {

    public WifiCredentials(WifiParsedResult result) {
        super(result);
    }

    public String getSsid() { return ((WifiParsedResult) result).getSsid(); }
    /**
     * ZXing calls this value the network encryption; here it is read as the security type.
     */
    public String getSecurity() { return ((WifiParsedResult) result).getNetworkEncryption(); }
    public String getPassword() { return ((WifiParsedResult) result).getPassword(); }
    public boolean getHidden() { return ((WifiParsedResult) result).isHidden(); }
}
