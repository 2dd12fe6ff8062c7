/*
 * Robolectric checks of the app's launch and home screen. They cover the splash and launch
 * interstitial, the retry screen when the database file is missing, keeping an ad that loads after
 * the activity is gone, the jump from a card to the pager, and the drawer's items with the intents
 * they start. Each check begins from launchApp or launchToGrid, which first clear the shared state
 * left in the JVM, and moves the clock forward with idleUntil.
 */
package com.valdario.UIApplication

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import java.time.Duration
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.valdario.UIApplication.ui.fragments.WallpaperPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun launchHidesTheSplashOnTheAdsDismissalAndShowsACardPerWallpaper() {
        val activity = launchToGrid()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splash_screen).visibility)
        // The sample database holds five wallpapers, so the adapter and the laid-out grid both
        // show five.
        assertEquals(5, activity.grid().adapter!!.itemCount)
        assertEquals(5, activity.grid().childCount)
        assertTrue(cardsLoaded(activity))
        // The launch ad was shown and dismissed; the next one is cached, not shown.
        assertFalse(activity.isAppStart)
        assertNotNull(interstitialAd)
        // The action bar is shown once the grid is up; the retry screen hides it.
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun withoutTheDatabaseTheRetryScreenShowsAndRetryLoadsTheGrid() {
        // Creating and then deleting a temp file gives a unique path with no file behind it, so
        // the load fails as if the database were unreachable.
        val database = File.createTempFile("database", ".json").apply { delete() }
        val activity = launchApp(database).get()
        val noConnection = activity.findViewById<View>(R.id.no_connection)
        idleUntil { noConnection.visibility == View.VISIBLE }
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splash_screen).visibility)

        // The sample is copied into that same path, so the retry reads the same path and now finds
        // the data.
        sampleDatabase.copyTo(database)
        activity.findViewById<View>(R.id.retry_btn).performClick()
        idleUntil { activity.grid().childCount == 5 && cardsLoaded(activity) }
        assertEquals(View.GONE, noConnection.visibility)
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun leavingRightAfterARetryKeepsTheAdThatLoadsLater() {
        // The controller is kept so the activity can be paused, stopped and destroyed later.
        val controller = launchApp(File.createTempFile("database", ".json").apply { delete() })
        val activity = controller.get()
        idleUntil { activity.findViewById<View>(R.id.no_connection).visibility == View.VISIBLE }
        // The launch ad is shown and dismissed, and the next one cached, before the retry.
        repeat(5) { idleUntil { true } }
        // Cleared, so the final wait only passes if an ad arrives after the activity is gone.
        interstitialAd = null
        activity.findViewById<View>(R.id.retry_btn).performClick()
        activity.onBackPressed()
        // Leaving and destroying right after the retry; the ad still loading must then end up in
        // the shared interstitialAd.
        controller.pause().stop().destroy()
        idleUntil { interstitialAd != null }
    }

    @Test
    fun tappingTheThirdCardOpensThePagerOnTheThirdWallpaper() {
        val activity = launchToGrid()
        // Child 2 is the third card; the pager must open on index 2 and page through all five
        // wallpapers.
        activity.grid().getChildAt(2).performClick()
        idleUntil { currentFragment(activity) is WallpaperPreviewFragment }
        val pager = activity.findViewById<ViewPager2>(R.id.image_view_pager_vp)
        assertEquals(2, pager.currentItem)
        assertEquals(5, pager.adapter!!.itemCount)
    }

    @Test
    fun drawerItemsStartTheirIntentsAndTheUpButtonOpensTheDrawer() {
        val activity = launchToGrid()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout_main)
        // The toolbar's first child here is the navigation button that opens the drawer.
        activity.findViewById<Toolbar>(R.id.toolbar_main).getChildAt(0).performClick()
        val frame = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        idleUntil {
            // Each step advances the clock a further 100 ms and draws the window, so the drawer's
            // opening runs until it reports open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.draw(frame)
            drawer.isDrawerOpen(GravityCompat.START)
        }

        val menu = activity.findViewById<NavigationView>(R.id.navigation_view_main).menu
        // Each of the three items must start an ACTION_VIEW intent; their data strings are
        // collected in menu order and compared below.
        val views = listOf(R.id.privacy_policy_mi, R.id.tos_mi, R.id.rate_mi).map {
            menu.performIdentifierAction(it, 0)
            shadowOf(activity).nextStartedActivity.also { intent -> assertEquals(Intent.ACTION_VIEW, intent.action) }.data.toString()
        }
        assertEquals(listOf(
            "https://app-vendor.example/privacy-policy",
            "https://app-vendor.example/terms-of-use",
            "https://play.google.com/store/apps/details?id=com.example.wallpaper"), views)

        // Share wraps an ACTION_SEND plain-text intent carrying the store link in a chooser.
        menu.performIdentifierAction(R.id.share_mi, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33 but still returns the wrapped
        // intent.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
