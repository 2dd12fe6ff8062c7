package com.valdario.UIApplication

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdario.UIApplication.models.BackgroundBitmap
import com.valdario.UIApplication.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The sample database from stubs/, with the urls the build gave it. */
val sampleDatabase = File("target/stub-database/sample-database.json")

/** Runs the main loop, letting background work (Glide, ads) post back, until [done] holds. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/**
 * Opens MainActivity through the app's launcher intent, as a launcher would, with the shared
 * state of an earlier run in this JVM cleared, and the database file set to [database].
 */
fun launchApp(database: File? = sampleDatabase): ActivityController<MainActivity> {
    if (database == null) System.clearProperty("firebase.database.file")
    else System.setProperty("firebase.database.file", database.absolutePath)
    wallpapers.clear()
    interstitialAd = null
    backgroundBitmap = BackgroundBitmap()
    previewBackgroundBitmap = BackgroundBitmap()
    bitmapsToAnimate = null
    previewBitmapsToAnimate = null
    Glide.tearDown()
    val context = RuntimeEnvironment.getApplication()
    val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
    return Robolectric.buildActivity(activityClass, intent).setup()
}

fun MainActivity.grid(): RecyclerView = findViewById(R.id.wallpapers_rv)

/** Launches the app and waits until the home grid shows every card with its image. */
fun launchToGrid(database: File? = sampleDatabase): MainActivity = launchApp(database).get().apply {
    idleUntil { grid().childCount > 0 && grid().childCount == wallpapers.size && cardsLoaded(this) }
}

fun cardsLoaded(activity: MainActivity) = (0 until activity.grid().childCount).all {
    activity.grid().getChildAt(it).findViewById<android.widget.ImageView>(R.id.wallpaper_iv).drawable != null
}

fun View.idName(): String = if (id <= 0) "" else try {
    resources.getResourceEntryName(id)
} catch (e: Exception) {
    ""
}
