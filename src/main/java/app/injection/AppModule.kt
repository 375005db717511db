package app.injection

/**
 * The application's module. Its bindings live in the component's factories, which take the module
 * only as the owner they were declared in; SlopesComponent is built with three of them.
 */
class AppModule

/** The module under the name the component's factories take it by. */
typealias ApiConfig = AppModule
