/*
 * Exposes a geo result's latitude, longitude and altitude as doubles, and its query string. Each
 * is read through geo(), which casts the stored result back to the geo type the constructor takes.
 */
package parsed;

import com.google.zxing.client.result.GeoParsedResult;
import parser.ParsedResult2;

/** A geo: location. */
public final class GeoResult extends ParsedResult2 {

    public GeoResult(GeoParsedResult result) {
        super(result);
    }

    private GeoParsedResult geo() {
        return (GeoParsedResult) result;
    }

    public double getLatitude() { return geo().getLatitude(); }
    public double getLongitude() { return geo().getLongitude(); }
    public double getAltitude() { return geo().getAltitude(); }
    public String getQuery() { return geo().getQuery(); }
}
