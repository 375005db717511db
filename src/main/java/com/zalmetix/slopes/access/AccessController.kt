package com.zalmetix.slopes.access

/** The access model (pass and premium state, app.feedback.PassStatusManager) under the screens' older package name. */
typealias AccessController = app.feedback.PassStatusManager
