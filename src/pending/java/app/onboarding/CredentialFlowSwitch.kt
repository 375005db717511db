/*
 * Reacts to an onboarding state by starting one coroutine in the given lifecycle scope on the main
 * thread. Kind 0 starts a credential flow built from the state's subscription product, and any
 * other kind starts a purchase flow that gets the whole state.
 */
package app.onboarding

import androidx.lifecycle.LifecycleCoroutineScope
import app.billing.PurchaseFlowJob
import app.core.BaseActivity
import com.google.android.gms.internal.measurement.K1_2
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnboardingStateUpdater(val scope: LifecycleCoroutineScope, val viewModel: OnboardingViewModel, val helper: BaseActivity, val kind: Int) : Function1<OnboardingState, Unit> {
	public override operator fun invoke(state: OnboardingState) {
		when (this.kind) {
			0 -> {
				// A null subscription product stays null and is passed on as such, so the
				// collector must accept a missing product.
				val product = state.subscriptionProduct?.let { K1_2.S(it) }
				scope.launch(Dispatchers.Main.immediate, block = CredentialFlowCollector(viewModel, product, helper, null, 1))
			}
			else -> {
				scope.launch(Dispatchers.Main, block = PurchaseFlowJob(state, viewModel, scope, helper, null, 1))
			}
		}
	}

}
