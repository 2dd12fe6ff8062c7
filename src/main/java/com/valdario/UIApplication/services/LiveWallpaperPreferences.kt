package com.valdario.UIApplication.services

import com.valdario.UIApplication.displayHeightWithExtraForAnimation
import com.valdario.UIApplication.displayWidthWithExtraForAnimation

object LiveWallpaperPreferences {

    /**
     * @param beginCoordinate start coordinate of animation
     * @param endCoordinate   end coordinate of animation
     */
    enum class Direction(val beginCoordinate: Int, val endCoordinate: Int) {
        /**
         * Display sizes are read once, when the enum first loads, so later changes are not picked
         * up. Starting at -200 hides objects up to 200 px.
         */
        DIRECTION_RIGHT(-200, displayWidthWithExtraForAnimation),
        DIRECTION_LEFT(displayWidthWithExtraForAnimation, -200),
        DIRECTION_UP(displayHeightWithExtraForAnimation, -200),
        DIRECTION_DOWN(-200, displayHeightWithExtraForAnimation),
        /**
         * Moves along x but ends at the height-based extent.
         */
        DIRECTION_RIGHT_LANDSCAPE(-200, displayHeightWithExtraForAnimation)
    }


    /**
     * @param animationSpeedMin min speed of animations
     * @param animationSpeedMax max speed of animations
     */
    enum class Speed(val animationSpeedMin: Float = -100f, val animationSpeedMax: Float = -100f) {
        SPEED_SLOW(7000f, 6000f),
        SPEED_MEDIUM(5000f, 3000f),
        SPEED_FAST(1500f, 1000f),
    }

    /**
     * @param numOfObjects num of animation objects on screen
     */
    enum class Density(val numOfObjects: Int) {
        DENSITY_LOW(5),
        DENSITY_MEDIUM(15),
        DENSITY_HIGH(40),
    }

}
