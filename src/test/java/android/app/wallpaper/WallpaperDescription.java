// Test-only shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// method signatures, and the SDK 35 runtime lacks it, so WallpaperManager fails to load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
