// Play services' task listeners under the names the code imports from app.tasks.
package app.tasks

typealias SuccessListener<T> = com.google.android.gms.tasks.OnSuccessListener<T>
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
typealias Continuation2<T, R> = com.google.android.gms.tasks.Continuation<T, R>
typealias TaskResult<T> = com.google.android.gms.tasks.Task<T>
