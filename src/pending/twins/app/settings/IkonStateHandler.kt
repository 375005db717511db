/*
 * Reacts to integration settings state from inside the fragment. The first handler turns the
 * error, success and failed-disconnect flags into messages, each followed by a reducer call on the
 * view model. The second handler starts the connection. If sync is off it only shows an alert.
 * Otherwise it builds a PKCE authorization request, waits briefly for a custom tabs connection,
 * assembles the authorization URI by hand and launches AppAuth's AuthorizationManagementActivity
 * with the browser intent and the serialized request. Both handlers only read the state and change
 * it solely through viewModel.setState.
 */
package app.settings

import librarymembers.*
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64

import app.activity2.Logger3
import app.altitude.ColumnAdapters
import app.browser.connection.SelectedBrowser
import app.core.AppStrings
import app.emoji.EmojiMetadata
import com.airbnb.mvrx.Fail
import app.healthconnect.FadeState
import app.healthconnect.TabsClient
import app.logging.AuthLogger
import app.oauth.CodeVerifiers
import app.oauth.OAuthRequest
import app.services.AttributeHolder

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R.string as StringR
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.libraries.places.internal.a_2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.random.asKotlinRandom

import net.openid.appauth.AuthorizationManagementActivity

/**
 * Each flag is checked independently, so a state carrying several flags shows every matching
 * message and calls setState once per flag.
 */
class IkonStateHandler(
  private val fragment: IkonSettingsFragment
) : (IkonSettingsState) -> Unit {

  override fun invoke(state: IkonSettingsState) {
    with(fragment) {
      if (state.authError) {
        showMessage(
          StringR.general_sorry_please_try_again,
          0
        )
        viewModel.setState(SummaryStateReducer2(27))
      }

      if (state.authSuccess) {
        viewModel.setState(SummaryStateReducer2(27))
      }

      // Only a Fail result triggers the message; Uninitialized, Loading and Success pass through
      // silently.
      if (state.ikonDisconnectedResponse is Fail<*>) {
        showMessage(
          StringR.full_account_dynamic_ikon_account_connection_error,
          0
        )
        viewModel.setState(SummaryStateReducer2(27))
      }
    }
  }
}

/**
 * Returns null when the fragment has no context, and Unit once an alert or the browser launch has
 * been requested.
 */
class IkonStateHandler2(private val fragment: IkonSettingsFragment) : (IkonSettingsState) -> Unit? {

  override fun invoke(state: IkonSettingsState): Unit? {
    with(fragment) {
      // The connection requires sync: when it is off nothing is requested and the view model state
      // is left untouched.
      if (!state.isSyncEnabled) {
        Logger3.debug("Ikon. Won't enable - sync must be enabled")
        val ctx = context ?: return null
        a_2.x(
          AppStrings.alertBuilder(
            ctx,
            0,
            StringR.full_account_dynamic_enable_sync_case,
            StringR.app_name_case
          ),
          android.R.string.ok,
          null
        )
        return Unit
      } else {
        val ctx = context ?: return null
        Logger3.debug("Ikon. Starting OAuth flow")
        // State is changed before any request building, so an exception thrown later in this
        // branch leaves it changed.
        viewModel.setState(SummaryStateReducer2(28))

        val serviceConfiguration = ColumnAdapters(
          Uri.parse("https://login.alterramtnco.com/oauth/authorize"),
          Uri.parse("https://login.alterramtnco.com/oauth/token"),
          null, null
        )
        val redirectUri = Uri.parse("slopes://localhost/")
        // URL-safe, unpadded, single-line Base64, so the random values can be placed in a query
        // string without escaping.
        val base64Flags = Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE

        // 64 random bytes encode to 86 characters: 21 full 3-byte groups give 84, and the last
        // byte adds 2 with no padding.
        val verifierBytes = ByteArray(64)
        SecureRandom().nextBytes(verifierBytes)
        val codeVerifier = Base64.encodeToString(verifierBytes, base64Flags)
        // The challenge is derived from this verifier, and both are carried by the request built
        // below.
        val codeChallenge = CodeVerifiers.deriveChallenge(codeVerifier)
        h2_2.l("YOUR_IKON_CLIENT_ID", "client ID cannot be null or empty")
        h2_2.l("code", "expected response type cannot be null or empty")
        h2_2.m(redirectUri, "redirect URI cannot be null or empty")

        // Default state, nonce and verifier of the request; of these only the nonce is sent
        val defaultStateBytes = ByteArray(16)
        SecureRandom().nextBytes(defaultStateBytes)
        val defaultState = Base64.encodeToString(defaultStateBytes, base64Flags)
        if (defaultState != null) {
          h2_2.l(defaultState, "state cannot be empty if defined")
        }
        // 16 bytes encode to 22 characters: 5 groups give 20 and the remaining byte gives 2.
        val nonceBytes = ByteArray(16)
        SecureRandom().nextBytes(nonceBytes)
        val nonce = Base64.encodeToString(nonceBytes, base64Flags)
        if (nonce != null) {
          h2_2.l(nonce, "nonce cannot be empty if defined")
        }
        val defaultVerifierBytes = ByteArray(64)
        SecureRandom().nextBytes(defaultVerifierBytes)
        val defaultVerifier = Base64.encodeToString(defaultVerifierBytes, base64Flags)
        if (defaultVerifier != null) {
          CodeVerifiers.check(defaultVerifier)
          CodeVerifiers.deriveChallenge(defaultVerifier)
          try {
            MessageDigest.getInstance("SHA-256")
          } catch (e: NoSuchAlgorithmException) {
          }
        }

        val scope = if (TextUtils.isEmpty("openid profile email offline_access guest.write.account")) {
          null
        } else {
          // Splitting on runs of spaces yields five scope tokens.
          d_2.C("openid profile email offline_access guest.write.account".split(" +".toRegex()))
        }
        // Stays "plain" only if the SHA-256 digest is unavailable on the device; otherwise "S256"
        // is sent as code_challenge_method.
        var challengeMethod = "plain"
        try {
          MessageDigest.getInstance("SHA-256")
          challengeMethod = "S256"
        } catch (e: NoSuchAlgorithmException) {
        }
        if (codeVerifier != null) {
          CodeVerifiers.check(codeVerifier)
          h2_2.l(codeChallenge, "code verifier challenge cannot be null or empty if verifier is set")
          h2_2.l(challengeMethod, "code verifier challenge method cannot be null or empty if verifier is set")
        } else {
          h2_2.h("code verifier challenge must be null if verifier is null", codeChallenge == null)
          h2_2.h("code verifier challenge method must be null if verifier is null", false)
        }

        // A 62-character alphabet and 16 picks from a SecureRandom-backed Kotlin Random give the
        // state that is actually sent. It is separate from the Base64 default state above.
        val characters = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val stateRandom = SecureRandom().asKotlinRandom()
        val requestState = (1..16).map { characters.random(stateRandom) }.joinToString("")
        h2_2.l(requestState, "state cannot be empty if defined")
        h2_2.l("consent", "prompt must be null or non-empty")
        // The map built by c_2.j from the audience entry and OAuthRequest.BUILT_IN_PARAMS is
        // copied into a HashMap and wrapped read-only, so the request holds its own snapshot.
        val additionalParameters = c_2.j(mapOf("audience" to "alterra-amp-api"), OAuthRequest.BUILT_IN_PARAMS)
        val request = OAuthRequest(
          serviceConfiguration, "YOUR_IKON_CLIENT_ID", "code", redirectUri, null, null,
          "consent", null, scope, requestState, nonce, codeVerifier, codeChallenge, challengeMethod,
          null, null, null, Collections.unmodifiableMap(HashMap(additionalParameters))
        )
        // Stored statically on IkonSettingsViewModel before the browser opens; the !! throws
        // NullPointerException if encoding returned null.
        IkonSettingsViewModel.codeVerifier = codeVerifier!!

        val authService = AttributeHolder(ctx)
        // Assigned to the fragment before the disposed check, so the fragment keeps this service
        // even if the call throws afterwards.
        customTabsConnection = authService
        if (authService.disposed) {
          throw IllegalStateException("Service has been disposed and rendered inoperable")
        }
        val tabConnection = authService.tabConnection as EmojiMetadata
        val latch = tabConnection.connectedLatch as CountDownLatch
        // Waits at most one second for the custom tabs service to connect. On timeout the result
        // is ignored and the flow continues. On interrupt the latch is released after logging.
        try {
          latch.await(1L, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
          AuthLogger.getInstance().log(4, "Interrupted while waiting for browser connection", emptyArray<Any>())
          latch.countDown()
        }
        val client = (tabConnection.clientReference as AtomicReference<*>).get() as TabsClient?
        val session = if (client != null) {
          client.newSession() ?: run {
            AuthLogger.getInstance()
              .log(5, "Failed to create custom tabs session through custom tabs client", emptyArray<Any>())
            null
          }
        } else {
          null
        }
        val tabsIntent = FadeState(session).build()
        // Checked again after the wait above, before the service's browser is read.
        if (authService.disposed) {
          throw IllegalStateException("Service has been disposed and rendered inoperable")
        }
        // With no selected browser nothing can show the page, and this is reported as
        // ActivityNotFoundException.
        val browser = authService.browser as SelectedBrowser? ?: throw ActivityNotFoundException()
        val useCustomTab = browser.useCustomTab

        // The authorization URI is assembled directly: the three required parameters always
        // appear, and each optional field goes through h2_2.c under its parameter name.
        val builder = (request.configuration.authorizationEndpoint as Uri).buildUpon()
          .appendQueryParameter("redirect_uri", request.redirectUri.toString())
          .appendQueryParameter("client_id", request.clientId)
          .appendQueryParameter("response_type", request.responseType)
        h2_2.c(builder, "display", request.display)
        h2_2.c(builder, "login_hint", request.loginHint)
        h2_2.c(builder, "prompt", request.prompt)
        h2_2.c(builder, "ui_locales", request.uiLocales)
        h2_2.c(builder, "state", request.state)
        h2_2.c(builder, "nonce", request.nonce)
        h2_2.c(builder, "scope", request.scope)
        h2_2.c(builder, "response_mode", request.responseMode)
        // The challenge and its method are appended only when a verifier is set, and always as a
        // pair.
        if (request.codeVerifier != null) {
          builder.appendQueryParameter("code_challenge", request.codeVerifierChallenge)
            .appendQueryParameter("code_challenge_method", request.codeVerifierChallengeMethod)
        }
        h2_2.c(builder, "claims", request.claims)
        h2_2.c(builder, "claims_locales", request.claimsLocales)
        // Extra parameters go last; a non-String key or value fails the cast with
        // ClassCastException.
        for (entry in request.additionalParameters.entries) {
          builder.appendQueryParameter(entry.key as String, entry.value as String)
        }
        val authUri = builder.build()

        // A custom tab reuses the session-bound tabs intent; otherwise a plain VIEW intent is
        // used. In both cases the intent is pinned to the selected browser's package.
        val authIntent = if (useCustomTab) {
          tabsIntent.intent
        } else {
          Intent("android.intent.action.VIEW")
        }
        authIntent.setPackage(browser.packageName)
        authIntent.setData(authUri)
        AuthLogger.debug("Using %s as browser for auth, custom tab = %s", authIntent.getPackage(), useCustomTab.toString())

        // AuthorizationManagementActivity receives the browser intent, the serialized request and
        // the request type; the completion and cancel intents are passed explicitly as null.
        val managementIntent = Intent(authService.context as Context, AuthorizationManagementActivity::class.java)
        managementIntent.putExtra("authIntent", authIntent)
        managementIntent.putExtra("authRequest", request.serialize())
        managementIntent.putExtra("authRequestType", "authorization")
        managementIntent.putExtra("completeIntent", null as Parcelable?)
        managementIntent.putExtra("cancelIntent", null as Parcelable?)
        startActivity(managementIntent)
        return Unit
      }
    }
  }
}
