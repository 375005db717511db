/*
 * Shared singleton function that builds a SelectIdsWithResorts from two String-cast arguments.
 */
package app.db

class PairFactory private constructor() : (Any, Any) -> Any {
    override fun invoke(first: Any, second: Any): Any
    {
        return SelectIdsWithResorts(first as String, second as String)
    }
    companion object {
        val instance : PairFactory = PairFactory()
    }
}
