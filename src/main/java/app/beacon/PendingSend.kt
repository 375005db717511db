package app.beacon

import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDateTime

/** A beacon request in flight: when it started and how to cancel it. */
class PendingSend(val time: LocalDateTime, val disposable: Disposable)
