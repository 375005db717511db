/*
 * Checks a full round trip: QrCodeViewModel.qrCodeBitmap renders a link into a square bitmap of
 * the requested size. ZXing's QRCodeReader must then decode the bitmap's pixels back to the same
 * text.
 */
package app.friends

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeViewModelTest {

    @Test
    fun qrCodeScansBackToTheLinkItShows() {
        val url = "https://slopes.example/app/addFriend/3f2a9c"
        val bitmap = QrCodeViewModel.qrCodeBitmap(url, 240)

        assertEquals(240, bitmap.width)
        assertEquals(240, bitmap.height)
        // getPixels fills the array row by row with ARGB ints, using the bitmap's width as the
        // stride, so the array holds width × height entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer thresholds
        // that into black and white before the reader decodes it.
        val scanned = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(url, scanned.text)
    }
}
