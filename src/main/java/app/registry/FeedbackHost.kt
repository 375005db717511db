package app.registry

/** What app.work.InitializerRegistry.build hands over: its initializers, in registration order. */
class FeedbackHost(vararg val initializers: AccountRepository)
