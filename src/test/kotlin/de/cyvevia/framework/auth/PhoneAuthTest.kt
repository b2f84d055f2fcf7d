package de.cyvevia.framework.auth

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.gojuno.koptional.Some
import de.cyvevia.framework.auth.data.SharedPreferencesUserTokenStorage
import de.cyvevia.framework.auth.logic.AuthInterceptor
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthMainControl
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState
import de.cyvevia.framework.auth.ui.controls.AuthOtpValidationControl
import de.cyvevia.framework.common.internal.bindings.fire
import de.cyvevia.framework.logic.IConfigLogic
import de.velralin.androidapp.app.ServerAddresses
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import io.reactivex.disposables.CompositeDisposable
import java.time.Instant
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        authManager = AuthManager.create(context, ServerAddresses.loginApiBaseUrl, ServerAddresses.publishApiBaseUrl, TENANT)
    }

    @After
    fun stopBackend() {
        System.clearProperty(ServerAddresses.OVERRIDE)
        Backend.stop()
    }

    @Test
    fun phoneLoginSendsCodeRejectsWrongCodeGoesBackAndStoresTokenOnRightCode() {
        val control = AuthMainControl(authManager, NO_CONFIG, SavedStateHandle(), CompositeDisposable())
        val errors = control.authOtpValidationControl.errorCommand.relay.test()

        requestCode(control)
        val code = store.lastCode()

        control.authOtpValidationControl.smsCodeInput.text.set(if (code == "000000") "111111" else "000000")
        control.authOtpValidationControl.validateAction.fire()
        await { errors.valueCount() == 1 }
        val error = errors.values()[0] as AuthOtpValidationControl.ValidationError.ServerError
        assertEquals(IAuthManager.ServerErrorType.InvalidOtp, error.type)
        assertTrue(control.state.value is AuthMainControlState.OneTimePasswordNotVerified)

        control.authOtpValidationControl.backAction.fire()
        assertEquals(AuthMainControlState.PhoneNotSpecified, control.state.value)

        requestCode(control)
        control.authOtpValidationControl.smsCodeInput.text.set(store.lastCode())
        control.authOtpValidationControl.validateAction.fire()
        await { control.state.value == AuthMainControlState.Verified }

        val stored = SharedPreferencesUserTokenStorage(context).getUserToken().blockingGet()
        val emitted = authManager.userTokens().blockingFirst() as Some
        assertEquals(stored.accessToken.payload.userId, emitted.value.accessToken.payload.userId)
        assertEquals(stored.refreshToken, emitted.value.refreshToken)
    }

    @Test
    fun bearerCallAnswered401RefreshesTheTokenOnceAndRetries() {
        val control = AuthMainControl(authManager, NO_CONFIG, SavedStateHandle(), CompositeDisposable())
        requestCode(control)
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
        val response = client.newCall(
            Request.Builder().url(ServerAddresses.deleteUserCommentApiBaseUrl + "api/Delete?code=c").post(body).build()
        ).execute()

        // The retry carries the refreshed token, so the stand-in gets past the token check.
        assertEquals(404, response.code())
        val refreshed = storage.getUserToken().blockingGet()
        assertNotEquals(expired, refreshed.accessToken.rawToken)
        assertNotEquals(loggedIn.refreshToken, refreshed.refreshToken)
    }

    private fun requestCode(control: AuthMainControl) {
        control.authPhoneInputControl.phoneInput.text.set("+49 170 1234567")
        control.authPhoneInputControl.ageConfirmed.checkedChanges.fire(true)
        control.authPhoneInputControl.termsAccepted.checkedChanges.fire(true)
        control.authPhoneInputControl.sendAction.fire()
        await { control.state.value is AuthMainControlState.OneTimePasswordNotVerified }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        const val TENANT = "3b2f6c1e-0d4a-4f8e-9b7c-6a5d4e3f2a10"
        val NO_CONFIG = object : IConfigLogic {
            override fun getConfig(forceUpdate: Boolean) = null
        }
    }
}
