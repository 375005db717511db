/*
 * Click listeners that pass taps to a LibraryItemInfoView's optional onRetryClick and onMenuClick
 * callbacks; while a callback is null, the tap does nothing.
 */
package app.radar

import android.view.View

class UpsellClickListener(

  private val sheet: LibraryItemInfoView

): View.OnClickListener {

  override fun onClick(view: View?) {
    sheet.onRetryClick?.invoke()
  }

}

class ItemMenuClickListener(

  private val sheet: LibraryItemInfoView

): View.OnClickListener {

  override fun onClick(view: View) {
    sheet.onMenuClick?.invoke(view)
  }

}
