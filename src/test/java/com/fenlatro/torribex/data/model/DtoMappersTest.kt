/*
 * Plain JUnit checks of DTO mapping functions, run without Robolectric. They cover seconds turned
 * into milliseconds, defaults for null fields, a non-numeric sequence pushed to the end, and ids
 * carried into entities.
 */
package com.fenlatro.torribex.data.model

import org.junit.Assert.assertEquals
import org.junit.Test

class DtoMappersTest {

    @Test
    fun `sync config turns seconds into milliseconds and keeps them unscaled in the entity`() {
        val dto = SyncConfigDto(isBackgroundSyncEnabled = true, attempts = 3, retryPeriodInSecs = 15)
        // 15 seconds × 1000 = 15000 milliseconds in SyncConfig, while the entity keeps the raw 15
        // seconds.
        assertEquals(SyncConfig(true, 3, 15000L), dto.toSyncConfig())
        val entity = dto.toSyncEntity(movieId = "m1", trackId = "t1")
        assertEquals(listOf("m1", "t1", 15), listOf(entity.movieId, entity.trackId, entity.retryPeriodInSecs))

        val empty = SyncConfigDto(null, null, null)
        // An all-null DTO falls back to disabled, 21 attempts and 10 seconds, which is 10 × 1000 =
        // 10000 milliseconds; the entity keeps 10.
        assertEquals(SyncConfig(false, 21, 10000L), empty.toSyncConfig())
        assertEquals(10, empty.toSyncEntity("m1", "t1").retryPeriodInSecs)
    }

    @Test
    fun `faq and gallery order fall back to the end for a non-numeric sequence`() {
        // "2a" does not parse as an integer, so the order becomes Int.MAX_VALUE and the FAQ sorts
        // after every numbered one; the null answer becomes "".
        val faq = FAQDto("f1", "Q?", null, "en", "2a", "2").toFaqEntity()
        assertEquals(Int.MAX_VALUE, faq.order)
        assertEquals("", faq.answer)

        // Here the sequence "3" parses, so the entity's order is 3, and "m9" serves as both the
        // entity's movieId and the model's contentId.
        val video = VideoGalleryDto("v1", "m9", "Trailer", "", "", "", "http://h/v.mp4", "en", "3", "1")
        val entity = video.toVideoGalleryEntity()
        assertEquals("m9", entity.movieId)
        assertEquals(3, entity.order)
        assertEquals("m9", video.toVideoGallery().contentId)
    }

    @Test
    fun `splash screen data never holds nulls`() {
        // Null button, image and type must become an empty action, an empty URL and -1, so readers
        // never have to check for null.
        val data = SplashScreenDto(button = null, imgUrl = null, type = null).toSplashScreenData()
        assertEquals("", data.button.action)
        assertEquals("", data.imgUrl)
        assertEquals(-1, data.type)
    }
}
