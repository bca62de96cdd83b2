/*
 * Tests LocalDataSourceImpl over the single DAO that AppDatabase.getDao() returns, using a fresh
 * in-memory database per test. Downloads are split by their theater flag. Only one config row is
 * read. App logs are taken oldest first in batches of 50, with at most 50 deleted per call. Home
 * content reads in index order, and search ranks cast hits first. A movie's dead zones can be
 * cleared and replaced. Each test writes through the data source and reads back through it.
 */
package com.fenlatro.torribex.data.source.local

import androidx.room.Room
import com.fenlatro.torribex.data.model.DeadZone
import com.fenlatro.torribex.data.source.local.entity.ConfigEntity
import com.fenlatro.torribex.data.source.local.entity.DeadZoneEntity
import com.fenlatro.torribex.data.source.local.entity.DetailsEntity
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.HomeContentEntity
import com.fenlatro.torribex.data.source.local.entity.LogsEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.data.source.local.entity.toDeadZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceImplTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    /**
     * Built once per test instance on that instance's database, which close() shuts after the
     * test.
     */
    private val local = LocalDataSourceImpl(db.getDao())

    @After
    fun close() = db.close()

    /**
     * Only the id, the theater flag and the download time vary. The trackId is "t" plus the id,
     * and the track type is always SUBTITLE.
     */
    private fun download(id: String, isTheater: Boolean, downloadTime: Long = 1_000L) = DownloadEntity(
        contentId = id, trackId = "t$id", downloadTime = downloadTime, language_label = "English",
        language = "en", thumbnail = "", squareThumbnail = "", contentName = "Film $id",
        selectedDate = "2026-12-16", selectedTime = "09:30 PM", isTheater = isTheater,
        contentYear = "2026", contentDuration = "2h", mpaRating = "PG", type = TrackType.SUBTITLE,
    )

    @Test
    fun `downloads are told apart by theater state and an any-time download keeps its age`() = runBlocking {
        local.addDownload(download("1", isTheater = true))
        local.addDownload(download("2", isTheater = false, downloadTime = 42L))
        local.addDownload(download("3", isTheater = false))

        // Only "1" was added with isTheater true, so it alone is a theater download.
        assertEquals(listOf("1"), local.getTheaterDownloads().map { it.contentId })
        val anyTime = local.getNormalDownloads()
        // "2" and "3" are checked in this exact order, so anyTime[0] is "2", whose downloadTime of
        // 42 must be kept rather than reset.
        assertEquals(listOf("2", "3"), anyTime.map { it.contentId })
        assertEquals(42L, anyTime[0].downloadTime)
        assertEquals(TrackType.SUBTITLE, anyTime[0].type)
        assertEquals("09:30 PM", local.getDownloadByContentId("1")!!.selectedTime)

        local.deleteDownload(anyTime[0])
        // Deleting the entity read back for "2" leaves "1" and "3"; sorted because the order of
        // the ids is not asserted.
        assertEquals(listOf("1", "3"), local.getDownloadedMovieIds().sorted())
    }

    @Test
    fun `expiry hours come from the one stored config, none when it is missing`() = runBlocking {
        // With no config row stored yet, the result is null rather than a default config.
        assertNull(local.getConfig())
        local.addConfig(ConfigEntity(geofenceDeleteTime = 2000, geofencePauseTime = 1500, geofenceStartDistance = 1500, anyTimeTtl = 48, showtimeTtl = 4))
        // Deleting between the two adds leaves the 24-hour and 2-hour row as the only one, so that
        // is what getConfig must return.
        local.deleteConfig()
        local.addConfig(ConfigEntity(geofenceDeleteTime = 2000, geofencePauseTime = 1500, geofenceStartDistance = 1500, anyTimeTtl = 24, showtimeTtl = 2))

        val config = local.getConfig()!!
        assertEquals(24, config.anyTimeTtl)
        assertEquals(2, config.showtimeTtl)
    }

    @Test
    fun `app logs go out oldest first in batches of 50 and at most 50 are deleted`() = runBlocking {
        // 60 logs are inserted newest first, with times 60 down to 1, so an oldest-first result
        // cannot simply come from insertion order.
        local.insertAllAppList((60 downTo 1).map { LogsEntity(it.toLong(), 1, "0", "0", "+00:00", "{}") })

        // The batch is the 50 smallest times, 1 through 50, in ascending order.
        assertEquals((1L..50L).toList(), local.getOldestBatchAppLogs().map { it.time })

        // 120 is asked for, but at most 50 logs go: times 1 to 50 are deleted and 51 to 60 remain.
        local.deleteAppLogs(120)
        assertEquals((51L..60L).toList(), local.getAllAppLogs().map { it.time })
    }

    @Test
    fun `home content of a category comes in index order and search puts cast hits first`() = runBlocking {
        // In category 1, Night Train has index 2 and Dawn has index 1, so index order puts Dawn
        // first; id 9 is in category 2 and stays out.
        local.addAllHomeContent(arrayOf(
            HomeContentEntity(id = 7, name = "Night Train", thumbnail = "", squareImage = "", index = 2, categoryId = 1),
            HomeContentEntity(id = 8, name = "Dawn", thumbnail = "", squareImage = "", index = 1, categoryId = 1),
            HomeContentEntity(id = 9, name = "Other", thumbnail = "", squareImage = "", index = 0, categoryId = 2),
        ))
        // Content "8" is Dawn, which the cast "Ana Night" links to the query. Content "99" has no
        // home content row.
        local.addContentDetail(DetailsEntity(contentId = "8", cast = "Ana Night"), isLang = false)
        local.addContentDetail(DetailsEntity(contentId = "99", cast = "Night Owl"), isLang = true)

        assertEquals(listOf("Dawn", "Night Train"), local.getHomeCategoryWise(1).map { it.name })
        // Dawn matches "Night" only through its cast and comes first; Night Train matches by its
        // name. Detail "99" adds nothing, since it has no home content row.
        assertEquals(listOf("Dawn", "Night Train"), local.search("Night").map { it.name })
    }

    @Test
    fun `refreshing a movie's dead zones replaces the old ones`() = runBlocking {
        local.addDeadZones(listOf(DeadZoneEntity(contentId = "5", start = 1, end = 2), DeadZoneEntity(contentId = "6", start = 3, end = 4)))
        // Only movie "5"'s zones are cleared; "6" keeps its one zone, as the last assertion
        // checks.
        local.clearMovieDeadZones("5")
        local.addDeadZone(DeadZoneEntity(contentId = "5", start = 10, end = 20))

        // Only the new 10 to 20 zone remains for "5", which shows the old 1 to 2 zone was not kept
        // alongside it.
        assertEquals(listOf(DeadZone(10, 20)), local.getDeadZones("5").map { it.toDeadZone() })
        assertEquals(1, local.getDeadZones("6").size)
    }
}
