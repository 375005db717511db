package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers.IO: blocking I/O (the database, files). */
val IoDispatcher: CoroutineDispatcher = Dispatchers.IO
