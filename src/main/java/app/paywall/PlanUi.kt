package app.paywall

import iap.model.ProductSku
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.monetization.config.SkuBadge

// A plan option: its SKU and the badge shown with it, if any.
data class PlanUi(val sku: ProductSku, val badge: SkuBadge?)
