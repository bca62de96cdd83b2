/*
 * Tests the FAQ screen opened from More against a backend stub. Online, the questions must appear
 * in the stub's order, with their answers, and also land in the local faq_entity table. Offline,
 * the screen asks for the internet and never requests the FAQ list. Each test signs in its own
 * number.
 */
package com.fenlatro.torribex.ui.faq

import com.fenlatro.torribex.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/** The FAQ screen opened from the More tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppFaqTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    /**
     * Reads the question column straight from the local database, so the cache can be checked
     * apart from what is on screen.
     */
    private fun cachedQuestions() = d.query("select question from faq_entity").map { it[0]!! }

    @Test
    fun `the questions come from the stand-in in their order and are cached`() {
        d.signIn("9800000051")
        d.openMore()
        d.clickText(d.string("faqs"))
        d.until(2000) { "How do I sync a track?" in d.texts() }

        val questions = listOf("How do I sync a track?", "Do captions need the internet?")
        // Filtering the on-screen texts keeps their display order, so this checks that the stub's
        // order is kept.
        assertEquals(questions, d.texts().filter { it in questions })
        assertTrue(d.texts().contains("No. Once downloaded they play offline."))
        // Both lists are sorted first because only the cached contents are checked, not the order
        // of the rows.
        assertEquals(questions.sorted(), cachedQuestions().sorted())
    }

    @Test
    fun `offline the screen asks for the internet`() {
        d.signIn("9800000052")
        d.openMore()
        d.online(false)
        d.clickText(d.string("faqs"))
        assertEquals(d.string("internet_is_required_message_dialog"), d.pressDialog())
        // Besides the dialog, no FAQ request may have reached the stub.
        assertTrue(server.calls().none { it.startsWith("get/misc/faqs") })
    }
}
