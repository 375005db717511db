/*
 * Builds the QR sheet's view model straight from the given state, with no loading or state changes
 * of its own. Its companion also turns a URL into the QR bitmap that the sheet shows.
 */
package app.friends

import android.graphics.Bitmap
import android.graphics.Color
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

class QrCodeViewModel(
    initialState: QrCodeState,
) : BaseViewModel<QrCodeState>(initialState) {

    companion object : MavericksViewModelFactory<QrCodeViewModel, QrCodeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: QrCodeState
        ): QrCodeViewModel = QrCodeViewModel(state)

        /**
         * The QR code of [url] as a square black-on-white bitmap of [size] pixels, with a one
         * module quiet zone.
         */
        fun qrCodeBitmap(url: String, size: Int): Bitmap {
            val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
            // Pixels are filled row by row: index i is column i % width and row i / width, so with
            // width 200, i = 450 is pixel (50, 2).
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
            }
            // The bitmap takes its size from the matrix, so it matches whatever the writer
            // returned.
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
