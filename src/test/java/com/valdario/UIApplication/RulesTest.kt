/*
 * Checks the wallpaper repository and the settings helpers under Robolectric. Each repository case
 * writes a database document to a temporary file, resets the app with it and collects every state
 * the repository's flow emits. A final repository case shows that wallpapers already in the shared
 * list are served even when no database is set. The second test feeds raw saved values, known and
 * unknown, to the retrieve helpers and samples the random-number helper.
 */
package com.valdario.UIApplication

import com.valdario.UIApplication.models.Wallpaper
import com.valdario.UIApplication.repos.WallpapersRepository
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Density
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Direction
import com.valdario.UIApplication.services.LiveWallpaperPreferences.Speed
import com.valdario.UIApplication.ui.statehandler.DataState
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * A null argument resets the app with no database file; otherwise the text goes to a new
     * temporary file. The flow is collected to completion, so the list holds every emitted state
     * in order.
     */
    private fun states(database: String?): List<DataState<List<Wallpaper>>> {
        resetApp(database?.let { File.createTempFile("database", ".json").apply { writeText(it) } })
        return runBlocking { WallpapersRepository().getData().toList() }
    }

    @Test
    fun theRepositoryEmitsLoadingThenOneResultAndServesCachedWallpapersWithoutReading() {
        // Only the state classes are compared, so whatever an Error carries is not checked; a
        // missing file, malformed JSON and a document without "CatWallpapers" all end in Error.
        assertEquals(listOf(DataState.Loading::class, DataState.Error::class), states(null).map { it::class })
        assertEquals(listOf(DataState.Loading::class, DataState.Error::class), states("{ not json").map { it::class })
        assertEquals(listOf(DataState.Loading::class, DataState.Error::class), states("{}").map { it::class })
        // The wallpapers come out in the same order as the JSON array, one per "url" entry.
        assertEquals(listOf(DataState.Loading, DataState.Success(listOf(Wallpaper("a"), Wallpaper("b")))),
            states("""{"CatWallpapers":[{"url":"a"},{"url":"b"}]}"""))

        // With no database the first case above ends in Error, so a Success here can only come
        // from the entry added to the shared list.
        resetApp(null)
        wallpapers.add(Wallpaper("cached"))
        val cached = runBlocking { WallpapersRepository().getData().toList() }
        assertEquals(listOf(DataState.Loading, DataState.Success(listOf(Wallpaper("cached")))), cached)
    }

    @Test
    fun savedSettingsMapToTheirValuesAndUnknownOnesFallBack() {
        resetApp()
        // 5 and 40 are known densities; 7 is not, and unknown densities fall back to medium.
        assertEquals(listOf(Density.DENSITY_LOW, Density.DENSITY_HIGH, Density.DENSITY_MEDIUM), listOf(5, 40, 7).map(::retrieveDensity))
        // Unknown speeds such as 1234 fall back to medium.
        assertEquals(listOf(Speed.SPEED_SLOW, Speed.SPEED_FAST, Speed.SPEED_MEDIUM), listOf(SPEED_SLOW, SPEED_FAST, 1234).map(::retrieveSpeed))
        // Unknown directions such as "sideways" fall back to right.
        assertEquals(listOf(Direction.DIRECTION_UP, Direction.DIRECTION_DOWN, Direction.DIRECTION_LEFT, Direction.DIRECTION_RIGHT),
            listOf(DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT, "sideways").map(::retrieveDirection))
        // With 200 draws every value in range is all but certain to appear, and the set being
        // exactly {2, 3, 4} shows the lower bound is included and the upper bound 5 is not.
        assertEquals(setOf(2, 3, 4), (1..200).map { createRandomNumber(2, 5) }.toSet())
    }
}
