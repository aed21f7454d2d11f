package prefs

/** Whether the image scan screen was opened from the Scan tab; sharing an image into the app clears it. */
var isOpenedFromInAppScannerScreen = false
