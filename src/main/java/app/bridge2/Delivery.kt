package app.bridge2

import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.RedeliverOnStart

/** How screens get state by default: the last value again each time they start. */
val DefaultDeliveryMode: DeliveryMode = RedeliverOnStart

/** [DefaultDeliveryMode] under the name the fragment bases use. */
val DefaultDelivery: DeliveryMode = RedeliverOnStart
