/*
 * Runs one of many unrelated single-argument bodies, chosen by the caseId fixed at construction,
 * so a given instance always takes the same branch. Expression-builder branches append arguments
 * to the ExpressionBuilder they receive and return Unit. State branches return a modified copy of
 * MapSearchState or OnboardingAuthState. The remaining branches log a Throwable, negate a Boolean,
 * pass a String through, or assemble a feature description. Each body casts input to the type it
 * expects, so pairing a caseId with the wrong argument type throws ClassCastException.
 */
package app.map.layers

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import app.mapsearch.MapSearchState
import app.resort.map.ActivityKind
import librarymembers.addCase
import librarymembers.addKey
import librarymembers.addString
import androidx.datastore.preferences.protobuf.e0_2
import com.airbnb.mvrx.Uninitialized
import app.logging.Logger3
import app.onboarding.OnboardingAuthState
import com.mapbox.maps.QueriedFeature

// Many unrelated single-argument callbacks share this class; caseId selects which one runs.
class MapLambdaDispatcher(
    private val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // Any id not matched by a listed branch, for example 29 or -1, reaches the else branch,
        // which treats input as an OnboardingAuthState and resets its emailCheckRequest.
        return when (caseId) {
            0 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.BAR
                val symbol = kind.symbol
                // Adds a case whose condition reads the feature's amenities property, paired with
                // the bar symbol, then appends the symbol and an empty string; these three calls
                // fix the expression's argument order, so reordering them changes its meaning.
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("amenities"))
                    }.build(),
                    symbol
                )
                builder.addString(kind.symbol)
                builder.addString("")
                // Returning Unit satisfies the (Any?) -> Any? signature; the builder is changed in
                // place and is not handed back.
                Unit
            }

            1 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.CLINIC
                val symbol = kind.symbol
                // Same three-step shape as case 0; only the ActivityKind differs.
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
                // Same shape again, but keyed on the image_postfix property with the literal _dark
                // in place of an activity symbol.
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
                // Appends the || string before the type key; cases 3, 7 and 8 repeat this pattern
                // with the other slope property keys.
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

            // Clears the query text and the resort tokens in one copy; all other MapSearchState
            // fields keep their values.
            21 -> (input as MapSearchState).copy(searchQuery = "", resortTokens = emptyList())
            3 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_building_id")
                Unit
            }

            6 -> {
                val queriedFeature = input as QueriedFeature
                // Reads the two properties that appear in the description, which lists them in the
                // order slopes_id, type, then layer.
                val slopesId = queriedFeature.feature.getStringProperty("slopes_id")
                val type = queriedFeature.feature.getStringProperty("type")
                // sourceLayer is nullable, so the source id is used when a feature has no source
                // layer.
                val queriedSourceLayer = queriedFeature.sourceLayer ?: queriedFeature.source
                e0_2.s(
                    queriedSourceLayer,
                    "]",
                    e0_2.x(
                        "Feature[slopes_id=",
                        slopesId,
                        ",type=",
                        type,
                        ",layer="
                    )
                )
            }

            8 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_base_id")
                Unit
            }

            // Returns the String unchanged; any other non-null type throws ClassCastException.
            10 -> input as String
            11 -> {
                // Logs the Throwable with a fixed message and returns Unit, so the error is not
                // rethrown.
                Logger3.log(input as Throwable, "Barometer error")
                Unit
            }

            14 -> {
                Logger3.log(input as Throwable, "Failed to create resort tokens")
                Unit
            }

            // Flips the flag, e.g. true gives false; a null input throws because the cast is to a
            // non-null Boolean.
            23 -> !(input as Boolean)
            27 -> (input as OnboardingAuthState).copy(hasAttemptedAutofill = true)
            // Puts passwordResetRequest back to Mavericks' Uninitialized async value while copying
            // every other field.
            28 -> (input as OnboardingAuthState).copy(passwordResetRequest = Uninitialized)
            // Kinds 5, 9, 12, 13, 15-20, 22 and 24-26 have no body here.
            5, 9, 12, 13, 15, 16, 17, 18, 19, 20, 22, 24, 25, 26 -> throw IllegalArgumentException("MapLambdaDispatcher has no kind $caseId")
            else -> (input as OnboardingAuthState).copy(emailCheckRequest = Uninitialized)
        }
    }
}
