/*
 * A single OneArgFunction whose behavior is fixed by the kind number passed at construction. Kinds
 * 0 to 4 call the given function with "action". Kind 26 and any kind not matched, including
 * negatives, pass the function to ValueHelpers.emitBoth with "emit", "action" and "activity".
 * Every other kind reads the current row of a SqlCursor and returns a String, Boolean, Long or a
 * mapped row object. The caller must supply the argument type that the kind expects.
 */
package app.db

import app.cancel.OneArgFunction
import app.sql.SqlCursor
import app.view.ValueHelpers

/**
 * Shared body of several query lambdas; [kind] selects either a cursor row mapper
 * or a notifier that emits the names of the changed tables.
 */
class QueryLambda(val kind: Int) : OneArgFunction {
  /**
   * The cast at the start of each branch throws ClassCastException if p1 does not match the kind,
   * for example a SqlCursor given to kind 0.
   */
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        p1 as OneArgFunction
        p1.invoke("action")
        Unit
      }
      1 -> {
        p1 as OneArgFunction
        p1.invoke("action")
        Unit
      }
      2 -> {
        p1 as OneArgFunction
        p1.invoke("action")
        Unit
      }
      3 -> {
        p1 as OneArgFunction
        p1.invoke("action")
        Unit
      }
      4 -> {
        p1 as OneArgFunction
        p1.invoke("action")
        Unit
      }
      // Returns column 0 through ValueHelpers.cursorString, with "cursor" as its label argument.
      // Kinds 7–11, 14, 15 and 17–21 share this body.
      5 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      // Reads columns 0 to 18. Columns 0, 12, 13 and 18 throw NullPointerException when NULL. Each
      // of the pairs (1,2), (3,4), (5,6), (7,8), (14,15) and (16,17) gives the first value to
      // ValueHelpers.cursorDouble together with the second index. That first value is then
      // asserted non-null when SummaryRow is built.
      6 -> {
        val cursor = p1 as SqlCursor
        val column0 = cursor.getDouble(0)!!
        val column1 = cursor.getDouble(1)
        val column2 = ValueHelpers.cursorDouble(column1, cursor, 2)
        val column3 = cursor.getDouble(3)
        val column4 = ValueHelpers.cursorDouble(column3, cursor, 4)
        val column5 = cursor.getDouble(5)
        val column6 = ValueHelpers.cursorDouble(column5, cursor, 6)
        val column7 = cursor.getDouble(7)
        val column8 = ValueHelpers.cursorDouble(column7, cursor, 8)
        val column9 = cursor.getDouble(9)
        val column10 = cursor.getDouble(10)
        val column11 = cursor.getDouble(11)
        val column12 = cursor.getLong(12)!!
        val column13 = cursor.getLong(13)!!
        val column14 = cursor.getDouble(14)
        val column15 = ValueHelpers.cursorDouble(column14, cursor, 15)
        val column16 = cursor.getDouble(16)
        val column17 = ValueHelpers.cursorDouble(column16, cursor, 17)
        val column18 = cursor.getDouble(18)!!
        // The argument order differs from column order: columns 0–8 come first, then 14–18, then
        // 12 and 13, and nullable 9–11 come last. For example, column 12 becomes the fifteenth
        // argument.
        SummaryRow(
          column0.toDouble(),
          column1!!.toDouble(),
          column2.toDouble(),
          column3!!.toDouble(),
          column4.toDouble(),
          column5!!.toDouble(),
          column6.toDouble(),
          column7!!.toDouble(),
          column8.toDouble(),
          column14!!.toDouble(),
          column15.toDouble(),
          column16!!.toDouble(),
          column17.toDouble(),
          column18.toDouble(),
          column12.toLong(),
          column13.toLong(),
          column9,
          column10,
          column11,
        )
      }
      7 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      8 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      9 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      10 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      11 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      // Two non-null Long columns and one non-null Double column go into RelationRowMapper. Kinds
      // 16 and 24 read the same shape but pass it to different mappers.
      12 -> {
        val cursor = p1 as SqlCursor
        val first = cursor.getLong(0)!!
        val second = cursor.getLong(1)!!
        val value = cursor.getDouble(2)!!
        RelationRowMapper.INSTANCE.invoke(first, second, value)
      }
      // Reads text from column 0 and a non-null count from column 1. Kind 23 does the same with
      // KeyRowMapper.
      13 -> {
        val cursor = p1 as SqlCursor
        val text = ValueHelpers.cursorString(cursor, "cursor", 0)
        val count = cursor.getLong(1)!!
        CountRowMapper.INSTANCE.invoke(text, count)
      }
      14 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      15 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      16 -> {
        val cursor = p1 as SqlCursor
        val first = cursor.getLong(0)!!
        val second = cursor.getLong(1)!!
        val value = cursor.getDouble(2)!!
        LinkRowMapper.INSTANCE.invoke(first, second, value)
      }
      17 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      18 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      19 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      20 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      21 -> ValueHelpers.cursorString(p1 as SqlCursor, "cursor", 0)
      22 -> {
        val cursor = p1 as SqlCursor
        // A NULL in column 0 throws rather than returning null.
        cursor.getBoolean(0)!!
      }
      23 -> {
        val cursor = p1 as SqlCursor
        val text = ValueHelpers.cursorString(cursor, "cursor", 0)
        val count = cursor.getLong(1)!!
        KeyRowMapper.INSTANCE.invoke(text, count)
      }
      24 -> {
        val cursor = p1 as SqlCursor
        val first = cursor.getLong(0)!!
        val second = cursor.getLong(1)!!
        val value = cursor.getDouble(2)!!
        EdgeRowMapper.INSTANCE.invoke(first, second, value)
      }
      25 -> {
        val cursor = p1 as SqlCursor
        cursor.getLong(0)!!
      }
      26 -> {
        // Kinds 26–28 and the else branch share this body.
        ValueHelpers.emitBoth(p1 as OneArgFunction, "emit", "action", "activity")
        Unit
      }
      27 -> {
        ValueHelpers.emitBoth(p1 as OneArgFunction, "emit", "action", "activity")
        Unit
      }
      28 -> {
        ValueHelpers.emitBoth(p1 as OneArgFunction, "emit", "action", "activity")
        Unit
      }
      else -> {
        ValueHelpers.emitBoth(p1 as OneArgFunction, "emit", "action", "activity")
        Unit
      }
    }
  }
}
