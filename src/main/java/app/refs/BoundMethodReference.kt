package app.refs

import app.cancel.OneArgFunction

/**
 * A one-argument method reference bound to [receiver] (what `receiver::name` compiles to): calling
 * it calls the method [name] of [owner] on the receiver with the argument. [signature] and [flags]
 * describe the reference; [kind] tells the call sites apart.
 */
class BoundMethodReference(
    val arity: Int,
    val receiver: Any,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int,
) : OneArgFunction {
    private val method by lazy {
        owner.methods.first { it.name == name && it.parameterCount == arity }
    }

    override fun invoke(o1: Any?): Any? = method.invoke(receiver, o1) ?: Unit
}
