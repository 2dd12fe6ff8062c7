/*
 * Renders a live-wallpaper preview: a shared background bitmap drawn at a horizontal offset the
 * user can drag, with animated particle bitmaps painted over it. createBitmaps reads the preview
 * settings from shared preferences and builds myBitmaps. It must run before startAnimation or
 * stopAnimation, and before onDraw can draw particles. Touch handling writes straight into
 * previewBackgroundBitmap.positionX, which onDraw reads on the next frame.
 */
package com.valdario.UIApplication.ui.customcomponents

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.valdario.UIApplication.DIRECTION_RIGHT
import com.valdario.UIApplication.MyApplication
import com.valdario.UIApplication.PREFS_DENSITY_PREVIEW
import com.valdario.UIApplication.PREFS_DIRECTION_PREVIEW
import com.valdario.UIApplication.PREFS_LIVE_WALLPAPER_SETTINGS
import com.valdario.UIApplication.PREFS_SHAPE_PREVIEW
import com.valdario.UIApplication.PREFS_SPEED_PREVIEW
import com.valdario.UIApplication.R
import com.valdario.UIApplication.SPEED_MEDIUM
import com.valdario.UIApplication.displayWidth
import com.valdario.UIApplication.previewBackgroundBitmap
import com.valdario.UIApplication.retrieveDensity
import com.valdario.UIApplication.retrieveDirection
import com.valdario.UIApplication.retrieveSpeed
import com.valdario.UIApplication.services.LiveWallpaperBitmapProvider
import com.valdario.UIApplication.services.LiveWallpaperPreferences
import com.valdario.UIApplication.services.MyBitmap
import com.valdario.UIApplication.services.drawChosenBitmaps
import com.valdario.UIApplication.services.startAnimator

class LiveWallpaperPreview @JvmOverloads constructor(context: Context,
                                                     attrs : AttributeSet? = null,
                                                     defStyleAttr : Int = 0) : View(context, attrs, defStyleAttr) {
    private var touchOffsetX = 0f
    private var moveX = 0f
    /**
     * Filled only by createBitmaps; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myBitmaps : List<MyBitmap>
    private val backgroundPaint = Paint()


    /**
     * Particles are drawn at alpha 150 of 255, about 59% opaque, so the background shows through.
     */
    private val animationPaint = Paint().apply {
        this.alpha = 150
        this.isAntiAlias = true
    }


    /**
     * Falls back to the paw particle, medium density, medium speed and rightward direction when a
     * preview key is absent; calling it again replaces the whole list without cancelling the old
     * list's animators.
     */
    fun createBitmaps() {
        val preferences =  MyApplication.INSTANCE
            .getSharedPreferences(
                PREFS_LIVE_WALLPAPER_SETTINGS,
                Context.MODE_PRIVATE
            )

        val shapeResId =  preferences
            .getInt(PREFS_SHAPE_PREVIEW,
                    R.drawable.particle_paw)

        val density = retrieveDensity(preferences
            .getInt(PREFS_DENSITY_PREVIEW,LiveWallpaperPreferences.Density.DENSITY_MEDIUM.numOfObjects))
        val speed = retrieveSpeed(preferences
            .getInt(PREFS_SPEED_PREVIEW,SPEED_MEDIUM))
        val direction = retrieveDirection(preferences
            .getString(PREFS_DIRECTION_PREVIEW,DIRECTION_RIGHT)!!)


        this.myBitmaps = LiveWallpaperBitmapProvider.provideAnimatedBitmaps(
            shapeResId,
            context,
            density,
            direction,
            speed
        )
    }





    /**
     * Any exception, including one from an uninitialized myBitmaps or a null background bitmap, is
     * logged and the frame is skipped rather than crashing the view.
     */
    override fun onDraw(canvas : Canvas?) {
        try {
            if (canvas != null) {
                canvas.drawBitmap(previewBackgroundBitmap.backgroundBitmap!!,
                        previewBackgroundBitmap.positionX,
                        previewBackgroundBitmap.positionY,
                        backgroundPaint)}

            myBitmaps.drawChosenBitmaps(canvas!!,animationPaint)
        } catch (e : Exception) {
            Log.e("LiveWallpaperPreview", "onDraw: ${e.message} ")
        }



        // Invalidating from inside onDraw schedules the next draw at once, which keeps the
        // animation running continuously; without it the particles would only move on other
        // redraws.
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            // Keeps the finger's offset from the background's left edge so the drag doesn't jump.
            // With positionX -100 and a touch at 300, touchOffsetX is 400, and moving to 350 gives
            // positionX -50.
            MotionEvent.ACTION_DOWN -> touchOffsetX = event.x - previewBackgroundBitmap.positionX


            MotionEvent.ACTION_MOVE -> {
                // moveX is the new left edge; nothing clamps it mid-drag, so the image can slide
                // past the edges until release.
                moveX = event.x - touchOffsetX
                previewBackgroundBitmap.positionX = moveX
            }
            MotionEvent.ACTION_UP -> {
                // Keep the background inside the screen bounds after a drag
                if (previewBackgroundBitmap.positionX > 0) {
                    previewBackgroundBitmap.positionX = 0f
                } else if (previewBackgroundBitmap.positionX < displayWidth - previewBackgroundBitmap.backgroundBitmap!!.width) {
                    previewBackgroundBitmap.positionX =
                        (displayWidth - previewBackgroundBitmap.backgroundBitmap!!.width).toFloat()
                }

            }
        }
        // Returning true claims the gesture from ACTION_DOWN on, which is what makes the view
        // receive the following MOVE and UP events.
        return true
    }

    fun startAnimation() {
        myBitmaps.startAnimator()
    }

    fun stopAnimation() {
        // Cancels each animator but leaves myBitmaps in place for a later startAnimation.
        for (bitmap in myBitmaps) {
            bitmap.animator.cancel()
        }
    }



}
