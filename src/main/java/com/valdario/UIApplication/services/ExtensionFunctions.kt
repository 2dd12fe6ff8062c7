/*
 * Helpers for the live wallpaper renderer. Bulk operations over lists of MyBitmap draw each one at
 * its stored position or drive its animator. Scaling helpers fit a bitmap to the screen height or
 * width while keeping its aspect ratio.
 */
package com.valdario.UIApplication.services

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.valdario.UIApplication.displayHeight
import com.valdario.UIApplication.displayWidth

fun List<MyBitmap>.drawChosenBitmaps(canvas: Canvas, paint: Paint) {
    for (bitmap in this) {
        canvas.drawBitmap(bitmap.bitmap, bitmap.positionX, bitmap.positionY, paint)
    }
}

fun List<MyBitmap>.startAnimator() {
    for (bitmap in this) {
        bitmap.animator.start()
    }
}

fun List<MyBitmap>.pauseAnimator() {
    for (bitmap in this) {
        bitmap.animator.pause()
    }
}


fun List<MyBitmap>.resumeAnimator() {
    for (bitmap in this) {
        bitmap.animator.resume()
    }
}

fun List<MyBitmap>.cancelAnimator() {
    for (bitmap in this) {
        bitmap.animator.cancel()
    }
}

fun Bitmap.scaleBitmap() : Bitmap {


    // Target height divided by the height/width ratio keeps the proportions, e.g. a 500x1000
    // bitmap on a 2000-pixel-tall display becomes 1000x2000.
    val newWidth = (displayHeight / (this.height.toDouble() / this.width.toDouble())).toInt()
    val newHeight = displayHeight

    return Bitmap.createScaledBitmap(this, newWidth, newHeight,true)
}

fun Bitmap.scaleBitmapForLandscape() : Bitmap {


    val newWidth = (displayWidth / (this.height.toDouble() / this.width.toDouble())).toInt()
    val newHeight = displayWidth

    return Bitmap.createScaledBitmap(this, newWidth, newHeight,true)
}
