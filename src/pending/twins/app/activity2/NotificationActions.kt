/*
 * Gives implementers default notification methods that pass their work to execute with the
 * implementing class's database.
 */
package app.activity2

import com.zalmetix.slopes.vo.NotificationData
import java.time.Instant

interface NotificationActions {
  val database: Any

  fun sendNotification(data: NotificationData) {
    execute(database) {
      sendNotification(it, data)
    }
  }

  fun dismissNotification(notificationId: String) {
    // The time is read before execute, so it marks when dismissal was requested, not when the
    // block runs.
    val now = Instant.now()
    execute(database) {
      dismissNotification(it, notificationId, now)
    }
  }
}
