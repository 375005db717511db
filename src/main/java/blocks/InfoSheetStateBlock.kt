package blocks

import app.profile.ResortSearchPresenter
import app.radar.RadarBaseView
import app.resort.search.MultiLambda

/**
 * The resort search's state blocks, selected by [kind]. 11: the search sheet is already hidden,
 * so no hide callback will come; an info sheet view [content] is attached at once, and a selection
 * (a map feature, a friend, the search) gets its sheet from the search state (MultiLambda kind 11).
 */
class InfoSheetStateBlock(private val kind: Int, private val presenter: ResortSearchPresenter, private val content: Any?) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            11 -> if (content is RadarBaseView) presenter.attachInfoSheet(content) else MultiLambda(11, presenter, content).invoke(state)
            else -> throw IllegalArgumentException("InfoSheetStateBlock has no kind $kind")
        }
    }
}
