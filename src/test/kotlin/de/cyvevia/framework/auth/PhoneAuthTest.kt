/*
 * Tests phone login against the local Backend with a fresh server and AuthManager for each test.
 * One test drives PhoneAuthDialogFragment through its data-bound views. Others drive
 * AuthMainControl directly, through its observable fields and fired actions, and reach the
 * Verified state without any view. AuthInterceptor is checked on 401 answers, both from the
 * Backend with an expired but signed token and from a local HttpServer. Waiting goes through
 * await, which idles the main looper until a condition holds or 30 s pass.
 */
package de.cyvevia.framework.auth

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.gojuno.koptional.Some
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpServer
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAuthMainBinding
import de.cyvevia.framework.auth.data.SharedPreferencesUserTokenStorage
import de.cyvevia.framework.auth.logic.AuthInterceptor
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.auth.ui.controls.AuthMainControl
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState
import de.cyvevia.framework.common.internal.bindings.fire
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.models.IConfig
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import java.net.InetSocketAddress
import java.time.Instant
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import de.renvivex.mvplib.injection.MVPInjector
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneAuthTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var store: Store
    private lateinit var authManager: AuthManager

    @Before
    fun startBackend() {
        store = Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
        // The override is set first, so the login and publish URLs read here point at the Backend.
        authManager = AuthManager.create(context, ServerAddresses.loginApiBaseUrl, ServerAddresses.publishApiBaseUrl, TENANT)
    }

    @After
    fun stopBackend() {
        // Clears the override and stops the server, so the next test starts with a fresh one.
        System.clearProperty(ServerAddresses.OVERRIDE)
        Backend.stop()
    }

    /**
     * Phone login as the login views open it: PhoneAuthDialogFragment shown on an activity, the app's
     * IAuthManager (App's registration) against the backend stand-in.
     */
    @Test
    fun phoneLoginDialogSendsCodeRejectsWrongCodeGoesBackAndStoresTokenOnRightCode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = PhoneAuthDialogFragment()
        dialog.show(activity.supportFragmentManager, "PhoneAuthDialogFragment")
        idle()
        // The !! fails if the dialog's view is not data-bound to ViewAuthMainBinding.
        val binding = DataBindingUtil.getBinding<ViewAuthMainBinding>(dialog.requireView())!!
        val phone = binding.phoneInputView
        val otp = binding.otpValidationView

        phone.phoneInput.setText("+49 170 1234567")
        phone.ageConfirmationCheck.performClick()
        idle()
        // With only the age box checked the send button stays disabled; checking the terms as well
        // enables it.
        assertFalse(phone.sendBtn.isEnabled)
        phone.termsAndConditionsCheck.performClick()
        idle()
        assertTrue(phone.sendBtn.isEnabled)
        phone.sendBtn.performClick()
        await { otp.root.visibility == View.VISIBLE }
        // After sending, the code entry replaces the phone entry.
        assertEquals(View.GONE, phone.root.visibility)

        val code = store.lastCode()
        // Picks a code that cannot match: 111111 if the real code is 000000, otherwise 000000.
        otp.smsCodeInput.setText(if (code == "000000") "111111" else "000000")
        otp.validateBtn.performClick()
        val wrongCode = activity.getString(R.string.auth_otp_wrong_code_error)
        // Searches every text in the dialog's window for the wrong-code message.
        await { wrongCode in texts(dialog.requireDialog().window!!.decorView) }
        assertEquals(View.VISIBLE, otp.root.visibility)

        otp.backBtn.performClick()
        idle()
        assertEquals(View.VISIBLE, phone.root.visibility)
        assertEquals(View.GONE, otp.root.visibility)

        phone.sendBtn.performClick()
        // Waits for a new code, so the one entered next cannot be the earlier one.
        await { otp.root.visibility == View.VISIBLE && store.lastCode() != code }
        otp.smsCodeInput.setText(store.lastCode())
        otp.validateBtn.performClick()
        // The dialog removing itself marks a successful validation.
        await { !dialog.isAdded }

        val stored = SharedPreferencesUserTokenStorage(context).getUserToken().blockingGet()
        // The IAuthManager registered in MVPInjector must emit the same user and refresh token as
        // the shared-preferences storage.
        val emitted = MVPInjector.get(IAuthManager::class.java).userTokens().blockingFirst() as Some
        assertEquals(stored.accessToken.payload.userId, emitted.value.accessToken.payload.userId)
        assertEquals(stored.refreshToken, emitted.value.refreshToken)
    }

    @Test
    fun bearerCallAnswered401RefreshesTheTokenOnceAndRetries() {
        val handle = SavedStateHandle()
        val control = AuthMainControl(authManager, NO_CONFIG, handle, CompositeDisposable())
        requestCode(control, handle)
        // A correct code goes straight into the control's field, and the action is fired without
        // any view.
        control.authOtpValidationControl.smsCodeInput.text.set(store.lastCode())
        control.authOtpValidationControl.validateAction.fire()
        await { control.state.value == AuthMainControlState.Verified }
        val storage = SharedPreferencesUserTokenStorage(context)
        val loggedIn = storage.getUserToken().blockingGet()
        // An access token of the stand-in that expired a minute ago, still signed by it.
        val jwt = Store::class.java.getDeclaredField("jwt").apply { isAccessible = true }.get(store)
        val expired = jwt.javaClass.getDeclaredMethod("create", String::class.java, Instant::class.java)
            .apply { isAccessible = true }
            .invoke(jwt, loggedIn.accessToken.payload.userId, Instant.now().minusSeconds(60)) as String
        storage.setUserToken(loggedIn.copy(accessToken = loggedIn.accessToken.copy(rawToken = expired))).blockingAwait()

        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(authManager)).build()
        val body = RequestBody.create(MediaType.parse("application/json"), "{\"userCommentUuid\":\"none\"}")
        // The interceptor sends the expired token first, gets a 401 answer, refreshes and retries.
        val response = client.newCall(
            Request.Builder().url(ServerAddresses.deleteUserCommentApiBaseUrl + "api/Delete?code=c").post(body).build()
        ).execute()

        // The retry carries the refreshed token, so the stand-in gets past the token check.
        assertEquals(404, response.code())
        val refreshed = storage.getUserToken().blockingGet()
        assertNotEquals(expired, refreshed.accessToken.rawToken)
        // The refresh also rotated the refresh token.
        assertNotEquals(loggedIn.refreshToken, refreshed.refreshToken)
    }

    @Test
    fun bearerCallAnswered401WithABodyClosesItBeforeTheRetry() {
        val request = (authManager.requestOneTimePassword("+49 170 1234567").blockingGet() as IAuthManager.RequestResult.Success).data
        // The cast fails unless validation succeeds, leaving a token the interceptor can send.
        authManager.validatePhone(request, store.lastCode()).blockingGet() as IAuthManager.RequestResult.Success
        // A server that answers the first call 401 with an error body, the next one 200.
        var calls = 0
        // Binds to a free loopback port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The first call moves calls from 0 to 1 and gets 401 with an error body. The second moves
        // it from 1 to 2 and gets 200 with "{}".
        server.createContext("/") { ex ->
            val body = (if (calls++ == 0) "{\"error\":\"token expired\"}" else "{}").toByteArray()
            ex.sendResponseHeaders(if (calls == 1) 401 else 200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(authManager)).build()
            val response = client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/").build()).execute()
            // Only the retry is answered 200.
            assertEquals(200, response.code())
        } finally {
            // Stops the server without delay, even if the assertion failed.
            server.stop(0)
        }
    }

    @Test
    fun phoneInputSendsTheCodeWhenTheConfigCannotBeRead() {
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val failingConfig = object : IConfigLogic {
                // Reading the config throws, as it would for an unparsable stored config.
                override fun getConfig(forceUpdate: Boolean): IConfig? = throw JsonSyntaxException("stored config")
            }
            val handle = SavedStateHandle()
            // requestCode times out unless the control still reaches the code-entry state; no Rx
            // error may be reported meanwhile.
            requestCode(AuthMainControl(authManager, failingConfig, handle, CompositeDisposable()), handle)
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /**
     * Fills the phone number, confirms both checks and fires send. It then waits until the state
     * saved under AuthMainControlStateKey starts with OneTimePasswordNotVerified.
     */
    private fun requestCode(control: AuthMainControl, handle: SavedStateHandle) {
        control.authPhoneInputControl.phoneInput.text.set("+49 170 1234567")
        control.authPhoneInputControl.ageConfirmed.checkedChanges.fire(true)
        control.authPhoneInputControl.termsAccepted.checkedChanges.fire(true)
        control.authPhoneInputControl.sendAction.fire()
        // The state is saved after the request reached the validation control, so a code entered
        // from here on is checked against it.
        await { handle.get<String>("AuthMainControlStateKey")!!.startsWith("OneTimePasswordNotVerified") }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects, depth first, the text of every TextView, including editable fields.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(condition: () -> Boolean) {
        // Thirty seconds of wall-clock time. Each round idles the main looper and sleeps 20 ms,
        // and the assertion fails once the deadline passes.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        const val TENANT = "3b2f6c1e-0d4a-4f8e-9b7c-6a5d4e3f2a10"
        val NO_CONFIG = object : IConfigLogic {
            // A config source that always returns null.
            override fun getConfig(forceUpdate: Boolean) = null
        }
    }
}
