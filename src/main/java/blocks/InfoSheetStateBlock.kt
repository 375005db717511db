package blocks

import app.profile.ResortSearchPresenter
import app.radar.RadarBaseView

/**
 * The resort search's state blocks, selected by [kind]. 11: the search sheet is already hidden,
 * so no hide callback will come; the info sheet [content] is attached at once.
 */
class InfoSheetStateBlock(private val kind: Int, private val presenter: ResortSearchPresenter, private val content: Any?) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            11 -> (content as? RadarBaseView)?.let { presenter.attachInfoSheet(it) }
            else -> throw IllegalArgumentException("InfoSheetStateBlock kind $kind is not in the build")
        }
    }
}
