/*
 * Serves as one OneArgFunction whose behaviour is fixed by the caseIndex given at construction.
 * Most cases treat the argument as an emit callback: they call it with one fixed name string and
 * return Unit. Cases 9 and 10 instead read column 0 of a QueryCursor. Case 11 builds a row from
 * two string columns through TwoColumnRowFactoryRef.FACTORY.
 */
package app.db

import app.cancel.OneArgFunction

// Shared body of several small query lambdas, selected by caseIndex.
internal class MappingDispatcher(
  private val caseIndex: Int,
) : OneArgFunction {
  /**
   * The expected type of p1 depends on caseIndex: a OneArgFunction for emit cases and a
   * QueryCursor for 9 to 11. A mismatched argument throws ClassCastException at the cast.
   */
  override operator fun invoke(p1: Any?): Any? {
    // Emit cases come in runs of three per name: 0–2 mappingLiftStructure, 3–5 mappingNode, 6–8
    // mapping, 12–14 mappingRelation, 15–17 mappingRope, 18–20 mappingStagingArea, 21–23
    // mappingTrail, 24–26 mappingWalkway, 27 onward mappingWay. Editing one case leaves its two
    // twins unchanged.
    when (caseIndex) {
      0 -> {
        val emit = p1 as OneArgFunction
        // The callback's own return value is discarded; the case returns Unit regardless.
        emit("mappingLiftStructure")
        return Unit
      }
      1 -> {
        val emit = p1 as OneArgFunction
        emit("mappingLiftStructure")
        return Unit
      }
      2 -> {
        val emit = p1 as OneArgFunction
        emit("mappingLiftStructure")
        return Unit
      }
      3 -> {
        val emit = p1 as OneArgFunction
        emit("mappingNode")
        return Unit
      }
      4 -> {
        val emit = p1 as OneArgFunction
        emit("mappingNode")
        return Unit
      }
      5 -> {
        val emit = p1 as OneArgFunction
        emit("mappingNode")
        return Unit
      }
      6 -> {
        val emit = p1 as OneArgFunction
        emit("mapping")
        return Unit
      }
      7 -> {
        val emit = p1 as OneArgFunction
        emit("mapping")
        return Unit
      }
      8 -> {
        val emit = p1 as OneArgFunction
        emit("mapping")
        return Unit
      }
      9 -> {
        val cursor = p1 as QueryCursor
        // The !! means a SQL NULL in column 0 throws NullPointerException rather than returning
        // null.
        return cursor.getString(0)!!
      }
      10 -> {
        val cursor = p1 as QueryCursor
        return cursor.getString(0)!!
      }
      11 -> {
        // Columns 0 and 1 are passed in order and both must be non-null; a row ("a", "b") becomes
        // factory("a", "b").
        val factory = TwoColumnRowFactoryRef.FACTORY
        val cursor = p1 as QueryCursor
        return factory.invoke(
        cursor.getString(0)!!, cursor.getString(1)!!)
      }
      12 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRelation")
        return Unit
      }
      13 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRelation")
        return Unit
      }
      14 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRelation")
        return Unit
      }
      15 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRope")
        return Unit
      }
      16 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRope")
        return Unit
      }
      17 -> {
        val emit = p1 as OneArgFunction
        emit("mappingRope")
        return Unit
      }
      18 -> {
        val emit = p1 as OneArgFunction
        emit("mappingStagingArea")
        return Unit
      }
      19 -> {
        val emit = p1 as OneArgFunction
        emit("mappingStagingArea")
        return Unit
      }
      20 -> {
        val emit = p1 as OneArgFunction
        emit("mappingStagingArea")
        return Unit
      }
      21 -> {
        val emit = p1 as OneArgFunction
        emit("mappingTrail")
        return Unit
      }
      22 -> {
        val emit = p1 as OneArgFunction
        emit("mappingTrail")
        return Unit
      }
      23 -> {
        val emit = p1 as OneArgFunction
        emit("mappingTrail")
        return Unit
      }
      24 -> {
        val emit = p1 as OneArgFunction
        emit("mappingWalkway")
        return Unit
      }
      25 -> {
        val emit = p1 as OneArgFunction
        emit("mappingWalkway")
        return Unit
      }
      26 -> {
        val emit = p1 as OneArgFunction
        emit("mappingWalkway")
        return Unit
      }
      27 -> {
        val emit = p1 as OneArgFunction
        emit("mappingWay")
        return Unit
      }
      28 -> {
        val emit = p1 as OneArgFunction
        emit("mappingWay")
        return Unit
      }
      else -> {
        // Reached for 28 and above and for negative indexes, so caseIndex 40 also emits
        // mappingWay.
        val emit = p1 as OneArgFunction
        emit("mappingWay")
        return Unit
      }
    }
  }
}
