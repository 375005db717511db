package callbacks

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/** RxJava's (3) stock callbacks for a subscription's unused slots, under the names the beacon status layout reads. */
object CredentialDefaults {
    /** Reports an error no one handles (RxJava's global error handler). */
    @JvmField val errorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** Does nothing on completion. */
    @JvmField val emptyAction: Action = Functions.EMPTY_ACTION
}
