package app.rentetix

import android.view.View
import coroutine.CoroutineLauncher
import coroutine.DateRangeQuery
import coroutine.DoubleLongFactory
import coroutine.SosProtocolException
import java.text.NumberFormat
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import scope.ExpandToggle

/**
 * Subclasses must implement the drag callbacks; both drag ranges default to 0.
 */
abstract class DragCallback {
    open fun onViewCaptured(capturedChild: View?, activePointerId: Int) {}
    abstract fun onViewDragStateChanged(state: Int)
    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)
    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean
    abstract fun clampViewPositionVertical(child: View, top: Int): Int
    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int
    open fun getViewHorizontalDragRange(child: View?): Int {
        return 0
    }
    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    companion object {
        /**
         * Runs [function] undispatched with [scope] as its completion and returns its result,
         * or COROUTINE_SUSPENDED if it suspended or the scope is still waiting for children.
         */
        fun <T> runAndCollect(
            scope: ExpandToggle<T>,
            throwOnOwnTimeout: Boolean,
            receiver: ExpandToggle<T>,
            function: suspend ExpandToggle<T>.() -> T
        ): Any? {
            val result: Any? = try {
                function.startCoroutineUninterceptedOrReturn(receiver, scope)
            } catch (e: DateRangeQuery) {
                val cause = e.cause
                scope.sendData(DoubleLongFactory(false, cause))
                // A DateRangeQuery is unwrapped: its cause is sent to the scope as a failed state
                // and then rethrown to the caller.
                throw cause
            } catch (e: Throwable) {
                // Any other throwable becomes a failed DoubleLongFactory result instead of
                // escaping, so it flows through the scope state.
                DoubleLongFactory(false, e)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Publishes the result into the scope; if the prior state is still UNDECIDED the scope
            // is waiting for children and finishes later.
            val state = scope.getAndSetObject(result)
            if (state === CoroutineLauncher.UNDECIDED) {
                return COROUTINE_SUSPENDED
            }
            // Reached only once the state is decided, so unlocking happens exactly once per
            // completed run.
            scope.unlock()
            if (state is DoubleLongFactory) {
                // With throwOnOwnTimeout false, a SosProtocolException owned by this same scope
                // yields the block's own result rather than the timeout.
                if (!throwOnOwnTimeout) {
                    val exception = state.exception
                    // A timeout raised by this very scope is not rethrown
                    if (exception is SosProtocolException && exception.owner === scope) {
                        if (result is DoubleLongFactory) {
                            throw result.exception
                        }
                        return result
                    }
                }
                throw state.exception
            }
            return CoroutineLauncher.unwrap(state)
        }

        /**
         * Formats a Double value as currency string (e.g., "$1,234.56")
         */
        fun formatCurrency(value: Double): String {
            // Symbol, grouping and order follow the default locale, so the output differs between
            // devices.
            val format = NumberFormat.getCurrencyInstance()
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
            return format.format(value)
        }

        /**
         * Converts a currency-formatted string back to a Double
         * Falls back to plain number parsing and finally to a cleaned-up string where commas count as decimal points
         */
        fun parseCurrency(input: String): Double? {
            try {
                // Try parsing with system's default locale first
                val format = NumberFormat.getCurrencyInstance()
                // Zero maximum fraction digits here does not stop parsing of cents; it only
                // affects formatting.
                format.maximumFractionDigits = 0
                // parse reads a leading prefix and throws ParseException when nothing matches,
                // e.g. input without the currency symbol.
                val parsedValue = format.parse(input)
                if (parsedValue != null) {
                    return parsedValue.toDouble()
                }
            } catch (e: Exception) {
                // Fall through to the next attempt
            }
            try {
                // If that fails, try to parse as a regular number
                val numberFormat = NumberFormat.getNumberInstance()
                val parsedValue = numberFormat.parse(input)
                if (parsedValue != null) {
                    return parsedValue.toDouble()
                }
            } catch (e: Exception) {
                // Fall through to the last resort
            }
            // As a last resort, keep only digits and separators and treat commas as decimal points
            val cleaned = input.replace(Regex("[^\\d.,]"), "")
            return cleaned.replace(",", ".").toDoubleOrNull()
        }
    }
}
