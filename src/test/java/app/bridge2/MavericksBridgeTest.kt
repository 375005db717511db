/*
 * Checks the view-model bridge over the Mavericks library: state changes applied in order from
 * outside the view model, Failure keeping its error, and ViewModelUtils.toArgs putting arguments
 * under Mavericks.KEY_ARG and refusing any that are neither Parcelable nor Serializable.
 */
package app.bridge2

import android.os.Parcelable
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModelConfigFactory
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.airbnb.mvrx.MavericksState

@RunWith(RobolectricTestRunner::class)
class MavericksBridgeTest {

    data class CounterState(val count: Int = 0, val name: String = "") : MavericksState

    class CounterViewModel(state: CounterState) : BaseViewModel<CounterState>(state)

    /** A reducer object as the listeners pass them: a plain function of the state. */
    class AddOne : (Any?) -> Any? {
        /**
         * Adds one to count; it expects a CounterState and fails on any other state.
         */
        override fun invoke(state: Any?): Any? = (state as CounterState).let { it.copy(count = it.count + 1) }
    }

    @Parcelize
    data class Args(val id: String) : Parcelable

    @Before
    fun setUp() {
        // Debug mode is off, which turns off the library's extra checks on state changes and
        // reducers.
        Mavericks.viewModelConfigFactory = MavericksViewModelConfigFactory(debugMode = false)
    }

    @Test
    fun stateSetFromOutsideTheViewModelReachesItsState() {
        val viewModel = CounterViewModel(CounterState())
        viewModel.setState { copy(name = "lift") }
        // Applies the reducer object directly, after the copy lambda above; dispatch then applies
        // it a second time, giving count 2.
        viewModel.setState(AddOne())
        viewModel.dispatch(AddOne())
        // State changes are applied in order on the view model's store, on its own threads: wait
        // (bounded) until they have all landed.
        val expected = CounterState(count = 2, name = "lift")
        // Polls every 10 ms for up to 5 s. On timeout, withTimeoutOrNull returns null and the
        // state is read once more, so the assert shows what was actually reached.
        val state = runBlocking { withTimeoutOrNull(5_000) { while (viewModel.awaitState() != expected) delay(10) }; viewModel.awaitState() }
        assertEquals(expected, state)
    }

    @Test
    fun failureKeepsTheErrorWhenWrittenValueFirst() {
        val error = IllegalStateException("no network")
        // The value, null here, comes before the error in the argument order.
        val failure = Failure<Int>(null, error)
        assertSame(error, failure.error)
    }

    @Test
    fun argumentsRoundTripUnderTheMavericksKey() {
        val bundle = ViewModelUtils.toArgs(Args("resort-1"))
        // The bundle needs the test's class loader to find Args when unparceling.
        bundle.classLoader = Args::class.java.classLoader
        assertEquals(Args("resort-1"), bundle.getParcelable<Args>(Mavericks.KEY_ARG))
    }

    @Test(expected = IllegalArgumentException::class)
    fun argumentsThatCannotBeSavedAreRefused() {
        // A plain Any is neither Parcelable nor Serializable.
        ViewModelUtils.toArgs(Any())
    }

    @Test
    fun serializableArgumentsAreAccepted() {
        val bundle = ViewModelUtils.toArgs(arrayListOf("a") as Serializable)
        assertEquals(listOf("a"), bundle.getSerializable(Mavericks.KEY_ARG))
    }
}
