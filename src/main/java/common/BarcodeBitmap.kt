package common

import android.graphics.Bitmap
import android.support.v4.media.session.a_2
import app.barcode.encode.BarcodeFormat

/** Draws text as an 800 by 300 PDF417 code, the PDF417 branch of ViewUtils' code bitmaps. */
fun encodeBarcodeBitmap(text: String): Bitmap = a_2.a(text, BarcodeFormat.PDF_417, 800, 300)
