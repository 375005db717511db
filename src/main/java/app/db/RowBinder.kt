/*
 * Captures the values for one statement's six parameters and writes them into a SqlStatement when
 * invoked, returning Unit. The two constructors take the same values in different orders and fix
 * kind, which picks one of two slot layouts. The LocalizedNames value is encoded to a string
 * through the source's adapter at bind time, not when the binder is built.
 */
package app.db

import app.cancel.OneArgFunction
import com.zalmetix.slopes.vo.LocalizedNames

// Binds statement parameters; kind selects the column order.
internal class RowBinder : OneArgFunction {
  /**
   * The first constructor sets 0 and the second sets 1; any non-zero value takes the second
   * layout.
   */
  private val kind: Int

  private val source: ResortQueries

  private val localizedNames: LocalizedNames

  private val name: String

  private val startValue: Double

  private val endValue: Double

  private val alias: String

  private val notes: String

  constructor(
    source: ResortQueries,
    localizedNames: LocalizedNames,
    name: String,
    startValue: Double,
    endValue: Double,
    alias: String,
    notes: String,
  ) {
    this.kind = 0
    this.source = source
    this.localizedNames = localizedNames
    this.name = name
    this.startValue = startValue
    this.endValue = endValue
    this.alias = alias
    this.notes = notes
  }

  constructor(
    name: String,
    source: ResortQueries,
    localizedNames: LocalizedNames,
    alias: String,
    startValue: Double,
    endValue: Double,
    notes: String,
  ) {
    this.kind = 1
    this.name = name
    this.source = source
    this.localizedNames = localizedNames
    this.alias = alias
    this.startValue = startValue
    this.endValue = endValue
    this.notes = notes
  }

  override operator fun invoke(p1: Any?): Any? {
    // The argument must be a SqlStatement; anything else throws ClassCastException before any slot
    // is bound.
    val bind = p1 as SqlStatement
    when (this.kind) {
      0 -> {
        // Kind 0 layout for slots 0 to 5: encoded names, name, start, end, alias, notes.
        bind.bindString(0, source.adapters.localizedNamesAdapter.encode(localizedNames))
        bind.bindString(1, name)
        bind.bindDouble(2, startValue)
        bind.bindDouble(3, endValue)
        bind.bindString(4, alias)
        bind.bindString(5, notes)
        return Unit
      }
      else -> {
        // Kind 1 layout: name, encoded names, alias, start, end, notes. Only notes shares its slot
        // with kind 0.
        bind.bindString(0, name)
        bind.bindString(1, source.adapters.localizedNamesAdapter.encode(localizedNames))
        bind.bindString(2, alias)
        bind.bindDouble(3, startValue)
        bind.bindDouble(4, endValue)
        bind.bindString(5, notes)
        return Unit
      }
    }
  }
}
