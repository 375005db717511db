package app.ui.list

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.ui.friends.AvatarItem_

/**
 * Lays out a grid list's rows before the controller hands them on. Kind 1 (the event roster, a grid
 * of avatars): every row other than an avatar spans the whole grid row, so headers, status rows and
 * buttons stand alone while the avatars fill the columns.
 */
class RowInterceptor(private val kind: Int) : EpoxyController.Interceptor {
    override fun intercept(models: MutableList<EpoxyModel<*>>) {
        if (kind != 1) return
        for (model in models) {
            if (model !is AvatarItem_) {
                model.spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
            }
        }
    }
}
