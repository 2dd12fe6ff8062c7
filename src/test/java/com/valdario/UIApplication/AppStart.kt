package com.valdario.UIApplication

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * The app's start here: Robolectric hosts the app. Opens MainActivity through its launcher intent
 * with the stand-ins and the sample database, waits until the home grid shows, and prints what the
 * window then shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = launchToGrid()
        println("Window of ${activity.javaClass.simpleName}: visible views")
        printVisible(activity.window.decorView, 0)
        println("Home grid: ${activity.grid().adapter?.itemCount} wallpaper cards")
    }

    private fun printVisible(view: View, depth: Int) {
        if (!view.isShown) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = view.idName().takeIf { it.isNotEmpty() }?.let { " #$it" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printVisible(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
