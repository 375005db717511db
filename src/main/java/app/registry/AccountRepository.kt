package app.registry

import kotlin.reflect.KClass

/** One registered initializer of app.work.InitializerRegistry: the class it makes and how. */
class AccountRepository(val clazz: KClass<*>, val initializer: ((Any) -> Any)?)
