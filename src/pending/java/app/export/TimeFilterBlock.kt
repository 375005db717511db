/*
 * Dispatches on kind to blocks that read a shared Ref element. Kind 0 writes it as node text, kind
 * 1 tests a processor timestamp against it, and other kinds build a filter around it as a date.
 */
package app.export

import app.filter.ActivityFilter
import app.processing.ActivityProcessor
import java.time.Instant
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import org.redundent.kotlin.xml.Node

/** Blocks that read a shared captured value, selected by [kind]. */
class TimeFilterBlock(val ref: Ref.ObjectRef<*>, val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (input as Node).text(ref.element as String)
                Unit
            }
            1 -> {
                val instant = (input as ActivityProcessor).timestamp()
                // A null timestamp, or one equal to the instant, gives false because isAfter is
                // strict.
                instant?.isAfter(ref.element as Instant) ?: false
            }
            else -> {
                val filter = input as ActivityFilter
                val date = ref.element as LocalDate
                filter.copy(startDate = date, endDate = date.plusDays(2L))
            }
        }
    }
}
