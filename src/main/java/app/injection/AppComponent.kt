package app.injection

/** The module the component hands its factories first (ManagerProvider names it so; not kept). */
typealias AppComponent = AppModule
