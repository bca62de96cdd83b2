/*
 * Drives the login, home, detail and purchase repositories with a real RemoteDataSourceImpl over
 * Retrofit and an in-memory Room database, against a backend server started once for the class.
 * Each test signs its request through buildSignedParams, calls one repository method, then checks
 * both the returned result and what was written to Room or the preferences, so a change in mapping
 * or in storage shows up in the second half of a test.
 */
package app.repository

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.ApiService
import app.movie2.ContentAccessState
import app.movie2.Result
import app.repository.detail.DetailRepositoryImpl
import app.repository.home.HomeRepositoryImpl
import app.repository.impl.RepositoryImpl
import app.repository.login.LoginRepositoryImpl
import app.util.PrefsStore
import app.util.Resource
import app.util.buildSignedParams
import com.fenlatro.torribex.core.database.implementation.CategoryLocalDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.MovieMetaDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.ShowtimeDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.TheaterDataSourceImpl
import com.fenlatro.torribex.core.database.implementation.VideoDataSourceImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSourceImpl
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSourceImpl
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.LocalDataSourceImpl
import com.fenlatro.torribex.utils.EncryptionUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.RemoteDataSourceImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackendStub

/** The repositories' server jobs against the backend stand-in, each ending in Room. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    companion object {
        lateinit var server: BackendStub

        @BeforeClass @JvmStatic fun start() { server = BackendStub.start(0) }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance per test, so each test gets its own empty database; main-thread
     * queries are allowed because the DAOs are called from runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val remote = RemoteDataSourceImpl(
        Retrofit.Builder().baseUrl(EncryptionUtil.getBaseUrlSafe())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    )
    /**
     * All data sources share this one database, so rows written through one repository can be read
     * back through another.
     */
    private val local = LocalDataSourceImpl(db.getDao())
    private val purchases = MoviePurchaseDataSourceImpl(db.moviePurchaseDao())
    private val acks = PurchaseAcknowledgmentDataSourceImpl(db.moviePurchaseAcknowledgmentDao())
    private val movies = MovieDataSourceImpl(db.movieDao())

    /**
     * The !! makes a signing failure fail the test at once instead of sending no body.
     */
    private fun signed(path: String, body: JSONObject) = buildSignedParams(context, body, path)!!

    private fun otpBody(otp: String? = null) = JSONObject().put("mode", "ph").put("user_mobile", "9800000001")
        .put("country_code", "+91").put("req_type", "ph").apply { otp?.let { put("otp", it) } }

    /**
     * Fixed coordinates and language for the content calls; the home call adds the current time,
     * the detail call ids and compact.
     */
    private fun where() = JSONObject().put("lat", 12.97).put("lng", 77.59).put("lang", "en")

    @Test
    fun `OTP sign-in stores the user and the session`() = runBlocking {
        val repo = LoginRepositoryImpl(remote, local, moviePurchaseDataSource = purchases)
        assertTrue(repo.sendSignUpOTP(signed("auth/sendotp", otpBody())) is Resource.DataResource)

        // The code is read from the server for the same number used in the send step; verification
        // succeeds only with it.
        val signedIn = repo.verifySignUpOTP(signed("auth/verifyotp", otpBody(server.lastOtp("9800000001"))))

        assertTrue(signedIn is Resource.DataResource)
        // Verification must both save the user row and set the logged-in flag in the preferences.
        assertEquals("9800000001", local.getUser()?.mobile)
        assertTrue(PrefsStore.getBooleanDefaultFalse(context, "@Application:is_logged_in"))
    }

    @Test
    fun `home content replaces the categories, movies and purchase rows`() = runBlocking {
        val repo = HomeRepositoryImpl(
            remote, local, movieDataSource = movies,
            categoryDataSource = CategoryLocalDataSourceImpl(db.categoryDao()),
            categoryMovieCrossRefDao = db.categoryMovieDao(), moviePurchaseDataSource = purchases
        )

        val home = repo.getCategoryWiseMovies(signed("content/home", where().put("time", System.currentTimeMillis())))

        // The four movie ids are collected across all categories and sorted, so their spread over
        // categories and their order do not matter.
        assertEquals(listOf("101", "102", "103", "104"), (home as Result.Success).data.flatMap { c -> c.movies.map { it.id } }.sorted())
        // The overload without a payload is expected to read the stored categories; an equal count
        // shows the reply's categories were saved.
        assertEquals(home.data.size, (repo.getCategoryWiseMovies() as Result.Success).data.size)
        // Movie 102 is expected to get a purchase row with status 0 from the home reply.
        assertEquals(0, purchases.getPurchaseByMovieId("102")?.purchaseStatus)
    }

    @Test
    fun `content detail is stored and read back offline`() = runBlocking {
        val repo = DetailRepositoryImpl(
            remote, local, VideoDataSourceImpl(db.videoDao()), MovieMetaDataSourceImpl(db.movieMetaDao()),
            TheaterDataSourceImpl(db.theaterDao()), ShowtimeDataSourceImpl(db.showtimeDao()), purchases,
            db.movieTrackDao(), db.movieSrtDao(), movies, acks
        )

        // The online call stores the detail; the id-only overload must then return the same media
        // tracks from Room.
        val online = repo.getMovie(signed("content/detail", where().put("ids", "101").put("compact", false)), "101")
        val offline = repo.getMovie("101")

        assertEquals("The Lighthouse Keeper", (online as Result.Success).data.movie.name)
        assertEquals(online.data.mediaTracks, (offline as Result.Success).data.mediaTracks)
        // Non-empty tracks stop the equality above from passing with two empty lists.
        assertTrue(online.data.mediaTracks.isNotEmpty())
        // The detail reply also stores the config, whose showtimeTtl is expected to be 4.
        assertEquals(4, local.getConfig()?.showtimeTtl)
    }

    @Test
    fun `an unpaid movie purchase is denied and nothing is stored`() = runBlocking {
        val repo = RepositoryImpl(remote, local, moviePurchaseDataSource = purchases, purchaseAcknowledgmentDataSource = acks)
        val body = JSONObject().put("purchase_token", "token-1").put("product_id", "movie_102")

        // The server refuses the unpaid purchase, so the result must be an Error carrying Denied
        // and no purchase row may exist for movie 102.
        val verified = repo.verifyMoviePurchase(signed("iap/movie/verify-purchase/google", body), "102")

        assertEquals(Result.Error<Nothing, ContentAccessState>(ContentAccessState.Denied), verified)
        assertEquals(null, purchases.getPurchaseByMovieId("102"))
    }
}
