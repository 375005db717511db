package app.jobs

/** Supplies the next task of a chain when called. */
fun interface TaskSupplier<T> : java.util.concurrent.Callable<T>
