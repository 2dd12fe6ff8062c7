/*
 * Runs the wallpaper engine that paints a shared background bitmap and a list of animated particle
 * bitmaps onto the wallpaper surface, reposting a frame every 16 ms while the engine is visible.
 * On creation, each engine builds its particles from the saved settings. Preview engines read the
 * *_PREVIEW keys and fill previewBitmapsToAnimate; other engines read the live keys and fill
 * bitmapsToAnimate. Either way the earlier set's animators are cancelled first. Non-preview
 * engines also listen for two app broadcasts, one to rebuild particles and one to rescale the
 * background after a rotation, and load the saved wallpaper url when no background is in memory.
 * onVisibilityChanged starts or stops the frame loop and pauses or resumes the animators.
 */
package com.valdario.UIApplication.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.valdario.UIApplication.DIRECTION_RIGHT
import com.valdario.UIApplication.ORIENTATION_CHECK
import com.valdario.UIApplication.PREFS_DENSITY
import com.valdario.UIApplication.PREFS_DENSITY_PREVIEW
import com.valdario.UIApplication.PREFS_DIRECTION
import com.valdario.UIApplication.PREFS_DIRECTION_PREVIEW
import com.valdario.UIApplication.PREFS_LIVE_WALLPAPER_SETTINGS
import com.valdario.UIApplication.PREFS_SHAPE
import com.valdario.UIApplication.PREFS_SHAPE_PREVIEW
import com.valdario.UIApplication.PREFS_SPEED
import com.valdario.UIApplication.PREFS_SPEED_PREVIEW
import com.valdario.UIApplication.PREVIEW_WALLPAPER_URL
import com.valdario.UIApplication.R
import com.valdario.UIApplication.RECREATE_PARTICLE_BITMAPS
import com.valdario.UIApplication.SPEED_MEDIUM
import com.valdario.UIApplication.WALLPAPER_COORDINATE_POSITION_X
import com.valdario.UIApplication.backgroundBitmap
import com.valdario.UIApplication.bitmapsToAnimate
import com.valdario.UIApplication.displayMetrics
import com.valdario.UIApplication.getBitmapFromResource
import com.valdario.UIApplication.models.BackgroundBitmap
import com.valdario.UIApplication.previewBitmapsToAnimate
import com.valdario.UIApplication.retrieveDensity
import com.valdario.UIApplication.retrieveDirection
import com.valdario.UIApplication.retrieveSpeed
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Density
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction

/**
 * Gap between one frame finishing and the next being posted; 16 ms gives about 60 frames a second,
 * less the time spent drawing.
 */
private const val FRAME_DELAY_MS = 16L

/**
 * Draws the live wallpaper: the background and the animated particles. The picker's preview
 * engine draws the preview set, the set wallpaper the live one.
 */
class LiveWallpaperService : WallpaperService() {

    /**
     * Each call builds a separate engine, so the picker's preview engine and the set wallpaper's
     * engine can exist together; that is why each one chooses its state by isPreview.
     */
    override fun onCreateEngine(): Engine = LiveEngine()

    /**
     * Inner, so the engine reaches the service's getSharedPreferences, resources and
     * registerReceiver directly.
     */
    inner class LiveEngine : Engine() {
        // Frames run on the main thread, the same thread that delivers the receiver's broadcasts,
        // so drawing and particle rebuilding never run at the same time.
        private val handler = Handler(Looper.getMainLooper())
        private val backgroundPaint = Paint()
        // An alpha of 150 out of 255 draws the particles about 59% opaque over the background.
        private val animationPaint = Paint().apply {
            alpha = 150
            isAntiAlias = true
        }
        // Lazy, so isPreview is read on first use, after the engine has been attached, not when
        // the object is built; it also keeps a single instance, which removeCallbacks needs
        // because it matches by identity.
        private val drawRunnable: Runnable by lazy { if (isPreview) PreviewDrawRunnable(this) else DrawRunnable(this) }
        // Null until onCreate; draw skips painting while it is null.
        private var holder: SurfaceHolder? = null
        // draw only posts the next frame while this is true, which is how hiding ends the loop.
        private var visible = false
        // Looked up on each use, so reads see values the app's settings screen committed after
        // this engine started.
        private val settings get() = getSharedPreferences(PREFS_LIVE_WALLPAPER_SETTINGS, Context.MODE_PRIVATE)
        // Read from the current configuration on every access, so after a rotation the next read
        // gives the new orientation.
        private val isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    RECREATE_PARTICLE_BITMAPS -> recreateParticles()
                    // After a rotation, the background is rescaled to fit the new orientation; a
                    // null background stays null. The particles are then rebuilt so a rightward
                    // path takes its landscape variant.
                    ORIENTATION_CHECK -> {
                        backgroundBitmap.backgroundBitmap = backgroundBitmap.backgroundBitmap?.let {
                            if (isLandscape) it.scaleBitmapForLandscape() else it.scaleBitmap()
                        }
                        recreateParticles()
                    }
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            holder = surfaceHolder
            // The app's activity may never have run in this process.
            if (displayMetrics.widthPixels == 0) displayMetrics = resources.displayMetrics
            // Runs before the preview early return, so preview and live engines both get
            // particles.
            recreateParticles()
            // A preview engine registers no receiver and loads no background; it paints whatever
            // preview state the app already holds.
            if (isPreview) return
            val filter = IntentFilter(RECREATE_PARTICLE_BITMAPS).apply { addAction(ORIENTATION_CHECK) }
            // The receiver-flag overload exists from API 33; RECEIVER_NOT_EXPORTED lets only this
            // app's own broadcasts reach the engine.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
            else registerReceiver(receiver, filter)
            // Only when no background is in memory, as in a process the activity never ran in.
            // With no saved url the engine returns and draws particles alone. Otherwise the image
            // is loaded and the saved x offset restored, keeping the current one as the default;
            // for example, a saved -16 puts the left edge 16 px off screen.
            if (backgroundBitmap.backgroundBitmap == null) {
                val url = settings.getString(PREVIEW_WALLPAPER_URL, null) ?: return
                getBitmapFromResource(url, this@LiveWallpaperService) { bitmap ->
                    backgroundBitmap.backgroundBitmap = bitmap.scaleBitmap()
                    backgroundBitmap.positionX = settings.getFloat(WALLPAPER_COORDINATE_POSITION_X, backgroundBitmap.positionX)
                }
            }
        }

        // Removing queued frames first means that showing the engine twice never leaves two frame
        // loops running; a null particle set is skipped.
        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            handler.removeCallbacks(drawRunnable)
            val particles = if (isPreview) previewBitmapsToAnimate else bitmapsToAnimate
            if (visible) {
                particles?.resumeAnimator()
                handler.post(drawRunnable)
            } else {
                particles?.pauseAnimator()
            }
        }

        // Stops the frame loop before the surface is released, so no frame is posted against a
        // surface that is going away.
        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            onVisibilityChanged(false)
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            onVisibilityChanged(false)
            // Only non-preview engines registered the receiver in onCreate; unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            if (!isPreview) unregisterReceiver(receiver)
            super.onDestroy()
        }

        /**
         * Rebuilds this engine's particles from the saved settings: the preview ones for the
         * picker's preview, the live ones otherwise.
         */
        private fun recreateParticles() {
            // The settings fall back to a rightward direction, the paw shape, medium density and
            // medium speed when unset. Only a rightward direction is swapped, to
            // DIRECTION_RIGHT_LANDSCAPE in landscape; every other direction is used as saved.
            val direction = retrieveDirection(settings.getString(if (isPreview) PREFS_DIRECTION_PREVIEW else PREFS_DIRECTION, DIRECTION_RIGHT)!!)
            val particles = LiveWallpaperBitmapProvider.provideAnimatedBitmaps(
                settings.getInt(if (isPreview) PREFS_SHAPE_PREVIEW else PREFS_SHAPE, R.drawable.particle_paw),
                this@LiveWallpaperService,
                retrieveDensity(settings.getInt(if (isPreview) PREFS_DENSITY_PREVIEW else PREFS_DENSITY, Density.DENSITY_MEDIUM.numOfObjects)),
                if (isLandscape && direction == Direction.DIRECTION_RIGHT) Direction.DIRECTION_RIGHT_LANDSCAPE else direction,
                retrieveSpeed(settings.getInt(if (isPreview) PREFS_SPEED_PREVIEW else PREFS_SPEED, SPEED_MEDIUM))
            ).toMutableList()
            // The old set's animators are cancelled before the shared reference is replaced;
            // otherwise they would keep running with nothing left to stop them.
            if (isPreview) {
                previewBitmapsToAnimate?.cancelAnimator()
                previewBitmapsToAnimate = particles
            } else {
                bitmapsToAnimate?.cancelAnimator()
                bitmapsToAnimate = particles
            }
            // Started only after the set is stored, so the shared set and the running animators
            // are the same list.
            particles.startAnimator()
        }

        // lockCanvas can return null when the surface is not ready. That frame is skipped, but the
        // next one is still scheduled. The finally block always posts the canvas back, even if
        // drawing throws, so the surface never stays locked. The background goes down first at its
        // stored offset, then the particles on top with the translucent paint. Removing the
        // runnable before reposting keeps at most one frame queued.
        fun draw(background: BackgroundBitmap, bitmaps: List<MyBitmap>?) {
            holder?.lockCanvas()?.let { canvas ->
                try {
                    background.backgroundBitmap?.let {
                        canvas.drawBitmap(it, background.positionX, background.positionY, backgroundPaint)
                    }
                    bitmaps?.drawChosenBitmaps(canvas, animationPaint)
                } finally {
                    holder?.unlockCanvasAndPost(canvas)
                }
            }
            handler.removeCallbacks(drawRunnable)
            if (visible) handler.postDelayed(drawRunnable, FRAME_DELAY_MS)
        }
    }
}
