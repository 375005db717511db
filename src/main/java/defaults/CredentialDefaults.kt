package defaults

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/** RxJava's (2) stock callbacks for a subscription's unused slots, under the names these callers read. */
object CredentialDefaults {
    /** Reports an error no one handles (RxJava's global error handler). */
    @JvmField val errorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING
    @JvmField val errorConsumer: Consumer<Throwable> = Functions.ON_ERROR_MISSING
    @JvmField val ERROR_HANDLER: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Does nothing on completion. */
    @JvmField val completeAction: Action = Functions.EMPTY_ACTION
    @JvmField val emptyAction: Action = Functions.EMPTY_ACTION
    @JvmField val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
