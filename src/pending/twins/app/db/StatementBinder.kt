/*
 * Binds five parameters into a SqlStatement: a name, a value, a timestamp, and two encoded columns
 * produced by adapters held in the ContextHolder's RegistryHelper. The constructor used fixes
 * kind, and kind decides which data is encoded as text and which as a blob.
 */
package app.db

import app.cancel.OneArgFunction
import app.data.convert.ValueAdapter
import app.data.convert.ValueConverters
import app.recording.RegistryHelper
import app.sql.SqlStatement
import com.zalmetix.slopes.vo.LocalizedNames

class StatementBinder : OneArgFunction {

    /**
     * Set only by the constructors: 0 by the one taking LocalizedNames, 1 by the one taking two
     * lists.
     */
    val kind: Int
    val name: String
    val value: String
    val timestamp: Long
    val items: List<*>
    /**
     * Stored untyped and cast back in invoke, so sink.value must be a RegistryHelper by the time
     * invoke runs.
     */
    val sink: Any?
    val names: Any?

    constructor(
        name: String,
        value: String,
        timestamp: Long,
        sink: ContextHolder,
        names: LocalizedNames,
        items: List<*>
    ) {
        kind = 0
        this.name = name
        this.value = value
        this.timestamp = timestamp
        this.items = items
        this.sink = sink
        this.names = names
    }

    constructor(
        name: String,
        value: String,
        timestamp: Long,
        sink: ContextHolder,
        items: List<*>,
        names: List<*>
    ) {
        kind = 1
        this.name = name
        this.value = value
        this.timestamp = timestamp
        this.items = items
        this.sink = sink
        this.names = names
    }

    /**
     * In kind 0, parameter 3 is the LocalizedNames encoded to a String by primary, and parameter 4
     * is items turned into a ByteArray by secondary. In kind 1, primary encodes items to the
     * String and secondary turns the names list into the ByteArray, so the same two slots carry
     * different data in each kind.
     */
    override fun invoke(o: Any): Any {
        when(kind) {
            0 -> {
                val stmt = o as SqlStatement
                val sink = this.sink as ContextHolder
                val names = this.names as LocalizedNames

                stmt.bindString(0, this.name)
                stmt.bindString(1, this.value)
                stmt.bindLong(2, this.timestamp)
                stmt.bindString(3, ((sink.value as RegistryHelper).primary as LocalizedNamesAdapter).encode(names) as String)
                stmt.bindBlob(4, ((sink.value as RegistryHelper).secondary as ValueAdapter).toDbValue(this.items) as ByteArray)
            }
            else -> {
                val stmt = o as SqlStatement
                val sink = this.sink as ContextHolder
                val names = this.names as List<*>

                stmt.bindString(0, this.name)
                stmt.bindString(1, this.value)
                stmt.bindLong(2, this.timestamp)
                stmt.bindString(3, ((sink.value as RegistryHelper).primary as ValueConverters).encodeValue(this.items) as String)
                stmt.bindBlob(4, ((sink.value as RegistryHelper).secondary as ValueAdapter).toDbValue(names) as ByteArray)
            }
        }
        // Returns Unit, because the only effect is the binding done on the statement passed in.
        return Unit
    }

}
