
// CommonUtils.kt: members parked from their class (indent 4)
    @JvmField
    val instance = CommonUtilsInstance()

    fun androidx.fragment.app.r_2.popBackStackIfAdded() {
        if (E0() && !V_3) {
            l1()
        }
    }

    fun hideKeyboard(fragment: androidx.fragment.app.B_2, windowToken: IBinder?) {
        if (windowToken != null) {
            // as? yields null instead of throwing when t0() is null or returns something other
            // than an InputMethodManager, so the hide call below is skipped.
            val inputMethodManager: InputMethodManager? =
                fragment.t0()
                    ?.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as? InputMethodManager
            // Flags 0 sets no hide flags.
            inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Suspends until the callback registered on [registrar] resumes the coroutine.
     */
    suspend fun <T> awaitCallback(registrar: ge.o_2<T>): T =
        suspendCancellableCoroutine { cont: kotlinx.coroutines.CancellableContinuation<T> ->
            cont.invokeOnCancellation(CancelHandler(registrar, 1))
            // The cancellation handler is attached before the callback is registered, so a
            // cancellation that comes while registering still reaches CancelHandler.
            registrar.d(ContinuationCallback(cont))
        }
