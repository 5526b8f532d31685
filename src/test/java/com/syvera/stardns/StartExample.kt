/*
 * Runs the app under Robolectric the way a launcher would, then prints the screen's visible texts
 * and draws it to a PNG. Without the start.activity property, it builds the launcher activity from
 * the package manager's launch intent and runs the main looper for two seconds so that activity
 * can start the next one. It then builds that next activity from the recorded intent. With the
 * property set, it goes straight to the named class. After half a second more of looper time, the
 * decor view is walked for texts and drawn at its laid-out size.
 */
package com.syvera.stardns

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as the launcher does: the LAUNCHER activity by intent, then the screen it opens
 * (or the activity named by -Dstart.activity), prints the texts shown and writes target/screen.png.
 * Not part of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartExample {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val named = System.getProperty("start.activity")
        val intent = if (named.isNullOrEmpty()) {
            // The !! fails the run if the manifest declares no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(Activity::class.java.classLoader!!
                .loadClass(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
            // This is null if nothing was started within the two seconds, and then
            // intent.component!! below throws.
            shadowOf(splash).nextStartedActivity
        } else {
            Intent().setClassName(app, named)
        }
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("Screen: " + activity.javaClass.name)
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // Width and height come from layout during setup(), under the fixed qualifiers on the
        // class.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png")
    }

    private fun printTexts(view: View) {
        // Returning here also skips every child of a hidden view.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
