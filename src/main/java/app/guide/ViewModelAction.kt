/*
 * Maps a case number to a `GuideHomeViewModel` callback; no case is defined, so every call throws
 * IllegalArgumentException.
 */
package app.guide


/** Callbacks of [GuideHomeViewModel], picked by [case]. */
class ViewModelAction(val viewModel: GuideHomeViewModel, val case: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (case) {
            else -> throw IllegalArgumentException("ViewModelAction has no case $case")
        }
        return Unit
    }
}
