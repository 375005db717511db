/*
 * Builds the merch screen's Epoxy models from MerchState and reacts to store-front results, with
 * one class whose action is chosen by caseIndex. For case 0 the models go in a fixed order:
 * header, a spacer, each item followed by its own spacer, the Slopes button and an end spacer. The
 * click handlers all point back at the same fragment.
 */
package account.state

import android.util.TypedValue
import app.util.AppUtils
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.account.MerchandiseItem_
import com.zalmetix.slopes.ui.epoxy.HeaderItem
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_
import kotlin.math.roundToInt

/**
 * Used by [MerchFragment]. Case 0 builds the merch list models for a [MerchState]; any other case
 * receives a store URL or the error from loading it and opens the URL or shows the error.
 */
class MerchControllerLambda(
  val fragment: MerchFragment,
  val caseIndex: Int
) : Function2<Any?, Any?, Unit> {
  override fun invoke(first: Any?, second: Any?) {
    when(this.caseIndex) {
      0 -> {
        val controller = first as EpoxyController
        val state = second as MerchState

        // Top Header
        val header = HeaderItem_()
        header.id("merch-header")
        header.title(fragment.getString(R.string.merch_header))
        header.titleStyle(2132083386)
        header.lines(1)
        header.topSpacing(HeaderItem.Spacing.SMALL)
        header.bottomSpacing(HeaderItem.Spacing.NONE)
        controller.add(header)

        // Spacer above the items
        val itemsSpacer = SpacerItem_()
        itemsSpacer.id("spacer-items")
        itemsSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.lg))
        controller.add(itemsSpacer)

        // With an empty list lastIndex is -1 and the loop is skipped, leaving only the header,
        // spacers and button.
        val lastIndex = state.merchItems.size - 1
        for (index in state.merchItems.indices) {
          val merchItem = state.merchItems[index]

          // Merch Items
          val merchModel = MerchandiseItem_()
          // Model ids come from productId, including the spacer's, so each product needs its own
          // productId to keep ids distinct.
          merchModel.id(merchItem.productId)
          merchModel.merchItem(merchItem)
          merchModel.clickListener(MerchClickHandler(fragment, 0))
          controller.add(merchModel)

          // The last item gets the smaller gap: with three items lastIndex is 2, so indices 0 and
          // 1 get 24dp and index 2 gets 12dp.
          val spacerDp = if (index == lastIndex) {
            12f
          } else {
            24f
          }

          val spacer = SpacerItem_()
          spacer.id("spacer-${merchItem.productId}")
          // Converts dp to pixels by screen density and then rounds, so at density 2.0 a 24dp gap
          // becomes 48px.
          val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacerDp,
            fragment.resources.displayMetrics
          )
          spacer.height(height.roundToInt())
          controller.add(spacer)
        }

        val slopesButton = TextButtonItem_()
        slopesButton.id("slopes-guy-button")
        slopesButton.title(fragment.getString(R.string.merch_slopes_button))
        slopesButton.icon(R.drawable.slopes_guy_logo)
        slopesButton.clickListener(MerchClickHandler(fragment, 1))
        controller.add(slopesButton)

        val endSpacer = SpacerItem_()
        endSpacer.id("spacer-end")
        endSpacer.height(fragment.resources.getDimensionPixelSize(R.dimen.lg))
        controller.add(endSpacer)
      }
      else -> {
        // A non-null URL wins even if an error is also passed; with both null nothing happens.
        val url = first as String?
        val throwable = second as Throwable?
        if (url != null) {
          AppUtils.openUrl(fragment.context, url)
        } else {
          if (throwable != null) {
            fragment.showError(throwable)
          }
        }
      }
    }
  }
}
