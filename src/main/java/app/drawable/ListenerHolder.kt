package app.drawable

/** The drawable whose child drawables call back through DrawableCallbackDelegate id 0: it invalidates and schedules itself. */
typealias ListenerHolder = android.graphics.drawable.Drawable
