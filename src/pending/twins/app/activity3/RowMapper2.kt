/*
 * Maps a query result cursor to a value, or runs a table callback, choosing the branch by the kind
 * fixed at construction. Cursor branches read columns by index and pass them to a factory or
 * constructor, and the two stats branches read the same nineteen-column layout into different
 * types. Kinds 9 to 14 instead receive a function and call it with a table name. Any kind without
 * its own branch reads column 0 as a non-null string.
 */
package app.activity3

import app.sql.SqlCursor

// Each kind selects one query's cursor mapper or table-notification callback.
class RowMapper2(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The cast of p1 depends on kind, so passing a cursor to a callback kind, or the reverse,
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 24 and 21 read the same long, long, double layout but build their values through
        // different factories.
        24 -> RecordFactory.invoke(
            (p1 as SqlCursor)
                .let { cursor: SqlCursor ->
                    cursor.getLong(0)!!
                }, p1
                .let { cursor: SqlCursor ->
                    cursor.getLong(1)!!
                }, p1
                .let { cursor: SqlCursor ->
                    cursor.getDouble(2)!!
                })

        // Reads a string at column 0 and a long at column 1; the !! throws NullPointerException if
        // either comes back null.
        22 -> StringLongFactory.instance.invoke((p1 as SqlCursor)
            .let { cursor: SqlCursor ->
                cursor.getString(0)!!
            }, p1
            .let { cursor: SqlCursor ->
                cursor.getLong(1)!!
            })

        21 -> MetricFactory.invoke((p1 as SqlCursor)
            .let { cursor: SqlCursor ->
                cursor.getLong(0)!!
            }, p1
            .let { cursor: SqlCursor ->
                cursor.getLong(1)!!
            }, p1
            .let { cursor: SqlCursor ->
                cursor.getDouble(2)!!
            })

        // The constructor takes columns 0 to 18 in order, so a column added to the query must be
        // placed in both lists.
        16 -> (p1 as SqlCursor)
            .let { cursor: SqlCursor ->
                // Columns are read in order; the constructor takes them in its own order.
                val column0 = cursor.getDouble(0)!!
                val column1 = cursor.getDouble(1)!!
                val column2 = cursor.getDouble(2)!!
                val column3 = cursor.getDouble(3)!!
                val column4 = cursor.getDouble(4)!!
                val column5 = cursor.getDouble(5)!!
                val column6 = cursor.getDouble(6)!!
                val column7 = cursor.getDouble(7)!!
                val column8 = cursor.getDouble(8)!!
                // Columns 9 to 11 have no !!, so a null here reaches the constructor as null
                // instead of throwing.
                val column9 = cursor.getDouble(9)
                val column10 = cursor.getDouble(10)
                val column11 = cursor.getDouble(11)
                // Columns 12 and 13 are read as longs; every other column is a double.
                val column12 = cursor.getLong(12)!!
                val column13 = cursor.getLong(13)!!
                val column14 = cursor.getDouble(14)!!
                val column15 = cursor.getDouble(15)!!
                val column16 = cursor.getDouble(16)!!
                val column17 = cursor.getDouble(17)!!
                val column18 = cursor.getDouble(18)!!
                LifetimeActionStats(
                    column0,
                    column1,
                    column2,
                    column3,
                    column4,
                    column5,
                    column6,
                    column7,
                    column8,
                    column9,
                    column10,
                    column11,
                    column12,
                    column13,
                    column14,
                    column15,
                    column16,
                    column17,
                    column18,
                )
            }

        // Six kinds share this branch: p1 is taken as a callback that receives the table name
        // "action", and the branch returns Unit whatever the callback returns.
        9,
        10,
        11,
        12,
        13,
        14 -> {
            (p1 as Function1<String?, Any?>).invoke("action")
            Unit
        }

        // The nested lets read columns 0, 1 and 2 in that order and hand them to the factory as
        // double, double, long.
        0 -> (p1 as SqlCursor)
            .let { cursor: SqlCursor ->
                cursor.getDouble(0)!!
            }
            .let { e: Double ->
                p1
                    .let { cursor: SqlCursor ->
                        cursor.getDouble(1)!!
                    }
                    .let { d: Double ->
                        p1
                            .let { cursor: SqlCursor ->
                                cursor.getLong(2)!!
                            }
                            .let { e1: Long ->
                                DoubleLongFactory.instance.invoke(e, d, e1)
                            }
                    }
            }

        // Same column layout as kind 16, so a change to one query's select
        // list usually needs the same change here.
        7 -> (p1 as SqlCursor)
            .let { cursor: SqlCursor ->
                // Columns are read in order; the constructor takes them in its own order.
                val column0 = cursor.getDouble(0)!!
                val column1 = cursor.getDouble(1)!!
                val column2 = cursor.getDouble(2)!!
                val column3 = cursor.getDouble(3)!!
                val column4 = cursor.getDouble(4)!!
                val column5 = cursor.getDouble(5)!!
                val column6 = cursor.getDouble(6)!!
                val column7 = cursor.getDouble(7)!!
                val column8 = cursor.getDouble(8)!!
                // Nullable like columns 9 to 11 in kind 16.
                val column9 = cursor.getDouble(9)
                val column10 = cursor.getDouble(10)
                val column11 = cursor.getDouble(11)
                // Example: a row whose column 12 is NULL throws NullPointerException here, while a
                // NULL in column 9 is kept.
                val column12 = cursor.getLong(12)!!
                val column13 = cursor.getLong(13)!!
                val column14 = cursor.getDouble(14)!!
                val column15 = cursor.getDouble(15)!!
                val column16 = cursor.getDouble(16)!!
                val column17 = cursor.getDouble(17)!!
                val column18 = cursor.getDouble(18)!!
                SeasonActionStatsBeforeDate(
                    column0,
                    column1,
                    column2,
                    column3,
                    column4,
                    column5,
                    column6,
                    column7,
                    column8,
                    column9,
                    column10,
                    column11,
                    column12,
                    column13,
                    column14,
                    column15,
                    column16,
                    column17,
                    column18,
                )
            }

        else -> (p1 as SqlCursor)
            .getString(0)!!
    }
}
