/*
 * Mutable holder for a background bitmap and its drawing offset.
 */
package com.valdario.UIApplication.models

import android.graphics.Bitmap

class BackgroundBitmap {
    var backgroundBitmap:Bitmap? = null
    var positionX:Float = -100f
    var positionY:Float = 0f
}
