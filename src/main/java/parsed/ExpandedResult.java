package parsed;

import com.google.zxing.client.result.ExpandedProductParsedResult;

/** A GS1 DataBar Expanded product code; its product id reads as a product's code. */
public final class ExpandedResult extends ProductResult {

    public ExpandedResult(ExpandedProductParsedResult result) {
        // The product id is passed up, so getCode works as it does for UPC and EAN.
        super(result, result.getProductID());
    }
}
