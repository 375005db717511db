// The rest of app.db.FlowEmitter: kind 24, which no file constructs (its row constructor reference
// TripleRowMapper has no file). Verbatim from the first commit; merge it back into invoke's `when`.
package app.db

/*
        24 -> {
            val c = receiver as Cursor2
            // Columns 0 and 1 must be non-null, while column 2 is passed as read and may be null.
            TripleRowMapper.instance.invoke(c.getLong(0)!!, c.getLong(1)!!, c.getDouble(2))
        }
*/
