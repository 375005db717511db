package tasks

import android.os.Handler

/** A runnable posted on a handler, kept so that it can be removed again (RecordFragment.pendingTask). */
class HandlerTask(val handler: Handler, val runnable: Runnable)
