/*
 * Robolectric checks of the wallpaper service's engines without the system behind them. A shadow
 * supplies isPreview, and a proxy SurfaceHolder hands out a recording canvas on each lockCanvas,
 * so each frame's bitmaps and their positions can be read back. The checks cover setting the
 * previewed wallpaper through the picker, cancelling it, an engine in a process where the activity
 * never ran, a preview engine and hiding, the orientation broadcast, and the order of the review
 * flow and interstitial after picker results.
 */
package com.valdario.UIApplication

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import android.view.View
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.valdario.UIApplication.services.LiveWallpaperService
import com.valdario.UIApplication.ui.activities.MainActivity
import com.valdario.UIApplication.ui.fragments.LiveWallpaperPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.lang.reflect.Proxy

/** Stands in for the system's attachment of an engine, which tells it whether it is a preview. */
@Implements(WallpaperService.Engine::class)
class ShadowAttachedEngine {
    /**
     * Replaces Engine.isPreview for every engine built while this shadow is active.
     */
    @Implementation
    fun isPreview() = preview

    companion object {
        /**
         * Shared across all engines, so it must be set before an engine is created and read.
         */
        var preview = false
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAttachedEngine::class])
class LiveWallpaperServiceTest {
    private val frames = mutableListOf<RecordingCanvas>()
    private val settings get() = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE)

    /** Starts an engine of the service as the system does, handing it a surface, and shows it. */
    private fun startEngine(preview: Boolean = false): WallpaperService.Engine {
        // Set first, since the engine reads isPreview during onCreate and when it picks its draw
        // runnable.
        ShadowAttachedEngine.preview = preview
        // Only lockCanvas answers, with a new RecordingCanvas stored in frames; every other
        // surface call returns null.
        val surface = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, method, _ ->
            if (method.name == "lockCanvas") RecordingCanvas().also { frames += it } else null
        } as SurfaceHolder
        // Built as the system would do it: the service is created, asked for an engine, given the
        // surface and made visible, which starts the frame loop.
        return Robolectric.setupService(LiveWallpaperService::class.java).onCreateEngine().apply {
            onCreate(surface)
            onVisibilityChanged(true)
        }
    }

    /**
     * The newest frame's draws: index 0 is the background, and the rest are particles.
     */
    private fun lastFrame() = frames.last().drawn

    /**
     * The set button must launch the system's live wallpaper chooser naming this service. The
     * chooser's result is then fed back to the activity, and one clock step lets the activity's
     * handling post.
     */
    private fun setFromPreview(activity: MainActivity, resultCode: Int) {
        activity.findViewById<View>(R.id.wallpaper_preview_btn).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(ComponentName(activity, LiveWallpaperService::class.java),
            picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
        shadowOf(activity).receiveResult(picker, resultCode, null)
        idleUntil { true }
    }

    @Test
    fun settingThePreviewMakesItTheLiveWallpaperWithThePreviewedParticles() {
        val activity = launchToGrid()
        // The live wallpaper shows cat_1 from an earlier set; the user previews cat_4 with stars.
        settings.edit().putString(PREVIEW_WALLPAPER_URL, wallpapers[0].url)
            .putInt(PREFS_SHAPE_PREVIEW, R.drawable.particle_star).putInt(PREFS_DENSITY_PREVIEW, 5).commit()
        startEngine()
        // With no background in memory, the engine loads the saved url.
        idleUntil { backgroundBitmap.backgroundBitmap != null }
        openLivePreview(activity, 3)
        assertTrue(backgroundBitmap.backgroundBitmap!!.width < previewBackgroundBitmap.backgroundBitmap!!.width)
        // A cancelled picker leaves the live particles as they were.
        setFromPreview(activity, Activity.RESULT_CANCELED)
        frames.clear()
        idleUntil { frames.isNotEmpty() }
        // After a cancel, the live engine still draws 15 paws from the unset live keys; the minus
        // 1 drops the background.
        assertEquals(15, lastFrame().size - 1)
        assertEquals(setOf("particle_paw"), particleShapes(lastFrame().drop(1).map { it.first }))
        setFromPreview(activity, Activity.RESULT_OK)

        // After a confirmed set, the live background takes the preview's offset and size, the
        // shape moves to the live key, and the preview particles are released.
        assertEquals(previewBackgroundBitmap.positionX, backgroundBitmap.positionX)
        fun size(bitmap: Bitmap?) = bitmap!!.width to bitmap.height
        assertEquals(size(previewBackgroundBitmap.backgroundBitmap), size(backgroundBitmap.backgroundBitmap))
        assertEquals(R.drawable.particle_star, settings.getInt(PREFS_SHAPE, 0))
        assertNull(previewBitmapsToAnimate)
        frames.clear()
        idleUntil { frames.isNotEmpty() }
        assertEquals(Triple(backgroundBitmap.backgroundBitmap!!, backgroundBitmap.positionX, 0f), lastFrame()[0])
        // The preview density of 5 becomes five live particles.
        assertEquals(5, lastFrame().size - 1)
        assertEquals(setOf("particle_star"), particleShapes(lastFrame().drop(1).map { it.first }))
    }

    @Test
    fun theFirstSetFromThePreviewGivesTheLiveWallpaperItsBackgroundAndParticles() {
        val activity = launchToGrid()
        settings.edit().putInt(PREFS_SHAPE_PREVIEW, R.drawable.particle_heart).putInt(PREFS_DENSITY_PREVIEW, 40).commit()
        openLivePreview(activity, 1)
        // The wallpaper is set before any live engine exists, so the engine started next must pick
        // up everything the preview saved.
        setFromPreview(activity, Activity.RESULT_OK)
        startEngine()
        idleUntil { frames.isNotEmpty() }
        // The engine draws the very bitmap object held by the preview state.
        assertEquals(previewBackgroundBitmap.backgroundBitmap, lastFrame()[0].first)
        assertEquals(40, lastFrame().size - 1)
        assertEquals(setOf("particle_heart"), particleShapes(lastFrame().drop(1).map { it.first }))
    }

    @Test
    fun anEngineWhoseProcessNeverRanTheActivityDrawsTheSavedWallpaper() {
        // Shared state is cleared and no activity is launched, as in a process that starts only
        // the wallpaper.
        resetApp()
        val url = "file://" + File("stubs/database/wallpapers/cat_4.png").absolutePath
        settings.edit().putString(PREVIEW_WALLPAPER_URL, url).putFloat(WALLPAPER_COORDINATE_POSITION_X, -16f).commit()
        startEngine()
        // 16 draws are the background plus the 15 default particles.
        idleUntil { frames.isNotEmpty() && lastFrame().size == 16 }
        val (background, x, y) = lastFrame()[0]
        assertEquals(displayHeight, background.height)
        // Loaded from the saved url and scaled to the display's height, keeping the image's aspect
        // ratio.
        assertEquals((displayHeight / (256.0 / 192.0)).toInt(), background.width)
        // The saved offset of -16 is restored, and y stays 0.
        assertEquals(-16f to 0f, x to y)
        assertEquals(setOf("particle_paw"), particleShapes(lastFrame().drop(1).map { it.first }))
    }

    @Test
    fun thePickersPreviewDrawsThePreviewSetAndAHiddenEngineStopsDrawing() {
        resetApp()
        // Different sizes let the frame show which of the two backgrounds was drawn.
        backgroundBitmap.backgroundBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)
        previewBackgroundBitmap.backgroundBitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888)
        // The preview and live keys hold different shapes, so the drawn particles show which keys
        // were read.
        settings.edit().putInt(PREFS_SHAPE_PREVIEW, R.drawable.particle_heart).putInt(PREFS_SHAPE, R.drawable.particle_circle).commit()
        val engine = startEngine(preview = true)
        // More than one frame proves that the loop reposts itself.
        idleUntil { frames.size > 1 }
        assertEquals(previewBackgroundBitmap.backgroundBitmap, lastFrame()[0].first)
        assertEquals(previewBitmapsToAnimate!!.map { it.bitmap }, lastFrame().drop(1).map { it.first })
        assertEquals(setOf("particle_heart"), particleShapes(previewBitmapsToAnimate!!.map { it.bitmap }))
        // A preview engine never builds the live set, so it stays null after the reset.
        assertNull(bitmapsToAnimate)

        // Hidden, the engine draws nothing across 20 clock steps and its animators stay paused;
        // shown again, it resumes both.
        engine.onVisibilityChanged(false)
        val drawn = frames.size
        repeat(20) { idleUntil { true } }
        assertEquals(drawn, frames.size)
        assertTrue(previewBitmapsToAnimate!!.all { it.animator.isPaused })
        engine.onVisibilityChanged(true)
        idleUntil { frames.size > drawn }
        assertTrue(previewBitmapsToAnimate!!.none { it.animator.isPaused })
    }

    @Test
    fun theOrientationCheckFitsTheBackgroundAndTheRightwardPathToTheOrientation() {
        resetApp()
        backgroundBitmap.backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)
        startEngine()
        // The display sizes are read once, in portrait, as when the app first ran.
        val (width, height) = displayWidth to displayHeight
        fun rotate(qualifiers: String): Pair<Int, String> {
            RuntimeEnvironment.setQualifiers(qualifiers)
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(ORIENTATION_CHECK))
            idleUntil { true }
            // Returns the background's height and the one textual form shared by every particle's
            // first animator values.
            return backgroundBitmap.backgroundBitmap!!.height to bitmapsToAnimate!!.map { "${it.animator.values[0]}".trim() }.toSet().single()
        }
        // In landscape the background's height becomes the portrait width, and the rightward path
        // runs from -200 to 200 past displayHeight; rotating back restores both.
        assertEquals(width to ":  -200.0  ${height + 200}.0", rotate("+land"))
        assertEquals(height to ":  -200.0  ${width + 200}.0", rotate("+port"))
    }

    @Test
    fun everyThirdResultGoesThroughTheReviewBeforeTheInterstitial() {
        val activity = launchToGrid()
        openLivePreview(activity, 0)
        val fragment = currentFragment(activity) as LiveWallpaperPreviewFragment
        val events = mutableListOf<String>()
        // Wraps the real review manager, passing each call through while recording it.
        val review = fragment.reviewManager
        fragment.reviewManager = object : ReviewManager {
            override fun requestReviewFlow() = review.requestReviewFlow().also { events += "review requested" }
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) =
                review.launchReviewFlow(activity, reviewInfo).also { events += "review launched" }
        }
        // The shared cached interstitial records each dismissal.
        recordingInterstitial(events)
        repeat(3) { setFromPreview(activity, Activity.RESULT_CANCELED) }
        // The first two results show only the interstitial; the third requests and launches the
        // review flow before showing it.
        assertEquals(listOf("interstitial", "interstitial", "review requested", "review launched", "interstitial"), events)
        // By the end, three ORIENTATION_CHECK broadcasts have been sent, matching the three picker
        // results.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == ORIENTATION_CHECK })
    }
}
