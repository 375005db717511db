package common

/**
 * The component's no-dependency provider between the environment settings and the notification
 * sync (SlopesComponent.commonInstanceProvider). Nothing in the app reads that provider, and no
 * reader says what it holds, so it hands out Unit.
 */
class CommonInstanceFactory : Fa.e_2 {
    override fun get(): Any = Unit

    companion object {
        @JvmField
        val INSTANCE = CommonInstanceFactory()
    }
}
