/*
 * Encodes the content with ZXing at the size set by two dimension resources. It turns the bit
 * matrix into black and white ARGB pixels, row by row, and sets the resulting bitmap on the view.
 * Everything runs on the calling thread, and an exception from encode reaches the caller.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment.liqpay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/** Draws a barcode (the payment QR) of the given content into an ImageView. */
object QrCodeRenderer {

    fun render(
        context: Context,
        format: BarcodeFormat,
        widthDimenRes: Int,
        heightDimenRes: Int,
        content: String,
        imageView: ImageView
    ) {
        val width = context.resources.getDimensionPixelSize(widthDimenRes)
        val height = context.resources.getDimensionPixelSize(heightDimenRes)
        // Margin 1 leaves a one-module quiet zone. The matrix can come out larger than requested
        // when the code needs more modules, so the steps below use the matrix's own size.
        val matrix = MultiFormatWriter().encode(
            content, format, width, height, mapOf(EncodeHintType.MARGIN to 1)
        )
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            // Start of row y in the flat array: with width 300, row 2 starts at index 600.
            val row = y * matrix.width
            for (x in 0 until matrix.width) {
                pixels[row + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        imageView.setImageBitmap(bitmap)
    }
}
