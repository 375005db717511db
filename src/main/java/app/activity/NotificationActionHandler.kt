package app.activity

/** Refreshes a stored notification from the server and runs the actions it offers. */
interface NotificationActionHandler {
    /** Fetches notification [id] again and stores it. */
    suspend fun refresh(id: String)

    /** Runs the notification's action [actionId]; true when the server accepted it. */
    suspend fun runAction(id: String, actionId: String): Boolean
}
