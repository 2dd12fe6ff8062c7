/*
 * Drives the preview screen from the wallpaper grid under Robolectric and checks what it does.
 * Setting a wallpaper goes through the popup menu, and the shadow WallpaperManager's bitmaps for
 * the home and lock targets show which target got which image, by size. Other cases cover an image
 * that cannot load, the once-only notice on one manufacturer's devices, and how often page changes
 * show an interstitial. Setting and loading finish on later turns of the main loop, so each check
 * first waits with idleUntil.
 */
package com.valdario.UIApplication

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.view.View
import com.valdario.UIApplication.ui.activities.MainActivity
import com.valdario.UIApplication.ui.fragments.WallpaperPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperPreviewTest {

    /**
     * The popup must be visible after the button click before one of its items can be clicked; the
     * item id picks the target.
     */
    private fun setAs(activity: MainActivity, position: Int, item: Int) {
        openPager(activity, position)
        val popup = activity.findViewById<View>(R.id.popup_menu_layout)
        activity.findViewById<View>(R.id.set_wallpaper_btn).performClick()
        assertEquals(View.VISIBLE, popup.visibility)
        activity.findViewById<View>(item).performClick()
    }

    @Test
    fun setAsHomeLockAndBothSetTheCurrentWallpaperWhereChosen() {
        val activity = launchToGrid()
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        // Describes a stored bitmap as "widthxheight", or null when that target has none.
        fun size(which: Int) = manager.getBitmap(which)?.let { "${it.width}x${it.height}" }

        setAs(activity, 1, R.id.set_as_home_tv)
        // Setting finishes asynchronously, so this waits for the bitmap before checking it.
        idleUntil { size(FLAG_SYSTEM) != null }
        assertEquals("108x192", size(FLAG_SYSTEM))
        assertNull(size(FLAG_LOCK))

        // Setting the lock screen must leave the home bitmap from the previous step untouched.
        setAs(activity, 3, R.id.set_as_lock_tv)
        idleUntil { size(FLAG_LOCK) != null }
        assertEquals("192x256", size(FLAG_LOCK))
        assertEquals("108x192", size(FLAG_SYSTEM))

        setAs(activity, 2, R.id.set_as_both_tv)
        // The lock target already holds a bitmap here, so the wait is on the new size rather than
        // on non-null.
        idleUntil { size(FLAG_LOCK) == "120x200" }
        assertEquals("120x200", size(FLAG_SYSTEM))
    }

    @Test
    fun aWallpaperThatCantBeLoadedShowsTheToastAndSetsNothing() {
        val database = File.createTempFile("database", ".json")
        // A single entry whose file URL points nowhere, so the grid shows one item that cannot be
        // loaded.
        database.writeText("""{"CatWallpapers":[{"url":"file:///nowhere/cat.png"}]}""")
        val activity = launchApp(database).get()
        idleUntil { activity.grid().childCount == 1 }
        setAs(activity, 0, R.id.set_as_home_tv)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Action Failed. Try Again Later.", ShadowToast.getTextOfLatestToast())
        // The failed load must not set any home bitmap.
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(FLAG_SYSTEM))
    }

    @Test
    fun onXiaomiTheNoticeShowsOnTheFirstOpenOnly() {
        // The manufacturer is set before launch so that the app sees it from the start.
        ShadowBuild.setManufacturer("Xiaomi")
        val activity = launchToGrid()
        openPager(activity, 0)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(activity.getString(R.string.xiaomi_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        activity.findViewById<View>(R.id.navigate_up_iv).performClick()
        openPager(activity, 1)
        // Still one dialog after a second open, so the notice was not shown again.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun everyEleventhPageChangeShowsAnInterstitial() {
        val activity = launchToGrid()
        val pager = openPager(activity, 0)
        val events = mutableListOf<String>()
        recordingInterstitial(events)
        // ViewPager2 reports the first page once on its first layout, and that counts as a change.
        repeat(22) {
            pager.setCurrentItem((it + 1) % 2, false)
            idleUntil { true }
            // Counting the first-layout report, iteration it has made it + 2 changes: 11 changes
            // at it = 9 give the first event and 22 at it = 20 give the second.
            assertEquals(if (it < 9) 0 else if (it < 20) 1 else 2, events.size)
        }
        // Showing the interstitials must leave the preview screen as the current fragment.
        assert(currentFragment(activity) is WallpaperPreviewFragment)
    }
}
