/*
 * Dispatches incoming Binder transactions for several remote interfaces, with the one used chosen
 * by the stubId given at construction. Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) are
 * offered to Binder's own handling first, while lower codes must begin with the interface
 * descriptor token. Some variants forward the parcel to a hook that the subclass implements.
 * Others cast this object to a concrete callback or stub type and decode the parcel inline: they
 * read the arguments in order, reject leftover bytes, and then settle a task or notify a listener.
 */
package app.rpc

import app.age.AgeSignalsResult
import app.age.AgeSignalsStub
import app.billing.DayOverviewLambda
import app.billing.PlayCoreLogger
import app.bundle.BundleUtils
import app.identity.api.IdentityCallbacks
import app.parcel.ParcelUtils
import app.status.ErrorStatus
import app.tasks.CallerExtras
import app.tasks.EmptyAck
import app.tasks.EmptyCancel
import app.tasks.EmptyPing
import app.tasks.EmptyProbe
import app.tasks.EmptyResponse
import app.tasks.AvailabilityFlag
import app.tasks.EnabledFlag
import app.tasks.ExtrasWrapper
import app.tasks.IntentRequest
import app.tasks.NamedBundle
import app.tasks.PendingIntentHolder
import app.tasks.PendingIntentResult
import app.tasks.ReadyFlag
import app.tasks.ResultExtras
import app.review.ReviewConstants
import app.review.ReviewFlowRunnable
import com.google.android.gms.common.api.Status
import credentials.ReviewFlowInfo
import credentials.ReviewStub
import android.app.PendingIntent
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.util.Log
import java.util.Date

/**
 * Base binder stub; [stubId] selects which interface's transactions this instance handles.
 */
abstract class RemoteStub : Binder, IInterface {
    /**
     * Fixed for the object's lifetime; onTransact branches on it for every transaction, and values
     * outside 0–7 fall through to the review-flow handling.
     */
    val stubId: Int

    /**
     * Registers no descriptor, so queryLocalInterface will not return this object; only the
     * two-argument constructor attaches one.
     */
    constructor(variant: Int) : super() {
        stubId = variant
    }

    /**
     * Every variant attaches the same descriptor, so in-process callers get this object back from
     * queryLocalInterface instead of a proxy.
     */
    constructor(descriptor: String, variant: Int) : this(variant) {
        when (variant) {
            1 -> attachInterface(this, descriptor)
            2 -> attachInterface(this, descriptor)
            3 -> attachInterface(this, descriptor)
            6 -> attachInterface(this, descriptor)
            else -> attachInterface(this, descriptor)
        }
    }

    /**
     * Hook for variant 2, which receives the transaction code, the request parcel and the optional
     * reply parcel.
     */
    abstract fun onRequestWithReply(code: Int, data: Parcel, reply: Parcel?): Boolean

    /**
     * Variant 1 passes the transaction code as the second argument, not the Binder flags.
     */
    abstract fun onParcelRequest(data: Parcel, flags: Int): Boolean

    /**
     * Hook for variant 0, which receives the code, data and reply after descriptor enforcement or
     * a declined system transaction.
     */
    abstract fun onRequestWithData(code: Int, data: Parcel, reply: Parcel?): Boolean

    /**
     * Hook for variant 6, which receives the parcel first and the transaction code second.
     */
    abstract fun onCodedRequest(data: Parcel, code: Int): Boolean

    /**
     * Variant 3 subclasses that do not override this report every code as unhandled.
     */
    open fun onOtherRequest(code: Int, data: Parcel, reply: Parcel?): Boolean = false

    companion object {
        /**
         * Throws if the parcel still holds unread data.
         */
        @JvmStatic
        fun enforceNoUnreadData(data: Parcel) {
            // The value read here is not used in the check below.
            val consumed = ParcelUtils.initToken
            // dataAvail counts the bytes after the read position, so this is only zero when the
            // handler has read exactly what the sender wrote. For example, if the sender wrote two
            // ints and one was read, 4 bytes remain and the message ends "unread size: 4".
            val available = data.dataAvail()
            if (available > 0) {
                val msg = "Parcel data not fully consumed, unread size: $available"
                throw BadParcelableException(msg)
            }
        }
    }

    /**
     * The stub is its own binder, so the object can be handed across processes directly.
     */
    final override fun asBinder(): IBinder = this

    /**
     * Returning false tells Binder that the code is unknown. An exception thrown from a handler is
     * propagated by Binder's own transaction handling.
     */
    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (stubId) {
            0 -> {
                if (code > 16777215) {
                    // For codes above 16777215 that the base class declines, the enforceInterface
                    // check is skipped and the hook still receives the code.
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    // Throws SecurityException when the caller's token does not match this stub's
                    // descriptor, so the hook never sees a mismatched parcel.
                    data.enforceInterface(getInterfaceDescriptor())
                }
                return onRequestWithData(code, data, reply)
            }
            1 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                // The code goes into the hook's second parameter.
                return onParcelRequest(data, code)
            }
            2 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                return onRequestWithReply(code, data, reply)
            }
            3 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                // The result depends entirely on the subclass override; the default is false.
                return onOtherRequest(code, data, reply)
            }
            4 -> {
                // Unlike the variants above, a system transaction handled by the base class skips
                // the switch and falls to the final return true.
                val handled: Boolean
                if (code > 16777215) {
                    handled = super.onTransact(code, data, reply, flags)
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                    handled = false
                }
                if (!handled) {
                    // Throws ClassCastException if a variant-4 subclass does not implement
                    // IdentityCallbacks.
                    val callbacks = this as IdentityCallbacks
                    when (code) {
                        1 -> {
                            // Each case reads a Status first and its payload second, so the sender
                            // must write them in that order. Reordering the reads would mis-decode
                            // both values.
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, PendingIntentHolder.CREATOR)
                            // The check runs before the callback, so no callback sees a parcel
                            // with trailing data.
                            enforceNoUnreadData(data)
                            callbacks.onDataResult(status, payload)
                        }
                        2 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EmptyPing.CREATOR)
                            enforceNoUnreadData(data)
                            // The arguments are still read and checked first, so a malformed
                            // parcel fails with BadParcelableException instead.
                            throw UnsupportedOperationException()
                        }
                        3 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, ReadyFlag.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        4 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, PendingIntentResult.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        5 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EmptyAck.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        6 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, NamedBundle.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        7 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, IntentRequest.CREATOR)
                            enforceNoUnreadData(data)
                            // Code 7 delivers an IntentRequest payload alongside its status.
                            callbacks.onWriteResult(status, payload)
                        }
                        8 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EmptyCancel.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        9 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EmptyResponse.CREATOR)
                            enforceNoUnreadData(data)
                            // Code 9 delivers the EmptyResponse payload to onListResult.
                            callbacks.onListResult(status, payload)
                        }
                        10 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EmptyProbe.CREATOR)
                            enforceNoUnreadData(data)
                            // Code 10 delivers the EmptyProbe payload to onSessionResult.
                            callbacks.onSessionResult(status, payload)
                        }
                        11 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, AvailabilityFlag.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        12 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, ResultExtras.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        13 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, CallerExtras.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        14 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, ExtrasWrapper.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        15 -> {
                            val status = ParcelUtils.readParcelable(data, Status.CREATOR)
                            val payload = ParcelUtils.readParcelable(data, EnabledFlag.CREATOR)
                            enforceNoUnreadData(data)
                            throw UnsupportedOperationException()
                        }
                        else -> return false
                    }
                }
                // Reached both after a handled code and after the base class accepted a system
                // transaction.
                return true
            }
            5 -> {
                val handled: Boolean
                if (code > 16777215) {
                    handled = super.onTransact(code, data, reply, flags)
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                    handled = false
                }
                if (!handled) {
                    // Variant 5 accepts only code 1, which carries a single int.
                    val stub = this as DayOverviewLambda
                    if (code != 1) {
                        return false
                    }
                    val rowCount = data.readInt()
                    val consumed = com.google.android.gms.internal.play_billing.Checks.initToken
                    val available = data.dataAvail()
                    // This inline check matches enforceNoUnreadData. A parcel carrying one int
                    // plus any extra bytes throws here before the listener is called.
                    if (available > 0) {
                        val msg = "Parcel data not fully consumed, unread size: $available"
                        throw BadParcelableException(msg)
                    }
                    // The listener receives the int exactly as read from the parcel.
                    stub.listener.onResult(rowCount)
                }
                return true
            }
            6 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                return onCodedRequest(data, code)
            }
            7 -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                // Variant 7 uses code 1 for a successful age check and code 3 for an error. All
                // other codes return false.
                val stub = this as AgeSignalsStub
                val logger = stub.logger
                val taskSource = stub.taskSource
                val manager = stub.manager
                if (code != 1) {
                    if (code != 3) {
                        return false
                    }
                    val consumed = BundleUtils.initToken
                    // The leading int is the nullable marker: 0 means no bundle was written, and
                    // anything else means a Bundle follows.
                    val incomingBundle = if (data.readInt() != 0)
                        Bundle.CREATOR.createFromParcel(data)
                    else null
                    val available = data.dataAvail()
                    if (available > 0) {
                        val msg = "Parcel data not fully consumed, unread size: $available"
                        throw BadParcelableException(msg)
                    }
                    // In both branches the request is passed to manager.requests.complete before
                    // logging and before the task is settled.
                    manager.requests.complete(taskSource)
                    // The sender must supply a bundle here. Bundle.getInt returns 0 if
                    // "error.code" is absent, so a bundle without it produces ErrorStatus(0).
                    val errorCode = incomingBundle!!.getInt("error.code")
                    val args = arrayOf<Any?>(errorCode)
                    // Priority 6 is Log.ERROR, so the format call runs only when PlayCore error
                    // logging is enabled. For example, error.code -2 logs "onError(-2)" and fails
                    // the task with ErrorStatus(-2).
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayCoreLogger.format(logger.prefix, "onError(%d)", args))
                    }
                    taskSource.onError(ErrorStatus(errorCode))
                } else {
                    val consumed = BundleUtils.initToken
                    val incomingBundle = if (data.readInt() != 0)
                        Bundle.CREATOR.createFromParcel(data)
                    else null
                    val available = data.dataAvail()
                    if (available > 0) {
                        val msg = "Parcel data not fully consumed, unread size: $available"
                        throw BadParcelableException(msg)
                    }
                    manager.requests.complete(taskSource)
                    logger.logInfo("onCompleteCheckAgeSignals")
                    val result: AgeSignalsResult
                    // When "user.status" is absent, every field is null, even if the other keys
                    // are present.
                    if (!incomingBundle!!.containsKey("user.status")) {
                        result = AgeSignalsResult(null, null, null, null, null)
                    } else {
                        // Each remaining field is null when its key is missing. For example, a
                        // bundle holding only user.status 1 and age.range.lower 13 gives a result
                        // of (1, 13, null, null, null).
                        val userStatus = if (incomingBundle.containsKey("user.status"))
                            incomingBundle.getInt("user.status") else null
                        val ageRangeLower = if (incomingBundle.containsKey("age.range.lower"))
                            incomingBundle.getInt("age.range.lower") else null
                        val ageRangeUpper = if (incomingBundle.containsKey("age.range.upper"))
                            incomingBundle.getInt("age.range.upper") else null
                        val mostRecentApprovalDate = if (incomingBundle.containsKey("most.recent.approval.date"))
                            // The stored long is used as epoch milliseconds. For example, 0
                            // becomes the Date at 1970-01-01T00:00:00Z.
                            Date(incomingBundle.getLong("most.recent.approval.date")) else null
                        val installId = if (incomingBundle.containsKey("install.id"))
                            incomingBundle.getString("install.id") else null
                        result = AgeSignalsResult(userStatus, ageRangeLower, ageRangeUpper, mostRecentApprovalDate, installId)
                    }
                    taskSource.onSuccess(result)
                }
                return true
            }
            else -> {
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) return true
                } else {
                    data.enforceInterface(getInterfaceDescriptor())
                }
                // The fallback variant casts to ReviewStub and handles only code 2. Any other code
                // returns false after the descriptor check.
                val stub = this as ReviewStub
                if (code != 2) {
                    return false
                }
                val consumed = ReviewConstants.initToken
                // Uses the same nullable marker as above: a 0 int means no bundle follows, and the
                // unwrap below requires one.
                val incomingBundle = if (data.readInt() != 0)
                    Bundle.CREATOR.createFromParcel(data)
                else null
                val available = data.dataAvail()
                if (available > 0) {
                    val msg = "Parcel data not fully consumed, unread size: $available"
                    throw BadParcelableException(msg)
                }
                val mgr = stub.holder.manager
                // When the holder has no manager, the cleanup is skipped but the result is still
                // delivered below.
                if (mgr != null) {
                    val cb = stub.taskSource
                    // This task's callback is removed while holding the manager's lock, and
                    // ReviewFlowRunnable(mgr, 0) is then posted to the manager's handler. Both
                    // happen before the task is settled.
                    synchronized(mgr.lock) { mgr.callbacks.remove(cb) }
                    mgr.handler().post(ReviewFlowRunnable(mgr, 0))
                }
                stub.logger.logInfo("onGetLaunchReviewFlowInfo")
                // The intent is null when "confirmation_intent" is missing, and getBoolean returns
                // false when "is_review_no_op" is absent.
                val intent = incomingBundle!!.get("confirmation_intent") as PendingIntent?
                val isReviewNoOp = incomingBundle.getBoolean("is_review_no_op")
                // The task succeeds with the intent and the flag together.
                stub.taskSource.onSuccess(ReviewFlowInfo(intent, isReviewNoOp))
                return true
            }
        }
    }
}
