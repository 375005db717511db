// Google Play services' task listeners that the code implements under their short member names:
// e_2 OnCompleteListener (K), f OnFailureListener (j), g OnSuccessListener (b), j_2
// SuccessContinuation (h), b_2 Continuation (i). Each hands the library's call on to the short member.
@file:Suppress("ClassName", "unused")

package H6

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

interface e_2<T> : OnCompleteListener<T> {
    fun K(task: Task<T>)

    override fun onComplete(task: Task<T>) = K(task)
}

interface f : OnFailureListener {
    fun j(e: Exception)

    override fun onFailure(e: Exception) = j(e)
}

interface g<T> : OnSuccessListener<T> {
    fun b(value: T)

    override fun onSuccess(value: T) = b(value)
}

interface j_2<T, R> : SuccessContinuation<T, R> {
    fun h(value: T): Task<R>

    override fun then(value: T): Task<R> = h(value)
}

interface b_2<T, R> : Continuation<T, R> {
    fun i(task: Task<T>): R

    override fun then(task: Task<T>): R = i(task)
}
