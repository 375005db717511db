package app.style.expression

import com.mapbox.bindgen.Value

/**
 * Builds one style expression: the operator [name] followed by the arguments added in order;
 * [build] gives the expression as an [ExpressionValue] (a value list [name, args...]).
 */
class ExpressionBuilder(val name: String) {
    val args: ArrayList<Value> = ArrayList()

    fun addArgument(value: Value): ExpressionBuilder {
        args.add(value)
        return this
    }

    fun add(value: Value): ExpressionBuilder = addArgument(value)

    fun addValue(value: Double): ExpressionBuilder = addArgument(ExpressionValue(value))

    fun literal(value: Double): ExpressionBuilder = addArgument(ExpressionValue(value))

    fun build(): ExpressionValue = ExpressionValue(this)
}
