/*
 * Builds the animator that drives one MyBitmap. It runs a float linearly from the direction's
 * beginCoordinate to its endCoordinate, with a random duration and start delay, and restarts
 * forever. The private constructor leaves only the companion function for callers.
 */
package com.valdario.UIApplication.services

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.valdario.UIApplication.createRandomNumber
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Speed

class ValueAnimatorProvider private constructor() {

    companion object {

        fun provideValueAnimator(
            direction: Direction,
            speed: Speed
        ): ValueAnimator {

            return ValueAnimator.ofFloat(direction.beginCoordinate.toFloat(), direction.endCoordinate.toFloat()).apply {
                duration = createRandomNumber(
                    speed.animationSpeedMax.toInt(),
                    speed.animationSpeedMin.toInt()
                ).toLong()

                // A random delay of up to 4000 ms means animators created together begin at
                // different times.
                startDelay = createRandomNumber(rangeUpTo = 4000).toLong()

                // With infinite repeats the animator never ends by itself. MyBitmap handles each
                // loop in onAnimationRepeat.
                repeatCount = ValueAnimator.INFINITE

                interpolator = LinearInterpolator()

                repeatMode = ValueAnimator.RESTART
            }
        }
    }
}
