package screens

/** The onboarding activity's base under the name it imports. */
typealias BaseActivity = base.BaseActivity
