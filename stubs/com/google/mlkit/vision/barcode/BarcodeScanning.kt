// Stand-in for ML Kit's BarcodeScanning entry point (com.google.mlkit:barcode-scanning), whose
// detector runs in Play services / native code that a JVM lacks; its scanners decode with ZXing.
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = BarcodeScanner(BarcodeScannerOptions.Builder().build())

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanner(options)
}
