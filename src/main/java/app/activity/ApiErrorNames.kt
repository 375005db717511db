package app.activity

// Other names the code gives the API errors that ApiException.from makes.

/** The call could not reach the server (NetworkException). */
typealias RequestFailedException = NetworkException

/** The server answered without the body the call needs (TimezoneResponseException). */
typealias EmptyResponseException = TimezoneResponseException

/** The server answered without the body the call needs (TimezoneResponseException). */
typealias ApiResponseException = TimezoneResponseException

/** 409: the thing is held elsewhere, e.g. the SOS share runs on another device (PendingValue). */
typealias ConflictException = PendingValue

/** 410: the thing is gone, e.g. an SOS share that has ended (ReadyValue). */
typealias ExpiredException = ReadyValue

/** 429: too many requests; retryAfterSeconds is the server's Retry-After, if numeric (LongValue). */
typealias RateLimitException = LongValue
