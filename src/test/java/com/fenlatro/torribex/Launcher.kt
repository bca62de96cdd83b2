package com.fenlatro.torribex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Does the host's part of starting the app: the backend stand-in on a free local port (the native
 * stand-in points the app at it), Android's launch intent for this package, the main looper run
 * until the app settles on a screen, a screenshot under target/ and a line saying what is showing.
 * Run with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {

    @Test
    fun start() {
        val backend = stubs.BackendStub.start(0)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A device has an ANDROID_ID (Robolectric's has none); the app sends it as dev_id.
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5e1f0c3a9b7d2468")
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        var showing: Activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Settled: nothing new started for two seconds of app time, or twenty seconds in all.
        var quiet = 0
        for (step in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
            val next = shadowOf(showing).nextStartedActivity
            if (next == null) {
                if (++quiet >= 20) break
                continue
            }
            quiet = 0
            @Suppress("UNCHECKED_CAST")
            val nextCls = Class.forName(next.component!!.className) as Class<Activity>
            showing = Robolectric.buildActivity(nextCls, next).setup().get()
        }
        val fragments = (showing as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }
            ?.joinToString { it.javaClass.simpleName }
        val view = showing.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/launcher.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing: ${showing.javaClass.name} fragments=[$fragments] screenshot=${out.absolutePath}")
        backend.stop()
    }
}
