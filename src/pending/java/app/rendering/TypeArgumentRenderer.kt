/*
 * Renders a type argument or a bare type as text through the given TypeRenderer. Kind 0 writes
 * star projections as *, invariant arguments as the rendered type alone, and other variances as
 * the variance, a space, then the type. Any other kind renders the value directly as a KotlinType.
 */
package app.rendering

import types.KotlinType
import types.TypeArgument
import types.VarianceKind

class TypeArgumentRenderer(@JvmField val renderer: TypeRenderer, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val argument = value as TypeArgument
                if (argument.isStarProjection()) "*"
                else {
                    val renderedType = renderer.render(argument.type)
                    if (argument.variance === VarianceKind.INVARIANT) renderedType else (argument.variance.toString() + " " + renderedType)
                }
            }
            else -> {
                val type = value as KotlinType
                renderer.render(type)
            }
        }
    }
}
