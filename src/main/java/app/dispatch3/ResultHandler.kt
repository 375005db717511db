package app.dispatch3

import app.cancel.OneArgFunction
import app.resort.search.MultiLambda

// id 0 handles product updates, any other id refreshes the access state
class ResultHandler(private val viewModel: PremiumUpsellViewModel, private val id: Int) : OneArgFunction {
   override fun invoke(p1: Any?): Any? {
      when (id) {
         0 -> {
            // p1 must be a Map; any other type throws ClassCastException.
            val products = p1 as Map<*, *>
            // Kind 20 reads the state (withState) and sets it through its reducers.
            M2.p_2.q(viewModel, MultiLambda(20, products, viewModel))
            return Unit
         }
         else -> {
            // p1 is ignored here; access is re-read from the controller.
            val access = viewModel.accessController.getPassStatus()
            viewModel.l(StateReducer(access, 0))
            return Unit
         }
      }
   }
}
