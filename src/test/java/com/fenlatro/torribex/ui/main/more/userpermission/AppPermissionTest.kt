/*
 * Checks the consent switches screen. A switch turned off must reach the stub's update-permissions
 * call and the stored user, while offline it must only show the internet dialog and change
 * nothing. openPermissions returns the switches once exactly three are present, in screen order,
 * and consents reads the matching stored-user fields as "1" or "0" strings, so index 1 means SMS
 * and index 2 means email in both lists.
 */
package com.fenlatro.torribex.ui.main.more.userpermission

import com.fenlatro.torribex.ui.customview.SwitchButton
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

/** The notification/SMS/email consents screen opened from the More tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppPermissionTest {
    private val server = BackendStub.start(0)
    private val d = AppDriver(server).device()

    @After fun stop() = d.stop()

    /** The three switches, in the screen's order: notification, SMS, email. */
    private fun openPermissions(mobile: String): List<SwitchButton> {
        d.signIn(mobile)
        d.openMore()
        d.clickText(d.string("permisson"))
        // The wait is for exactly three switches, because the index-based access in the tests
        // relies on that count.
        d.until(2000) { d.views().filterIsInstance<SwitchButton>().size == 3 }
        return d.views().filterIsInstance<SwitchButton>()
    }

    private fun consents() = d.storedUser()!!.let { listOf(it["notification_permission"], it["sms_permission"], it["email_permission"]) }

    @Test
    fun `a consent switched off is saved at the server and in the stored user`() {
        val switches = openPermissions("9800000031")
        assertEquals(listOf(true, true, true), switches.map { it.isChecked })

        // Turns off SMS, so the stored consents must become "1", "0", "1".
        switches[1].performClick()
        d.until(3000) { consents() == listOf("1", "0", "1") }

        assertEquals(listOf("1", "0", "1"), consents())
        assertTrue(server.calls().toString(), "user/profile/update-permissions as 9800000031" in server.calls())
    }

    @Test
    fun `offline a switch sends nothing`() {
        val switches = openPermissions("9800000032")
        // The network is cut after the screen has loaded, so only the switch's own request is
        // affected.
        d.online(false)
        switches[2].performClick()

        assertEquals(d.string("internet_is_required_message_dialog"), d.pressDialog())
        assertEquals(listOf("1", "1", "1"), consents())
        assertTrue(server.calls().none { it.startsWith("user/profile/update-permissions") })
    }
}
