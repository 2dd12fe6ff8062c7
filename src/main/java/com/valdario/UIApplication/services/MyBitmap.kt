/*
 * Holds one bitmap and the position it is drawn at, and moves it across the screen along one axis
 * with a ValueAnimator. attachValueAnimator first places the bitmap at the direction's begin
 * coordinate on the moving axis and at a random spot on the other axis, then takes an endlessly
 * repeating animator from ValueAnimatorProvider. The update listener writes each animated value
 * into positionY for up and down and into positionX otherwise, so a drawer reading positionX and
 * positionY sees the current frame. attachValueAnimator must run before animator is read, and it
 * does not start the animator itself.
 */
package com.valdario.UIApplication.services

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import com.valdario.UIApplication.createRandomNumber
import com.valdario.UIApplication.displayHeight
import com.valdario.UIApplication.displayWidth
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction.DIRECTION_DOWN
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction.DIRECTION_LEFT
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction.DIRECTION_RIGHT
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction.DIRECTION_RIGHT_LANDSCAPE
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction.DIRECTION_UP
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Speed

class MyBitmap(val bitmap: Bitmap, var positionX: Float = 0f, var positionY: Float = 0f) {
    /**
     * Reading this before attachValueAnimator has run throws UninitializedPropertyAccessException.
     */
    lateinit var animator: ValueAnimator

    fun attachValueAnimator(
        direction: Direction,
        speed: Speed
    ) {
        // Sets the start position before the animator exists, so during the random start delay the
        // bitmap already sits at the animator's first value.
        determineMovementBasedOnDirection(direction)
        animator = ValueAnimatorProvider.provideValueAnimator(direction, speed)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            // Runs at the end of each loop. The bitmap re-enters on a new random line across its
            // path, and the next pass gets a new random duration. Up and down keep X fixed during
            // a pass, so X is the value re-drawn, while other directions re-draw Y. For example,
            // with displayWidth 1080 the new X comes from createRandomNumber(100, 980).
            override fun onAnimationRepeat(animation: Animator) {
                //Pause animation
                animation.pause()
                if (direction == DIRECTION_DOWN || direction == DIRECTION_UP) {
                    positionX = createRandomNumber(100, displayWidth - 100).toFloat()
                } else {
                    positionY = createRandomNumber(100, displayHeight - 100).toFloat()
                }
                //Pick a new random duration for the next run
                animation.apply {
                    // The duration comes from the speed's min and max values, the same way
                    // ValueAnimatorProvider picks the first duration.
                    duration = createRandomNumber(
                        speed.animationSpeedMax.toInt(),
                        speed.animationSpeedMin.toInt()
                    ).toLong()

                    //Perform start of an current ValueAnimator
                    start()
                }
            }

        })

        //Attach listener to know what will be the next position when ValueAnimator is running
        animator.addUpdateListener {
            // This branch must match the one in onAnimationRepeat, so the axis being animated is
            // never the one re-randomised.
            if (direction == DIRECTION_DOWN || direction == DIRECTION_UP) {
                // The cast holds because ValueAnimatorProvider builds the animator with ofFloat.
                positionY = it.animatedValue as Float
            } else {
                positionX = it.animatedValue as Float
            }

        }
    }

    /**
     * Sets the moving axis to beginCoordinate and picks a random cross-axis value up to the
     * display height for left and right, or up to the display width for up, down and
     * DIRECTION_RIGHT_LANDSCAPE. Any other Direction leaves the constructor positions unchanged.
     */
    private fun determineMovementBasedOnDirection(direction: Direction) {
        when (direction) {
            DIRECTION_RIGHT -> {
                positionX = direction.beginCoordinate.toFloat()
                positionY = createRandomNumber(rangeUpTo = displayHeight).toFloat()
            }
            DIRECTION_RIGHT_LANDSCAPE -> {
                positionX = direction.beginCoordinate.toFloat()
                positionY = createRandomNumber(rangeUpTo = displayWidth).toFloat()
            }
            DIRECTION_LEFT -> {
                positionX = direction.beginCoordinate.toFloat()
                positionY = createRandomNumber(rangeUpTo = displayHeight).toFloat()
            }
            DIRECTION_UP -> {
                positionY = direction.beginCoordinate.toFloat()
                positionX = createRandomNumber(rangeUpTo = displayWidth).toFloat()
            }
            DIRECTION_DOWN -> {
                positionY = direction.beginCoordinate.toFloat()
                positionX = createRandomNumber(rangeUpTo = displayWidth).toFloat()
            }
            else -> Unit
        }
    }
}
