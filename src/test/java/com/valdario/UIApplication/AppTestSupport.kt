package com.valdario.UIApplication

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valdario.UIApplication.ui.customcomponents.LiveWallpaperPreview
import com.valdario.UIApplication.ui.fragments.HomeFragment
import com.valdario.UIApplication.ui.fragments.LiveWallpaperPreviewFragment
import com.valdario.UIApplication.ui.fragments.WallpaperPreviewFragment
import com.bumptech.glide.Glide
import com.valdario.UIApplication.models.BackgroundBitmap
import com.valdario.UIApplication.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/** The sample database from stubs/, with the urls the build gave it. */
val sampleDatabase = File("target/stub-database/sample-database.json")

/**
 * Runs the main loop a frame (16 ms of the host's clock) at a time, letting background work
 * (Glide, ads) post back, until [done] holds.
 */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/**
 * Clears the shared state that an earlier run left in this JVM and sets the database file. The
 * display sizes are filled as the app's start fills them, since they are read only once.
 */
fun resetApp(database: File? = sampleDatabase) {
    if (displayMetrics.widthPixels == 0) displayMetrics = RuntimeEnvironment.getApplication().resources.displayMetrics
    if (database == null) System.clearProperty("firebase.database.file")
    else System.setProperty("firebase.database.file", database.absolutePath)
    wallpapers.clear()
    interstitialAd = null
    backgroundBitmap = BackgroundBitmap()
    previewBackgroundBitmap = BackgroundBitmap()
    bitmapsToAnimate = null
    previewBitmapsToAnimate = null
    Glide.tearDown()
    // The live preview redraws on every frame; frames come only as the clock moves on.
    ShadowChoreographer.setPaused(true)
}

/**
 * Opens MainActivity through the app's launcher intent, as a launcher would, with the shared
 * state of an earlier run in this JVM cleared, and the database file set to [database].
 */
fun launchApp(database: File? = sampleDatabase): ActivityController<MainActivity> {
    resetApp(database)
    val context = RuntimeEnvironment.getApplication()
    val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<MainActivity>
    return Robolectric.buildActivity(activityClass, intent).setup()
}

fun MainActivity.grid() = findViewById<RecyclerView>(R.id.wallpapers_rv)!!

/** Launches the app and waits until the home grid shows every card with its image. */
fun launchToGrid(database: File? = sampleDatabase): MainActivity = launchApp(database).get().apply {
    idleUntil { grid().childCount > 0 && grid().childCount == wallpapers.size && cardsLoaded(this) }
}

fun cardsLoaded(activity: MainActivity) = (0 until activity.grid().childCount).all {
    activity.grid().getChildAt(it).findViewById<android.widget.ImageView>(R.id.wallpaper_iv)!!.drawable != null
}

fun View.idName(): String = if (id <= 0) "" else try {
    resources.getResourceEntryName(id)
} catch (e: Exception) {
    ""
}

/** Opens the pager from the home grid on the wallpaper at [position]. */
fun openPager(activity: MainActivity, position: Int): ViewPager2 {
    idleUntil { currentFragment(activity) is HomeFragment && activity.grid().childCount > position }
    activity.grid().getChildAt(position).performClick()
    idleUntil { currentFragment(activity) is WallpaperPreviewFragment }
    return activity.findViewById(R.id.image_view_pager_vp)
}

/** A stand-in interstitial, shared as the app's cached one, whose dismissals are recorded. */
fun recordingInterstitial(events: MutableList<String>): InterstitialAd {
    var ad: InterstitialAd? = null
    InterstitialAd.load(RuntimeEnvironment.getApplication(), "test", AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad2: InterstitialAd) {
                ad = ad2
            }
        })
    idleUntil { ad != null }
    ad!!.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            events += "interstitial"
        }
    }
    interstitialAd = ad
    return ad!!
}

fun currentFragment(activity: FragmentActivity) =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** A canvas that records each bitmap drawn on it, with where it was drawn. */
class RecordingCanvas : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
    val drawn = mutableListOf<Triple<Bitmap, Float, Float>>()

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
        drawn += Triple(bitmap, left, top)
    }
}

/** Opens the live wallpaper preview from the pager's popup for the wallpaper at [position]. */
fun openLivePreview(activity: MainActivity, position: Int): LiveWallpaperPreview {
    openPager(activity, position)
    activity.findViewById<View>(R.id.set_wallpaper_btn).performClick()
    activity.findViewById<View>(R.id.preview_live_wallpaper_tv).performClick()
    idleUntil { currentFragment(activity) is LiveWallpaperPreviewFragment }
    return activity.findViewById(R.id.live_wallpaper_preview)
}

/** The drawable each particle bitmap was made from, as the host's bitmaps describe it. */
fun particleShapes(bitmaps: List<Bitmap>) =
    bitmaps.map { shadowOf(it).description.substringAfter("drawable/").substringBefore(" ") }.toSet()
