// Play services' task listeners under the names the code imports from app.tasks.
package app.tasks

typealias SuccessListener<T> = com.google.android.gms.tasks.OnSuccessListener<T>
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
