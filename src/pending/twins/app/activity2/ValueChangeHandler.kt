/*
 * Callback bound to a SeasonRepository, where kind 0 refreshes. Any other kind casts the value to
 * Hemisphere, emits true on seasonFlow only when it differs from the stored hemisphere, and then
 * stores it.
 */
package app.activity2

import app.model.Hemisphere

class ValueChangeHandler(
    private val owner: SeasonRepository,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                owner.refresh()
            }
            else -> {
                // A value that is not a Hemisphere throws here, before any state changes.
                val next = value as Hemisphere
                if (owner.hemisphere != next) {
                    owner.seasonFlow.onNext(true)
                }
                owner.hemisphere = value as Hemisphere
            }
        }
    }
}
