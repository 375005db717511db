/*
 * Styling callback for one of two layer kinds, set by the public constructor used: the
 * four-argument one gives kind 0 and styles a fill layer, the five-argument one gives kind 1 and
 * styles a line layer. Both apply the stored filter and colour and derive opacity and width
 * through UserContentRenderer from highlightColor and progress. invoke's argument must be a
 * FillLayerScope for kind 0 and a LineLayerScope otherwise, or the cast fails.
 */
package app.map3

import app.cancel.OneArgFunction
import app.style.expression.ExpressionValue
import app.style.layer.FillLayerScope
import app.style.layer.LineLayerScope

class LayerStyleConfigurer private constructor(
    val kind: Int,
    val filter: ExpressionValue,
    val color: ExpressionValue,
    val highlightColor: ExpressionValue,
    val progress: ExpressionValue,
) : OneArgFunction {

    constructor(
        filter: ExpressionValue,
        color: ExpressionValue,
        highlightColor: ExpressionValue,
        progress: ExpressionValue,
    ) : this(0, filter, color, highlightColor, progress)

    constructor(filter: ExpressionValue, color: ExpressionValue, highlight: UserContentRenderer, highlightColor: ExpressionValue, progress: ExpressionValue) : this(1, filter, color, highlightColor, progress)

    override fun invoke(p1: Any?): Unit {
        when (this.kind) {
            // Fill opacity is a case expression whose arguments are added in order:
            // highlightColor, a literal 0.3, then the value derived from progress with 0.1.
            0 -> (p1 as FillLayerScope).run {
                this.setProperty(u9.a_2("filter", this@LayerStyleConfigurer.filter))
                this.setProperty(u9.a_2("fill-color", this@LayerStyleConfigurer.color))
                val opacity = ExpressionValue(0.3)
                val width = UserContentRenderer.caseWidth(this@LayerStyleConfigurer.progress, 0.1)
                val args = arrayOf(this@LayerStyleConfigurer.highlightColor, opacity, width)
                val builder = q9.b_2("case")
                for (i in 0..2) {
                    builder.a(args[i])
                }
                this.fillOpacity(builder.b())
            }
            else -> (p1 as LineLayerScope).run {
                this.filter(this@LayerStyleConfigurer.filter)
                this.lineColor(this@LayerStyleConfigurer.color)
                val stops = arrayOf<Pair<*, *>>(Pair(this@LayerStyleConfigurer.highlightColor, Pair(4.0, 4.0)))
                val highlightWidth = UserContentRenderer.zoomInterpolate(stops, Pair(1.5, 3.0))
                val normalWidth = UserContentRenderer.caseWidth(this@LayerStyleConfigurer.progress, 1.0)
                this.lineWidthExpression(highlightWidth)
                this.lineOpacity(normalWidth)
                this.roundCap()
                this.roundJoin()
            }
        }
    }
}
