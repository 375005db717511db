package scheduling

import android.os.Handler

/** A [callback] posted on [handler], kept so it can be removed before it runs. */
class PendingCallback<H : Handler, C : Runnable>(val handler: H, val callback: C)
