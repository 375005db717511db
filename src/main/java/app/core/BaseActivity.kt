package app.core

/** The base of the activities under the name the onboarding flows import. */
typealias BaseActivity = base.BaseActivity
