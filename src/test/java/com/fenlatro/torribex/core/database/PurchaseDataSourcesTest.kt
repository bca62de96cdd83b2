/*
 * Checks the purchase data sources over an in-memory AppDatabase: Google Play purchase rows, movie
 * purchase rows with a status, and one acknowledgment token per movie. Inserts go through the Impl
 * classes. Some reads go straight to the DAO, so the assertions see what was actually stored
 * rather than only what the source chooses to return.
 */
package com.fenlatro.torribex.core.database

import androidx.room.Room
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSourceImpl
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSourceImpl
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSourceImpl
import com.fenlatro.torribex.data.source.local.AppDatabase
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseDataSourcesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()

    @After
    fun close() = db.close()

    /**
     * Only the purchase token and the product id vary; the account, the numbers and the flag stay
     * the same in every row.
     */
    private fun play(token: String, product: String) = GooglePlayPurchasesEntity(token, "acc", product, 1L, 1, false)

    @Test
    fun `a non-consumable product keeps one Google Play purchase, a consumable one each`() = runBlocking {
        val play = GooglePlayPurchasesDataSourceImpl(db.googlePlayPurchasesDao())
        play.insertPurchase(play("t1", "film.nonconsumable"))
        // The second insert for the non-consumable product is expected to replace t1. The two
        // "rental" inserts below are both expected to be kept.
        play.insertPurchase(play("t2", "film.nonconsumable"))
        play.insertPurchase(play("t3", "rental"))
        play.insertPurchase(play("t4", "rental"))

        // Read through the DAO, not the source, so rows the source might filter out on read would
        // still show up here.
        val stored = db.googlePlayPurchasesDao().getAllPurchases()
        assertEquals(listOf("t2"), stored.filter { it.productId == "film.nonconsumable" }.map { it.platformPurchaseId })
        // Sorted because the stored order of the two rental rows is not asserted.
        assertEquals(listOf("t3", "t4"), stored.filter { it.productId == "rental" }.map { it.platformPurchaseId }.sorted())
        assertEquals("t2", play.getPurchaseByProductId("film.nonconsumable")!!.platformPurchaseId)
    }

    @Test
    fun `movie purchases need both ids and a refresh keeps stored statuses`() = runBlocking {
        val purchases = MoviePurchaseDataSourceImpl(db.moviePurchaseDao())
        // The movie id is empty, so this row is expected never to appear among the purchased
        // movies checked below.
        purchases.insertPurchase(MoviePurchaseEntity("", "p0", 1))
        purchases.insertPurchase(MoviePurchaseEntity("m1", "p1", 1))
        // "m1" already has status 1, and the expected result keeps that 1 rather than the 0 passed
        // here. Only "m2" is new, so it is added with status 0.
        purchases.insertAllOnlyNewPurchase(listOf(MoviePurchaseEntity("m1", "p1", 0), MoviePurchaseEntity("m2", "p2", 0)))

        assertEquals(listOf("m1" to 1, "m2" to 0), purchases.getAllPurchasedMovies().map { it.movieId to it.purchaseStatus }.sortedBy { it.first })
        // Status 2 replaces m2's 0, and the read by product id "p2" must return the updated row.
        purchases.updatePurchase(MoviePurchaseEntity("m2", "p2", 2))
        assertEquals(2, purchases.getPurchaseByProductId("p2")!!.purchaseStatus)
        purchases.deletePurchaseByMovieId("m1")
        assertNull(purchases.getPurchaseByMovieId("m1"))
    }

    @Test
    fun `one purchase token is kept per movie`() = runBlocking {
        val acks = PurchaseAcknowledgmentDataSourceImpl(db.moviePurchaseAcknowledgmentDao())
        acks.insertPurchaseAcknowledgment(PurchaseAcknowledgmentEntity("m", "p", "old"))
        // The same movie "m" again, so the "new" token is expected to replace "old" rather than
        // sit beside it.
        acks.insertPurchaseAcknowledgment(PurchaseAcknowledgmentEntity("m", "p", "new"))
        assertEquals("new", acks.getPurchaseAcknowledgmentByMovieId("m")!!.purchaseToken)

        acks.deletePurchaseAcknowledgmentByMovieId("m")
        assertNull(acks.getPurchaseAcknowledgmentByMovieId("m"))
    }
}
