package app.resort.search


@Suppress("UNCHECKED_CAST")
class MultiLambda : Function1<Any?, Any?> {

    val kind: Int
    val owner: Any?
    val captured: Any?

    constructor(kind: Int, owner: Any?, captured: Any?) {
        this.kind = kind
        this.owner = owner
        this.captured = captured
    }

    /**
     * The function goes into owner and the captured value into captured, matching the kinds that
     * cast owner to a function (0, 19 and 21).
     */
    constructor(captured: Any?, function: (Any?) -> Any?, kind: Int) {
        this.kind = kind
        this.captured = captured
        owner = function
    }

    /**
     * Every kind waits in MultiLambda.2.kt until its names compile (callers construct 2, 20 and
     * 29), so a call throws as an unknown kind did.
     */
    override fun invoke(p1: Any?): Any? =
        throw IllegalArgumentException("MultiLambda kind $kind is not in the build")
}
