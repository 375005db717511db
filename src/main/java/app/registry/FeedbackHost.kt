package app.registry

/** What app.work.InitializerRegistry.build hands over: its initializers, in the registry's iteration order. */
class FeedbackHost(vararg val initializers: AccountRepository)
