/*
 * Wraps expression data in a bindgen Value and keeps the raw input in value for numbers, strings,
 * lists and literal builders. A built expression becomes a list whose first element is the
 * operator name, followed by its arguments.
 */
package app.style.expression

import com.mapbox.bindgen.Value


class ExpressionValue : Value {

    @JvmField
    var value: Any? = null

    constructor(double: Double) : super(double) {
        value = double
    }

    constructor(long: Long) : super(long) {
        value = long
    }

    constructor(string: String) : super(string) {
        value = string
    }

    constructor(builder: ExpressionBuilder) : super(builder.argumentList()) {
        // Only a literal builder exposes a raw value, taken from its last argument; other built
        // expressions leave value null, as do the map and boolean constructors.
        if ("literal" == builder.name) {
            value = (builder.args.last() as ExpressionValue).value
        }
    }

    constructor(value: List<Any?>) : super(value.valuesOf()) {
        this.value = value
    }

    constructor(map: HashMap<String, Value>) : super(map)

    constructor(boolean: Boolean) : super(boolean)

    private companion object {
        private fun ExpressionBuilder.argumentList(): ArrayList<Value> {
            val all = arrayListOf<Value>()
            all.add(Value(name))

            all.addAll(args)

            return all
        }

        private fun List<Any?>.valuesOf(): List<Value> = this.map { Value.fromObject(it) }
    }
}
