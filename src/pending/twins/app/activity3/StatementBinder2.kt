/*
 * Binds three string parameters of a prepared statement: an id, the adapter value encoded to a
 * string through the inserter's codec, and resortName. The two constructors differ only in which
 * of the first two slots receives the id. resortName always goes to index 2.
 */
package app.activity3

import app.codec.Transcoding
import app.db.SqlStatement
import app.resort.map.StringAdapter
import kotlin.jvm.functions.Function1

internal class StatementBinder2 private constructor(
    // 0 binds the encoded adapter value first, 1 binds the id first
    private val mode: Int,
    private val id: String,
    private val database: CollectiveResortInserter,
    private val adapter: StringAdapter,
    private val resortName: String) : Function1<SqlStatement, Unit> {

    /**
     * Argument order mirrors binding order. This constructor binds id at index 0, while the other
     * binds the encoded adapter there.
     */
    constructor (id: String, database: CollectiveResortInserter, adapter: StringAdapter, resortName: String) : this(
        1,
        id,
        database,
        adapter,
        resortName
    )

    constructor (database: CollectiveResortInserter, adapter: StringAdapter, id: String, resortName: String) : this(
        0,
        id,
        database,
        adapter,
        resortName
    )

    override fun invoke(it: SqlStatement) {
        when (this.mode) {
            0 -> {
                // The codec is unwrapped to its delegate, and enumName turns the adapter into the
                // stored string. The casts throw at runtime if the codec or its delegate is not a
                // Transcoding.
                it.bindString(0, ((database.codec as Transcoding<*, *>).delegate as Transcoding<StringAdapter, String>).enumName(adapter) as String)
                it.bindString(1, id)
                it.bindString(2, resortName)
                return
            }
            else -> {
                it.bindString(0, id)
                it.bindString(1, ((database.codec as Transcoding<*, *>).delegate as Transcoding<StringAdapter, String>).enumName(adapter) as String)
                it.bindString(2, resortName)
                return
            }
        }
    }
}
