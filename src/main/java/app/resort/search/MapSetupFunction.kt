/*
 * Maps an integer caseId to one of several unrelated one-argument behaviours behind
 * OneArgFunction. These are formatting an ElementEntry label, negating a Boolean, logging a
 * Throwable under a fixed message, taking the second half of a Pair, or filling a Mapbox style
 * ExpressionBuilder or InterpolatorBuilder. Each instance fixes its case at construction, so
 * invoke always runs the same branch and casts arg to the type that branch expects; a wrong
 * argument type throws ClassCastException. The private extensions at the end hand a nested builder
 * to a MapStyleFunction to fill.
 */
package app.resort.search

import app.cancel.OneArgFunction
import log.AppLog
import app.map4.MapStyleFunction
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

// Several small single-argument functions dispatched by caseId
class MapSetupFunction(val caseId: Int) : OneArgFunction {
    /**
     * Any caseId not listed, such as 0, 1, 4 to 7 or 14 to 17, falls to the else branch and needs
     * an ExpressionBuilder.
     */
    override fun invoke(arg: Any?): Any? =
        when (caseId) {
            2 -> {
                // Example: label Lift A with kind() returning chair gives "Lift A (chair)"; any
                // other argument uses toString, so null yields "null".
                if (arg is ElementEntry) {
                    arg.label + " (" + arg.info.kind() + ")"
                } else {
                    arg.toString()
                }
            }
            3 -> {
                // Returns the inverse, so true yields false; a null argument throws because the
                // cast is to a non-null Boolean.
                val syncing = (arg as Boolean)
                !syncing
            }
            // Cases 8 to 13 only check that the argument is a Boolean, discard it and return Unit.
            8 -> {
                arg as Boolean
                Unit
            }
            9 -> {
                arg as Boolean
                Unit
            }
            10 -> {
                arg as Boolean
                Unit
            }
            11 -> {
                arg as Boolean
                Unit
            }
            12 -> {
                arg as Boolean
                Unit
            }
            13 -> {
                arg as Boolean
                Unit
            }
            // Cases 18 to 22 log the Throwable with a fixed message and return Unit, so the error
            // goes no further than the log.
            18 -> {
                val e = arg as Throwable
                AppLog.error(e, "Error performing auto updates for offline maps")
                Unit
            }
            19 -> {
                val e = arg as Throwable
                AppLog.error(e, "Error loading offline maps")
                Unit
            }
            20 -> {
                val e = arg as Throwable
                AppLog.error(e, "Error initializing map statuses")
                Unit
            }
            22 -> {
                val e = arg as Throwable
                AppLog.error(e, "Error updating work requests with new network type for offline maps")
                Unit
            }
            24 -> {
                val pair = arg as Pair<*, *>
                // Returns the pair's second element typed as Comparable so it can serve as a sort
                // key; a null or non-Comparable second element throws.
                pair.second as Comparable<*>
            }
            25 -> {
                val builder = arg as ExpressionBuilder
                // The literal prefix comes first, then five case sub-expressions each filled by
                // its MapStyleFunction; the call order is the order of the arguments in the built
                // expression.
                builder.literal("ic_map_icon_")
                builder.append(MapStyleFunction(5))
                builder.append(MapStyleFunction(6))
                builder.append(MapStyleFunction(7))
                builder.append(MapStyleFunction(9))
                builder.append(MapStyleFunction(10))
                Unit
            }
            26 -> {
                val builder = arg as InterpolatorBuilder
                // Linear interpolation over zoom with stops given as input then output. Example:
                // zoom 13 gives 0.3 and zoom 15.5 gives 0.6; below 12 or above 17 the output stays
                // at 0.2 or 0.8.
                builder.linear()
                builder.zoom()
                builder.addArgument(NumberLiteral(12.0))
                builder.literal(0.2)
                builder.addArgument(NumberLiteral(14.0))
                builder.literal(0.4)
                builder.addArgument(NumberLiteral(17.0))
                builder.literal(0.8)
                Unit
            }
            27 -> {
                val builder = arg as ExpressionBuilder
                // Adds a read of the feature's amenities property.
                builder.getProperty("amenities")
                Unit
            }
            28 -> {
                val builder = arg as ExpressionBuilder
                // Case 28 and the else branch differ only in which MapStyleFunction fills the
                // concat sub-expression.
                builder.appendConverted(MapStyleFunction(13))
                Unit
            }
            else -> {
                val builder = arg as ExpressionBuilder
                builder.appendConverted(MapStyleFunction(12))
                Unit
            }
        }
}

// The expression-builder calls above in the style DSL's terms: a number stop, a property read, a
// case sub-expression and a concatenated sub-expression, each filled by a MapStyleFunction.
private fun NumberLiteral(value: Double) = Expression(value)

private fun ExpressionBuilder.getProperty(key: String) = get(key)

/**
 * The lambda's receiver is the nested builder, and it is passed as the MapStyleFunction's
 * argument.
 */
private fun ExpressionBuilder.append(part: MapStyleFunction) = switchCase { part.invoke(this) }

private fun ExpressionBuilder.appendConverted(part: MapStyleFunction) = concat { part.invoke(this) }
