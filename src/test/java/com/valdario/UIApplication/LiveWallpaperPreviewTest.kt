/*
 * Robolectric checks of the in-app live wallpaper preview, opened from the pager's popup through
 * openLivePreview. They cover how it draws the chosen wallpaper with the default particles and
 * keeps them moving, the fallback to home when no preview background exists, clamping the
 * background after a drag past either edge, and the settings screen. In the settings checks,
 * applied choices drive the preview and write only the preview keys, while cancelled ones change
 * nothing.
 */
package com.valdario.UIApplication

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.navigation.Navigation.findNavController
import com.valdario.UIApplication.ui.activities.MainActivity
import com.valdario.UIApplication.ui.customcomponents.LiveWallpaperPreview
import com.valdario.UIApplication.ui.fragments.HomeFragment
import com.valdario.UIApplication.ui.fragments.LiveWallpaperPreviewFragment
import com.valdario.UIApplication.ui.fragments.LiveWallpaperSettingsFragment
import com.valdario.UIApplication.ui.fragments.WallpaperPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveWallpaperPreviewTest {

    /**
     * Turns the preview's particle bitmaps into the set of drawable names they were made from.
     */
    private fun LiveWallpaperPreview.shapes() = particleShapes(myBitmaps.map { it.bitmap })

    @Test
    fun thePreviewShowsTheWallpaperWithFifteenMovingPawsByDefault() {
        val activity = launchToGrid()
        // Opening the preview for wallpaper 1 also saves that wallpaper's url under
        // PREVIEW_WALLPAPER_URL.
        val preview = openLivePreview(activity, 1)
        val background = previewBackgroundBitmap.backgroundBitmap!!
        assertEquals(wallpapers[1].url, activity.getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE)
            .getString(PREVIEW_WALLPAPER_URL, null))
        // cat_2 is 108 x 192, scaled to the display's height and centred.
        assertEquals(displayHeight, background.height)
        // The width keeps the image's aspect ratio at the display's height; for a 470-pixel-tall
        // display, 470 / (192 / 108) gives 264, and on a 320-wide display the centring puts it at
        // (320 - 264) / 2 = 28.
        assertEquals((displayHeight / (192.0 / 108.0)).toInt(), background.width)
        assertEquals((displayWidth - background.width) / 2f, previewBackgroundBitmap.positionX)

        // Fifteen paws are the defaults when no preview settings are saved.
        assertEquals(15, preview.myBitmaps.size)
        assertEquals(setOf("particle_paw"), preview.shapes())
        val canvas = RecordingCanvas()
        preview.draw(canvas)
        // The background is drawn first at its offset and y 0, and then every particle in list
        // order.
        assertEquals(Triple(background, previewBackgroundBitmap.positionX, 0f), canvas.drawn[0])
        assertEquals(preview.myBitmaps.map { it.bitmap }, canvas.drawn.drop(1).map { it.first })

        val start = preview.myBitmaps.map { it.positionX }
        // The particles only move as the clock advances, so this waits until some x position
        // changes.
        idleUntil { preview.myBitmaps.map { it.positionX } != start }

        activity.onBackPressed()
        idleUntil { currentFragment(activity) is WallpaperPreviewFragment }
    }

    @Test
    fun withoutAPreviewBackgroundThePreviewGoesHome() {
        val activity = launchToGrid()
        // Navigating straight to the preview with no preview background set must send the user
        // back to the home screen.
        findNavController(activity, R.id.nav_host_fragment).navigate(R.id.liveWallpaperPreviewFragment)
        idleUntil { currentFragment(activity) is HomeFragment }
    }

    @Test
    fun aDragThenAReleasePastAnEdgeClampsTheBackground() {
        val activity = launchToGrid()
        // Wallpaper 3, scaled to the display's height, is wider than the display, so it can be
        // dragged sideways.
        val preview = openLivePreview(activity, 3)
        val width = previewBackgroundBitmap.backgroundBitmap!!.width
        assertTrue(width > displayWidth)
        // Each drag is a press at from, a move to to and a release at to, all at y 100.
        fun drag(from: Float, to: Float) = listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).map { (action, x) ->
            preview.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100f, 0))
        }
        drag(100f, 110f)
        // For example, a 352-wide background on a 320-wide display can sit between -32 and 0 and
        // starts centred at -16; a 10 px drag moves it to -6.
        assertEquals((displayWidth - width) / 2f + 10f, previewBackgroundBitmap.positionX)
        drag(100f, 400f)
        // A 300 px drag to the right would put the left edge past 0, so the release clamps it to
        // 0.
        assertEquals(0f, previewBackgroundBitmap.positionX)
        drag(300f, 0f)
        // A 300 px drag to the left from 0 passes the right-edge limit, so the release clamps to
        // displayWidth - width, which is -32 in the example above.
        assertEquals((displayWidth - width).toFloat(), previewBackgroundBitmap.positionX)
    }

    private fun openSettings(activity: MainActivity) {
        activity.findViewById<View>(R.id.settings_btn).performClick()
        idleUntil { currentFragment(activity) is LiveWallpaperSettingsFragment }
    }

    private fun choose(activity: MainActivity, vararg buttons: Int) = buttons.forEach { activity.findViewById<View>(it).performClick() }

    @Test
    fun appliedSettingsDriveThePreviewAndCancelledOnesAreNotSaved() {
        val activity = launchToGrid()
        openLivePreview(activity, 1)
        openSettings(activity)
        // With nothing saved, the settings screen opens on medium density, rightward, medium speed
        // and paw.
        val checked = listOf(R.id.density_mid_rb, R.id.direction_right_rb, R.id.speed_med_rb, R.id.shape_paw_rb)
        assertTrue(checked.all { activity.findViewById<RadioButton>(it).isChecked })
        choose(activity, R.id.density_high_rb, R.id.direction_left_rb, R.id.speed_high_rb, R.id.shape_star_rb, R.id.apply_btn)
        idleUntil { currentFragment(activity) is LiveWallpaperPreviewFragment }

        val preview = activity.findViewById<LiveWallpaperPreview>(R.id.live_wallpaper_preview)
        // High density gives 40 particles, and every shape becomes the star.
        assertEquals(40, preview.myBitmaps.size)
        assertEquals(setOf("particle_star"), preview.shapes())
        // Leftward particles all start just past the right edge, at the display width plus its
        // animation margin, and then move left.
        assertTrue(preview.myBitmaps.all { it.positionX == displayWidthWithExtraForAnimation.toFloat() })
        idleUntil { preview.myBitmaps.any { it.positionX < displayWidthWithExtraForAnimation } }

        val prefs = activity.getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE)
        // A snapshot of every saved key after apply, used to show that the cancelled edits below
        // change nothing.
        val saved = prefs.all.toMap()
        openSettings(activity)
        choose(activity, R.id.density_low_rb, R.id.direction_up_rb, R.id.speed_low_rb, R.id.shape_heart_rb, R.id.cancel_btn)
        idleUntil { currentFragment(activity) is LiveWallpaperPreviewFragment }
        assertEquals(saved, prefs.all)
        // Only the preview keys are written; the live ones wait for the live wallpaper to be set.
        assertEquals(mapOf(PREFS_DENSITY_PREVIEW to 40, PREFS_DIRECTION_PREVIEW to "Direction_Left", PREFS_SPEED_PREVIEW to 3000,
            PREFS_SHAPE_PREVIEW to R.drawable.particle_star), saved.filterKeys { it.endsWith("prefs", ignoreCase = true) })
    }
}
