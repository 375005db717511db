/*
 * A one-argument function whose kind depends on the constructor used. The no-arg form, which is
 * also the shared instance, returns a Group's item count. The DeserializedSource form returns
 * ActivityRowMapper.DEFAULT for any input.
 */
package reflect

import app.cancel.OneArgFunction
import declarations.ActivityRowMapper
import metadata.DeserializedSource
import protos.Group

class ElementCountFunction private constructor(val kind: Int) : OneArgFunction {
    constructor() : this(0)
    constructor(source: DeserializedSource) : this(1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val group = p1 as Group
                return group.items.size
            }
            else -> return ActivityRowMapper.DEFAULT
        }
    }

    companion object {
        @JvmField
        val instance: ElementCountFunction = ElementCountFunction()
    }
}
