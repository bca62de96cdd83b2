package com.fenlatro.torribex

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Does the host's part of starting the app through the test driver: the backend stand-in on a free
 * local port (the native stand-in points the app at it), Android's launch intent for this package,
 * the main looper run until the app settles on a screen, a screenshot under target/ and a line
 * saying what is showing.
 * Run with `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {

    @Test
    fun start() {
        // Settled: past the splash screen, then nothing new started for 1.5 s of app time.
        val driver = AppDriver().launch()
        val showing = driver.showing
        val fragments = driver.fragments().joinToString { it.javaClass.simpleName }
        val view = showing.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/launcher.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing: ${showing.javaClass.name} fragments=[$fragments] screenshot=${out.absolutePath}")
        driver.stop()
    }
}
