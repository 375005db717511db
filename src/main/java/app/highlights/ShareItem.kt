/*
 * An abstract highlight slide; ShareResultAction puts its title into the share analytics event.
 */
package app.highlights

import android.graphics.Bitmap

abstract class ShareItem {

    abstract val title: String

    abstract val subtitle: String

    abstract val bitmap: Bitmap

    abstract val colorIndex: Int
}
