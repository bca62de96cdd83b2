/*
 * Checks that PostAppLogsWorker sends the 50 oldest of 60 stored logs in one request and deletes
 * only those. The worker gets the app's RepositoryImpl over an in-memory Room database and a
 * Retrofit client, so its reads, request and deletes go through that repository rather than a
 * fake, while the stub server records what arrives.
 */
package com.fenlatro.torribex.worker

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import api.ApiService
import app.repository.impl.RepositoryImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSourceImpl
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSourceImpl
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.LocalDataSourceImpl
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.utils.EncryptionUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.RemoteDataSourceImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackendStub

@RunWith(RobolectricTestRunner::class)
class PostAppLogsWorkerTest {

    private val server = BackendStub.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets the DAO calls made inside runBlocking on Robolectric's main
     * thread through; Room rejects main-thread queries otherwise.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = RepositoryImpl(
        RemoteDataSourceImpl(
            Retrofit.Builder().baseUrl(EncryptionUtil.getBaseUrlSafe())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        ),
        LocalDataSourceImpl(db.getDao()),
        moviePurchaseDataSource = MoviePurchaseDataSourceImpl(db.moviePurchaseDao()),
        purchaseAcknowledgmentDataSource = PurchaseAcknowledgmentDataSourceImpl(db.moviePurchaseAcknowledgmentDao())
    )

    @After fun stop() = server.stop()

    @Test
    fun `posts the oldest 50 logs as one batch and deletes just those`() = runBlocking {
        // The times run from 1 to 60, so the oldest 50 have times 1 to 50 and the ten left behind
        // should be 51 to 60.
        repeat(60) { repository.addNewAppLog(LogsEntity(time = it + 1L, type = 2, lat = "0", lng = "0", toffset = "+0:00", params = "log $it")) }
        // The custom factory hands in the repository, which WorkManager's default factory cannot
        // supply, since that factory only uses a Context and WorkerParameters constructor.
        val worker = TestListenableWorkerBuilder<PostAppLogsWorker>(context).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                PostAppLogsWorker(appContext, workerParameters, repository)
        }).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // single() requires exactly one request, and its batch field holds a JSON array encoded as
        // a string.
        assertEquals(50, JSONArray(server.logs().single().get("batch").asString).length())
        assertEquals((51L..60L).toList(), repository.getAllAppLogs().map { it.time }.sorted())
    }
}
