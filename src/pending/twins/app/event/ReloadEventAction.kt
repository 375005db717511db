package app.event

import common.SuspendTask
import reducers.AsyncReducer
import util.ConsumerAdapter

class ReloadEventAction(private val fragment: EventOverviewFragment, private val key: String, private val forceRefresh: Boolean) : Function0<Unit> {

    override operator fun invoke() {
        fragment.viewModel.run {
            // Drops any running refresh or reload before this one starts.
            cancelPending()
            // The reload runs as an Rx single whose result is handed back to the view model
            val single = Ac.j_2.a(Bc.e_2.w_2, SuspendTask(this, key, forceRefresh, null, 7))
            val consumer = ConsumerAdapter(ViewModelCallback(this, 2), 11)
            // The result is reduced into state by the view model, not the fragment.
            p(Ra.e_2(single, consumer, 1), AsyncReducer(21))
        }
    }

}
