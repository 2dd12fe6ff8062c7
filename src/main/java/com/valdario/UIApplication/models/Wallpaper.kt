/*
 * Single-URL wallpaper record; the default value supplies the no-argument constructor Firebase
 * mapping needs.
 */
package com.valdario.UIApplication.models

data class Wallpaper(
    val url: String = ""
)
