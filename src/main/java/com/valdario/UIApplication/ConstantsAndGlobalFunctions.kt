/*
 * Holds the app's shared keys and values, its global state and small helpers. The wallpapers list
 * feeds getBitmapFromResource by position. Glide loads the bitmap off the caller's thread and
 * returns it through the success or failure callback. The screen-size values are lazy and take
 * displayMetrics as it is at first read, so displayMetrics must be filled before any of them is
 * used. The retrieve functions turn stored preference values back into LiveWallpaperPreferences
 * enums and fall back to a default for unknown input.
 */
package com.valdario.UIApplication

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.valdario.UIApplication.models.BackgroundBitmap
import com.valdario.UIApplication.models.Wallpaper
import com.valdario.UIApplication.services.LiveWallpaperPreferences
import com.valdario.UIApplication.services.MyBitmap
import java.util.Random

/*Constants*/
const val IS_APP_FIRST_START = "Is_app_first_start"
const val PREFS_SPEED = "speed_prefs"
const val PREFS_DIRECTION = "direction_prefs"
const val PREFS_SHAPE = "shape_prefs"
const val PREFS_DENSITY = "Density_prefs"
const val WALLPAPER_URL = "Wallpaper_bundle_url"
const val WALLPAPER_POSITION = "wallpaper_position"
const val RECREATE_PARTICLE_BITMAPS = "Particle_Bitmaps_Action"
const val ORIENTATION_CHECK = "Orientation_check"
const val DIRECTION_LEFT = "Direction_Left"
const val DIRECTION_RIGHT = "Direction_Right"
const val DIRECTION_UP = "Direction_Up"
const val DIRECTION_DOWN = "Direction_Down"
const val LOCK_AND_HOME_SCREEN = -123
const val WALLPAPER_COORDINATE_POSITION_X = "Wallpaper_position_x"
/**
 * These numbers double as the stored speed values that retrieveSpeed matches on.
 */
const val SPEED_FAST = 3000
const val SPEED_MEDIUM = 2000
const val SPEED_SLOW = 1000
const val XIAOMI = "Xiaomi"
const val PREFS_LIVE_WALLPAPER_SETTINGS = "LiveWallpaperSettingsPrefs"
const val LIVE_WALLPAPER_ACTIVITY_REQ_CODE = 8952
/**
 * The previewed settings, kept apart from the live ones until the live wallpaper is set.
 */
const val PREFS_DENSITY_PREVIEW = "Density_Preview_Prefs"
const val PREFS_SPEED_PREVIEW = "Speed_Preview_Prefs"
const val PREFS_DIRECTION_PREVIEW = "Direction_Preview_Prefs"
const val PREFS_SHAPE_PREVIEW = "Shape_Preview_Prefs"
const val PREVIEW_WALLPAPER_URL = "preview_wallpaper_url"
const val BANNER = "YOUR_BANNER_AD_UNIT_ID"
const val NATIVE = "YOUR_NATIVE_AD_UNIT_ID"
const val INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
const val START_INTERSTITIAL = "YOUR_START_INTERSTITIAL_AD_UNIT_ID"
const val VIEWPAGER_INTERSTITIAL_AD_TRIGGER_THRESHOLD = 10
const val WALLPAPER_VIEWHOLDER_TYPE = 0
const val WALLPAPER_NATIVE_AD_VIEWHOLDER_TYPE = 1
const val LIVE_WALLPAPER_PREVIEW_FRAGMENT = 1001
const val WALLPAPER_PREVIEW_FRAGMENT = 1002
/*End of Constants*/


/*Global Lists*/
var previewBitmapsToAnimate: MutableList<MyBitmap>? = null
/**
 * Starts null, so readers must handle the unset case; the preview list is kept apart in the same
 * way.
 */
var bitmapsToAnimate: MutableList<MyBitmap>? = null
/**
 * Indexed by the position overload of getBitmapFromResource.
 */
var wallpapers: MutableList<Wallpaper> = mutableListOf()
/*End of Global Lists*/

/*Global Classes*/
var backgroundBitmap = BackgroundBitmap()
var previewBackgroundBitmap = BackgroundBitmap()
/*End of Global Classes*/


/*Global Variables*/
var interstitialAd: InterstitialAd? = null
/*End of Global Variables*/


/*Global Functions*/
fun getBitmapFromResource(position: Int, context: Context, loadSuccessful: (Bitmap) -> Unit, loadFailed: () -> Unit) {
    // wallpapers[position] is read at call time, so a bad position throws here before any
    // callback; the bitmap itself arrives later through one of the two lambdas.
    Glide.with(context)
            .asBitmap()
            .load(wallpapers[position].url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    loadFailed()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    loadSuccessful(resource)
                }

            })
}

/**
 * Takes no failure callback, so when a load fails neither lambda is called.
 */
fun getBitmapFromResource(wallpaperUrl: String, context: Context, loadSuccessful: (Bitmap) -> Unit) {
    Glide.with(context)
            .asBitmap()
            .load(wallpaperUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    loadSuccessful(resource)
                }

            })
}
/*End of Global Functions*/


/*Normal Variables */
var displayMetrics = DisplayMetrics()
/**
 * Each lazy value is fixed at first read, and later changes to displayMetrics do not reach it.
 */
val displayHeight: Int by lazy {
    displayMetrics.heightPixels
}
val displayWidth: Int by lazy {
    displayMetrics.widthPixels
}
/**
 * Adds a 200 px margin so animated objects can start off-screen; a 1080 px width gives 1280.
 */
val displayWidthWithExtraForAnimation: Int by lazy {
    displayMetrics.widthPixels.plus(200)
}
val displayHeightWithExtraForAnimation: Int by lazy {
    displayMetrics.heightPixels.plus(200)
}

val recyclerViewCardWidth: Int by lazy {
    // Integer division, so a 1080 px width gives cards 360 px wide.
    displayWidth.div(3)
}
val recyclerViewCardHeight: Int by lazy {
    (recyclerViewCardWidth.times((16.0 / 9.0))).toInt()
}
/*End of Normal Variables */


/*Helper Functions*/
fun retrieveDensity(density: Int): LiveWallpaperPreferences.Density {
    return when (density) {
        LiveWallpaperPreferences.Density.DENSITY_LOW.numOfObjects -> LiveWallpaperPreferences.Density.DENSITY_LOW
        LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects -> LiveWallpaperPreferences.Density.DENSITY_MEDIUM
        LiveWallpaperPreferences.Density.DENSITY_HIGH.numOfObjects -> LiveWallpaperPreferences.Density.DENSITY_HIGH
        else -> LiveWallpaperPreferences.Density.DENSITY_MEDIUM
    }
}

/**
 * For example, 2000 gives SPEED_MEDIUM, and an unknown value such as 1500 also gives SPEED_MEDIUM.
 */
fun retrieveSpeed(speed: Int): LiveWallpaperPreferences.Speed {
    return when (speed) {
        SPEED_SLOW -> LiveWallpaperPreferences.Speed.SPEED_SLOW
        SPEED_MEDIUM -> LiveWallpaperPreferences.Speed.SPEED_MEDIUM
        SPEED_FAST -> LiveWallpaperPreferences.Speed.SPEED_FAST
        else -> LiveWallpaperPreferences.Speed.SPEED_MEDIUM
    }
}

/**
 * A stored string that matches no direction constant falls back to DIRECTION_RIGHT.
 */
fun retrieveDirection(direction: String): LiveWallpaperPreferences.Direction {
    return when (direction) {
        DIRECTION_UP -> LiveWallpaperPreferences.Direction.DIRECTION_UP
        DIRECTION_LEFT -> LiveWallpaperPreferences.Direction.DIRECTION_LEFT
        DIRECTION_RIGHT -> LiveWallpaperPreferences.Direction.DIRECTION_RIGHT
        DIRECTION_DOWN -> LiveWallpaperPreferences.Direction.DIRECTION_DOWN
        else -> LiveWallpaperPreferences.Direction.DIRECTION_RIGHT
    }
}

/**
 * Returns a value from rangeFrom up to but not including rangeUpTo, so (5, 10) gives 5 to 9. If
 * rangeUpTo is not greater than rangeFrom, nextInt throws. Because rangeFrom has a default and
 * comes first, leaving it out means passing rangeUpTo by name.
 */
fun createRandomNumber(rangeFrom: Int = 0, rangeUpTo: Int): Int = Random().nextInt(rangeUpTo - rangeFrom) + rangeFrom
/*End of Helper Functions*/
