package billing

/** The start component's name for the creator of the purchase-consuming worker (app.billing3.ConsumeWorkerFactory). */
typealias ConsumeWorkerAssistedFactory = app.billing3.ConsumeWorkerFactory
