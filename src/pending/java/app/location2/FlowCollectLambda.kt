/*
 * Offers two suspending ways to drain a flow into the sink. One collects the source directly
 * through a wrapping operator. The other switches per bearing source value and feeds the chosen
 * flow onward.
 */
package app.location2

import app.activity3.ActivityProcessor
import app.flow.suspend.ActivityCompanion
import app.flow.suspend.SuspendOperator
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

internal class FlowCollectLambda(
    private val callback: ActivityProcessor,
    private val source: Flow<Any?>,
    private val sink: FallbackDetector,
) {
    suspend fun collectWithSink() {
        val onValue = ActivityCompanion(8, sink, callback)
        source.collect(SuspendOperator(onValue, 24))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun collectFlow() {
        val transform = StateTransformLambda(callback, source)
        // Each new bearingSource value cancels the previous inner flow, so only the latest
        // source's values reach the sink.
        val bearingFlow = callback.bearingSource.transformLatest(transform)
        bearingFlow.collect(FeedbackHost(sink, 0))
    }
}
