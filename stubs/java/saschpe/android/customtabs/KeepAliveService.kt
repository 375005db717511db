// Stand-in for android-customtabs' KeepAliveService (saschpe.android.customtabs; not served): the service a
// custom-tabs browser binds to (the KEEP_ALIVE extra names it) so that the app's process is kept while the tab
// is shown. Binding is all it offers.
package saschpe.android.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
