package di.provider

/** The caching lazy value made around a provider that is not one already (DoubleCheck.lazy). */
typealias DelegatingValueProvider = DoubleCheckProvider
