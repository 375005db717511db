/*
 * Checks the scoped provider with two sources. A counting source hands out its listed values in
 * order, so the test can see how often the wrapper really asks it. A source that calls back into
 * the wrapper before answering makes the wrapper re-enter its own get and come back with two
 * different results.
 */
package app.start

import di.provider.DoubleCheckProvider
import di.provider.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

/** The scoped provider the component's singletons rest on. */
class DoubleCheckProviderTest {

    /**
     * Returns values[calls] and only then increments, so each real call takes the next listed
     * value; a third call would fail with an index error.
     */
    private class Counting(private val values: List<Any>) : Provider {
        var calls = 0
        override fun get(): Any = values[calls++]
    }

    @Test
    fun theFirstValueIsKeptAndAScopedProviderIsNotWrappedTwice() {
        val source = Counting(listOf("first", "second"))
        val scoped = DoubleCheckProvider.of(source)
        assertSame(scoped.get(), scoped.get())
        assertEquals("first", scoped.get())
        // Four gets went through the wrapper, yet the source ran once: after the first call every
        // get returns the kept value.
        assertEquals(1, source.calls)
        // The cast hands the wrapper to of() as a plain Provider; the test expects that same
        // instance back and no second layer around it.
        assertSame(scoped, DoubleCheckProvider.of(scoped as Provider))
    }

    @Test
    fun aRecursiveCallThatAnswersDifferentlyIsAnError() {
        // lateinit because the source's body refers to scoped, which can only be built once the
        // source exists.
        lateinit var scoped: DoubleCheckProvider
        var depth = 0
        val source = object : Provider {
            override fun get(): Any {
                depth++
                // The first call asks the scoped provider again before answering.
                return if (depth == 1) { scoped.get(); "outer" } else "inner"
            }
        }
        scoped = DoubleCheckProvider(source)
        try {
            scoped.get()
            fail("a circular dependency with two results was accepted")
        } catch (e: IllegalStateException) {
            // Trace: depth 1 calls scoped.get() again, depth 2 answers "inner", then depth 1
            // answers "outer"; the wrapper must reject the two different results with an
            // IllegalStateException naming a circular dependency.
            assertEquals(true, e.message!!.contains("circular dependency"))
        }
    }
}
