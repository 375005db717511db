/*
 * Suspending callback whose variant is fixed by whichever public constructor built it. Variant 0
 * passes the stored registration details, with the newsletter flag, to the account repository's
 * updateAccount. Variant 1 writes new data through a scope from z0 and records a version number.
 */
package app.onboarding

import librarymembers.*
import app.activity.AccountRepository
import kotlin.jvm.internal.Ref

// One class serves two suspending callbacks; the variant picks which one runs.
class RegistrationSubmitAction private constructor(
    private val variant: Int,
    private val registrar: OnboardingRegistrar?,
    private val email: String?,
    private val password: String?,
    private val registrationType: String?,
    private val address: String?,
    private val newVersion: Ref.IntRef?,
    private val dataStore: z0.x_2?,
    private val newData: Any?,
    private val flag: Boolean
) : suspend (Any?) -> Any? {

    /**
     * Variant 0 constructor; the data-store fields are left null.
     */
    constructor(
        registrar: OnboardingRegistrar,
        email: String,
        password: String,
        registrationType: String,
        address: String,
        newsletter: Boolean
    ) : this(0, registrar, email, password, registrationType, address, null, null, null, newsletter)

    /**
     * Variant 1 constructor; the registration fields are left null, and updateCache becomes the
     * flag.
     */
    constructor(
        newVersion: Ref.IntRef,
        dataStore: z0.x_2,
        newData: Any?,
        updateCache: Boolean
    ) : this(1, null, null, null, null, null, newVersion, dataStore, newData, updateCache)

    override suspend fun invoke(scope: Any?): Any? = when (variant) {
        // The !! and casts hold because the private primary constructor can only be reached
        // through the matching public constructor. The last argument is always false here.
        0 -> (registrar!!.accountFacade as AccountRepository).updateAccount(
            email as String,
            password as String,
            registrationType as String,
            address as String,
            flag,
            false
        )
        else -> {
            // Writes the data, stores the new version and, when asked, caches the written data
            val writeScope = scope as z0.G_2
            // The version is taken from the store before the write, and the cache entry below uses
            // that same value.
            newVersion!!.element = dataStore!!.g().a()
            writeScope.b(newData)
            if (flag) {
                // Null data is cached with a hash of 0.
                dataStore.h.d(z0.c_2(newData, newData?.hashCode() ?: 0, newVersion.element))
            }
            Unit
        }
    }
}
