package parsed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import parser.ParsedResult2;

/** A product code (UPC or EAN); code is the product id as scanned. */
public class ProductResult extends ParsedResult2 {

    private final String productId;

    public ProductResult(ProductParsedResult result) {
        this(result, result.getProductID());
    }

    /**
     * Package-private, so only subclasses here can supply a product id from another result type.
     */
    ProductResult(ParsedResult result, String productId) {
        super(result);
        this.productId = productId;
    }

    /**
     * Both names return one id, and being final, subclasses cannot make them differ.
     */
    public final String getCode() { return productId; }
    public final String getProductId() { return productId; }
}
