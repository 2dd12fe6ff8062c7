/*
 * Runnable that redraws the live wallpaper engine with the shared background bitmap and animated
 * bitmaps.
 */
package com.valdario.UIApplication.services

import com.valdario.UIApplication.backgroundBitmap
import com.valdario.UIApplication.bitmapsToAnimate

class DrawRunnable(private val engine: LiveWallpaperService.LiveEngine) : Runnable {
    override fun run() {
        engine.draw(backgroundBitmap, bitmapsToAnimate)
    }
}
