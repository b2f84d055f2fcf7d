package de.velralin.androidapp.app

import de.cyvevia.framework.audiocomments.deletion.api.DeleteUserApi
import de.cyvevia.framework.audiocomments.deletion.api.DeleteUserCommentApi
import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserCommentRequest
import de.cyvevia.framework.audiocomments.deletion.api.model.DeleteUserRequest
import de.cyvevia.framework.audiocomments.podcast.api.PodcastApi
import de.cyvevia.framework.audiocomments.publishing.api.AudioCommentStatusApi
import de.cyvevia.framework.auth.data.api.AuthApi
import de.cyvevia.framework.auth.data.api.UserAccountVerificationApi
import de.cyvevia.framework.auth.data.api.model.AuthTokenResponse
import de.cyvevia.framework.auth.data.api.model.SendOtpTokenRequest
import de.cyvevia.framework.auth.data.api.model.ValidateOtpTokenRequest
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.networking.IApiConfigRepository
import de.velralin.stubs.backend.Backend
import de.velralin.stubs.backend.Store
import com.microsoft.azure.storage.blob.CloudBlobContainer
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.net.URI
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend stand-in (stubs/) as the app's Retrofit interfaces call it, reached through
 * ServerAddresses.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    private val tenant = "3b2f6c1e-0d4a-4f8e-9b7c-6a5d4e3f2a10"
    private val seriesId = "97772611-d7a0-45c8-af61-4a601f9a03e7"
    private val episodeId = "a1e5c7f0-1111-4c2b-9d3e-000000000001"
    private val http = OkHttpClient()
    private lateinit var store: Store

    @Before
    fun start() {
        store = Backend.start(0)
        System.setProperty(ServerAddresses.OVERRIDE, Backend.baseUrl())
    }

    @After
    fun stop() {
        Backend.stop()
        System.clearProperty(ServerAddresses.OVERRIDE)
    }

    private fun <T> api(baseUrl: String, clazz: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(clazz)

    /** Logs in through AuthApi with the code the stand-in "sent"; a wrong code is refused. */
    private fun login(phone: String): AuthTokenResponse.ResponseModel {
        val authApi = api(ServerAddresses.loginApiBaseUrl, AuthApi::class.java)
        val sent = authApi.sendOtpToken(SendOtpTokenRequest(tenant, phone)).execute().body()!!
        val bearer = mapOf("Authorization" to "Bearer ${sent.model.token.accessToken}")
        val wrong = if (store.lastCode() == "000000") "000001" else "000000"
        assertEquals("invalidOtp", authApi.validateOtpToken(ValidateOtpTokenRequest(wrong, phone, sent.requestId), bearer).execute().body()!!.error!!.code)
        return authApi.validateOtpToken(ValidateOtpTokenRequest(store.lastCode(), phone, sent.requestId), bearer).execute().body()!!.model
    }

    private fun userId(token: String) =
        JsonParser.parseString(String(java.util.Base64.getUrlDecoder().decode(token.split(".")[1]))).asJsonObject["sub"].asString

    @Test
    fun configServerAnswersInTheShapeOfApiConfig() {
        val config = api(ServerAddresses.contentApiBaseUrl, IApiConfigRepository::class.java)
            .loadConfig(ServerAddresses.configUrl("https://config.example/app/config.json")).execute().body()!!
        assertEquals("livestream-station", config.streams!!.single { it.isDefault }.id)
        assertTrue(config.bottomNavigationEntries.map { MenuTarget.valueOf(it.target) }.containsAll(
            listOf(MenuTarget.CUSTOM101, MenuTarget.CUSTOM102, MenuTarget.CUSTOM103)))
        assertTrue(config.dynamicMenuEntries.map { MenuTarget.valueOf(it.target) }.containsAll(
            listOf(MenuTarget.MY_COMMENTS, MenuTarget.PRIVACY)))
    }

    @Test
    fun seriesAndEpisodeCommentsArePagedFromTheData() {
        val podcastApi = api(ServerAddresses.nikzApiBaseUrl, PodcastApi::class.java)
        val series = podcastApi.getSeriesDetails(seriesId).execute().body()!!
        assertEquals(listOf(3, 1), series.map { it.currentCommentsCount })
        val episode = podcastApi.getEpisodeDetails(episodeId).execute().body()!!
        val more = podcastApi.getMoreCommentsForEpisode(episodeId).execute().body()!!
        assertTrue(episode.hasMore)
        // the rejected comment is in neither page; the reply to the editor's comment is its child
        assertEquals(listOf("c0000001-0000-4000-8000-000000000005"), more.audioItems.map { it.id })
        assertEquals(1, episode.audioItems.single { it.id == "bridge-editor-1" }.children.size)
        assertEquals(404, podcastApi.getEpisodeDetails("unknown").execute().code())
    }

    @Test
    fun deletedCommentAndUserAreGoneFromLaterAnswers() {
        val token = login("+491700000001").token.accessToken
        val userId = userId(token)
        val statusApi = api(ServerAddresses.publishApiBaseUrl, AudioCommentStatusApi::class.java)
        val statuses = statusApi.getCommentStatusesForUser(tenant, userId).execute().body()!!
        assertEquals("rejected", statuses.single { it.id == "c0000001-0000-4000-8000-000000000004" }.status)
        assertEquals("archived", statuses.single { it.id == "c0000002-0000-4000-8000-000000000001" }.itemStatus)

        val withBearer = Retrofit.Builder().baseUrl(ServerAddresses.deleteUserCommentApiBaseUrl)
            .client(http.newBuilder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val commentApi = withBearer.create(DeleteUserCommentApi::class.java)
        // someone else's comment stays; without a token the call is refused
        assertEquals(403, commentApi.deleteUserComment("code", DeleteUserCommentRequest("c0000001-0000-4000-8000-000000000001")).execute().code())
        assertEquals(401, api(ServerAddresses.deleteUserCommentApiBaseUrl, DeleteUserCommentApi::class.java)
            .deleteUserComment("code", DeleteUserCommentRequest("c0000001-0000-4000-8000-000000000003")).execute().code())
        assertEquals(200, commentApi.deleteUserComment("code", DeleteUserCommentRequest("c0000001-0000-4000-8000-000000000003")).execute().code())
        assertFalse(statusApi.getCommentStatusesForUser(tenant, userId).execute().body()!!.any { it.id == "c0000001-0000-4000-8000-000000000003" })

        val verificationApi = api(ServerAddresses.publishApiBaseUrl, UserAccountVerificationApi::class.java)
        assertEquals(200, verificationApi.userExists(tenant, userId).execute().code())
        assertEquals(200, withBearer.create(DeleteUserApi::class.java).deleteUser("code", DeleteUserRequest(userId, tenant)).execute().code())
        assertEquals(404, verificationApi.userExists(tenant, userId).execute().code())
        assertEquals(2, api(ServerAddresses.nikzApiBaseUrl, PodcastApi::class.java).getSeriesDetails(seriesId).execute().body()!!.first().currentCommentsCount)
    }

    @Test
    fun blobUploadedWithTheTokensUrlBecomesTheUsersComment() {
        Backend.startAzurite()
        val tokens = login("+491700000042")
        val blob = CloudBlobContainer(URI(tokens.audioUploadUrl)).getBlockBlobReference("d9c1b2a3-0000-4000-8000-00000000abcd.m4a")
        blob.metadata = hashMapOf("EpisodeId" to episodeId, "RecordedAt" to "1797500000")
        blob.upload(ByteArrayInputStream(ByteArray(64)), 64)

        val statuses = api(ServerAddresses.nikzApiBaseUrl, AudioCommentStatusApi::class.java)
            .getCommentStatusesForUser(tenant, userId(tokens.token.accessToken)).execute().body()!!
        assertEquals(listOf("d9c1b2a3-0000-4000-8000-00000000abcd"), statuses.map { it.id })
        assertEquals(64, http.newCall(Request.Builder().url(statuses[0].audioFilePath).build()).execute().body()!!.bytes().size)
        // the upload URL only writes
        assertEquals(403, http.newCall(Request.Builder().url(tokens.audioUploadUrl.replace("?", "/d9c1b2a3-0000-4000-8000-00000000abcd.m4a?")).build()).execute().code())
    }
}
