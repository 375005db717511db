package app.logbook.timeline

import app.activity3.ActionSummary
import app.activity3.FifteenArgConstructorRef
import util.ToStringHelper

// State updates, timeline view mappers and query row mappers, selected by caseIndex.
class DispatchFunction(@JvmField val caseIndex: Int) : (Any?) -> Any? {
    /**
     * caseIndex picks the mapping and each branch casts p1 to the type it expects, so pairing an
     * index with the wrong argument type throws ClassCastException instead of returning null.
     */
    override fun invoke(p1: Any?) = when (caseIndex) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("DispatchFunction kind ${caseIndex} waits in DispatchFunction.2.kt")
        15 -> {
            val it = p1 as z2.a_2
            with(FifteenArgConstructorRef.defaultFlag) {
                // The !! reads fail with NullPointerException when the row holds NULL in a
                // required column.
                val column0 = it.c(0)!!
                val column1 = it.d(1)!!
                val column2 = it.d(2)!!
                val column3 = it.d(3)!!
                val column4 = it.c(4)!!
                // Column 5 is read before column 6 because it is passed into the helper for column
                // 6. The later column5!! still throws if the value is NULL.
                val column5 = it.c(5)
                val column6 = ToStringHelper.maxSpeedNumO(column5, it, 6)
                val column7 = it.c(7)
                val column8 = ToStringHelper.maxSpeedNumO(column7, it, 8)
                val column9 = it.c(9)
                val column10 = ToStringHelper.maxSpeedNumO(column9, it, 10)
                val column11 = it.c(11)
                val column12 = ToStringHelper.maxSpeedNumO(column11, it, 12)
                val column13 = it.c(13)
                val column14 = ToStringHelper.maxSpeedNumO(column13, it, 14)
                ActionSummary(
                    column0.toDouble(),
                    column1.toLong(),
                    column2.toLong(),
                    column3.toLong(),
                    column4.toDouble(),
                    column5!!.toDouble(),
                    column6.toDouble(),
                    column7!!.toDouble(),
                    column8.toDouble(),
                    column9!!.toDouble(),
                    column10.toDouble(),
                    column11!!.toDouble(),
                    column12.toDouble(),
                    column13!!.toDouble(),
                    column14.toDouble(),
                )
            }
        }
        else -> throw IllegalArgumentException("DispatchFunction kind ${caseIndex} waits in DispatchFunction.2.kt")
    }
}
