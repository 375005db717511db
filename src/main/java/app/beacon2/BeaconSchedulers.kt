package app.beacon2

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * RxJava's (2) default subscriber parts under the names the photo cache uses: errorHandler reports
 * an error no one handles, completeAction does nothing (La.c_2's e and c).
 */
object BeaconSchedulers {
    @JvmField
    val errorHandler: Consumer<Throwable> = La.c_2.e

    @JvmField
    val completeAction: Action = La.c_2.c
}
