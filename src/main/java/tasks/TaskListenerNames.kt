// Play services' success listener under the name the code imports from package tasks.
package tasks

typealias SuccessListener<T> = com.google.android.gms.tasks.OnSuccessListener<T>
