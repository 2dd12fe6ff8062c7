/*
 * Runnable that redraws the engine with the preview background and preview bitmaps instead of the
 * live ones.
 */
package com.valdario.UIApplication.services

import com.valdario.UIApplication.previewBackgroundBitmap
import com.valdario.UIApplication.previewBitmapsToAnimate

class PreviewDrawRunnable(private val engine: LiveWallpaperService.LiveEngine) : Runnable {
    override fun run() {
        engine.draw(previewBackgroundBitmap, previewBitmapsToAnimate)
    }
}
