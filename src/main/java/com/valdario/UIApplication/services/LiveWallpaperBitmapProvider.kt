/*
 * Builds the animated sprites for the live wallpaper from one drawable resource. For each object
 * the density asks for, it decodes the drawable into a shared bitmap field. It then scales a copy
 * to a random square size, wraps it in MyBitmap and attaches an animator for the chosen direction
 * and speed. Only the companion functions are usable, since the constructor is private.
 */
package com.valdario.UIApplication.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.valdario.UIApplication.createRandomNumber
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Density
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Speed

class LiveWallpaperBitmapProvider private constructor() {

    companion object {
        /**
         * Overwritten on every provideBitmap call and read straight after, so it only holds the
         * most recently decoded resource.
         */
        private lateinit var chosenBitmap: Bitmap

        /**
         * @param bitmapResource drawable resource to create bitmap and animate it by canvas.drawBitmap()
         * @return list of objects when each object is new copy of bitmapResource with generated new width and new height
         */
        fun provideAnimatedBitmaps(
            bitmapResource: Int,
            context: Context,
            density: Density = Density.DENSITY_MEDIUM,
            direction: Direction = Direction.DIRECTION_RIGHT,
            speed: Speed = Speed.SPEED_MEDIUM
        ): List<MyBitmap> {

            val list: ArrayList<MyBitmap> = ArrayList()

            for (i in 0 until density.numOfObjects) {
                provideBitmap(context, bitmapResource).also {
                    it.attachValueAnimator(direction, speed)
                    list.add(it)
                }
            }
            return list
        }

        private fun provideBitmap(context: Context, bitmapResource: Int): MyBitmap {

            createBitmapFromResource(context, bitmapResource)
            val randomSize = createRandomNumber(80, 200)

            // Equal width and height make every copy square, whatever the source proportions.
            val bitmap = Bitmap.createScaledBitmap(chosenBitmap, randomSize, randomSize, true)

            return MyBitmap(
                bitmap
            )
        }

        private fun createBitmapFromResource(context: Context, bitmapResource: Int) {
            // Throws ClassCastException if the resource is not a BitmapDrawable, such as a vector
            // drawable.
            chosenBitmap = (ContextCompat.getDrawable(context, bitmapResource) as BitmapDrawable).bitmap
        }



    }


}
