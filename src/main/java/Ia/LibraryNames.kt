package Ia

/** RxJava's exception types under their short names (app.slopes.util.ActivityUtils.reportUndeliverable). */
typealias c_2 = io.reactivex.exceptions.CompositeException
typealias d_2 = io.reactivex.exceptions.OnErrorNotImplementedException

/**
 * An error nothing could take any more (the consumer had cancelled, or there was none), wrapping the
 * original as its cause; what the error hook gets in place of an error that is not a programming fault.
 */
class e_2(message: String, cause: Throwable) : IllegalStateException(message, cause)
