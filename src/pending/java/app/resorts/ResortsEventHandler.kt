package app.resorts


class ResortsEventHandler(
    private val viewModel: ResortListViewModel,
    private val type: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The type code picks which event this handler reacts to, and value is cast to what that
        // event carries; an unknown code treats value as a Resort.
        return when (type) {
            3 -> {
                val state = value as ResortsState
                // Types 3 and 4 both rerun the current query with the second flag set.
                viewModel.search(state.currentQuery, true)
                Unit
            }

            4 -> {
                val state = value as ResortsState
                viewModel.search(state.currentQuery, true)
                Unit
            }

            else -> throw IllegalArgumentException("ResortsEventHandler type $type is not in the build")
        }
    }
}
