package app.map.layers

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import app.mapsearch.MapSearchState
import app.resort.map.ActivityKind
import librarymembers.addCase
import librarymembers.addKey
import librarymembers.addString

// Many unrelated single-argument callbacks share this class; caseId selects which one runs.
class MapLambdaDispatcher(
    private val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            0 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.BAR
                val symbol = kind.symbol
                // Cases 0 and 1 match on the clustered "amenities" value and emit the activity's
                // symbol or an empty string.
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("amenities"))
                    }.build(),
                    symbol
                )
                builder.addString(kind.symbol)
                builder.addString("")
                Unit
            }

            1 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.CLINIC
                val symbol = kind.symbol
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("amenities"))
                    }.build(),
                    symbol
                )
                builder.addString(kind.symbol)
                builder.addString("")
                Unit
            }

            2 -> {
                val builder = input as ExpressionBuilder
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("image_postfix"))
                    }.build(),
                    "_dark"
                )
                builder.addString("_dark")
                builder.addString("")
                Unit
            }

            4 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("type")
                Unit
            }

            7 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_id")
                Unit
            }

            // The query and its resort tokens are cleared together so the tokens don't outlive the
            // text they came from.
            21 -> (input as MapSearchState).copy(searchQuery = "", resortTokens = emptyList())
            else -> throw IllegalArgumentException("MapLambdaDispatcher kind $caseId is not in the build")
        }
    }
}
