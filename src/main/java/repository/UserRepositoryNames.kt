// The account facade under the name the background tasks call it by, with the two calls they make.
package repository

import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.vo.ClaimPassResponse
import java.io.File

typealias UserRepositoryImpl = AccountFacade

/** Uploads [file] as the user's avatar; the avatar's url. */
suspend fun UserRepositoryImpl.upload(file: File): String = uploadAvatar(file)

/** Looks up the pass that the claim link [url] offers. */
suspend fun UserRepositoryImpl.submit(url: String): ClaimPassResponse = resolveClaim(url)
