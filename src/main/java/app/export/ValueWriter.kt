/*
 * Writes a value as text or copies it into calculator state, chosen by mode. Mode 0 prints the
 * value to three decimals with Locale.US, so 2.5 becomes "2.500", and returns Unit. Any other mode
 * returns a copy of the PassValueCalculatorState with cost set to the value.
 */
package app.export

import app.cancel.OneArgFunction
import app.pass.PassValueCalculatorState
import app.pass.PassValueCalculatorViewModel
import org.redundent.kotlin.xml.Node
import java.util.Locale

class ValueWriter(
    val value: Double,
    val mode: Int) : OneArgFunction {

    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                val builder = p1 as Node
                builder.text(String.format(Locale.US, "%.3f", value))
                return Unit
            }
            else -> {
                val state = p1 as PassValueCalculatorState
                val initialIndex = PassValueCalculatorViewModel.Companion
                return state.copy(cost = value)
            }
        }
    }
}
