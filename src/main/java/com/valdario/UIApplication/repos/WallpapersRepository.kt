/*
 * Loads the wallpaper list as a flow of DataState values. It reuses the shared in-memory
 * wallpapers list when that list already has entries. Otherwise it reads the CatWallpapers node of
 * the Firebase Realtime Database once. Collectors see Loading first, then Success or Error.
 */
package com.valdario.UIApplication.repos

import android.util.Log
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.valdario.UIApplication.models.Wallpaper
import com.valdario.UIApplication.ui.statehandler.DataState
import com.valdario.UIApplication.wallpapers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class WallpapersRepository {
    private val database = FirebaseDatabase.getInstance()
    private val dbReference = database.reference.child("CatWallpapers")
    var myWallpapers: MutableList<Wallpaper> = ArrayList()


    /**
     * Cold flow: nothing is fetched until it is collected, and each collection repeats the cache
     * check and any database read.
     */
    fun getData() = flow<DataState<List<Wallpaper>>> {
        emit(DataState.Loading)

        try {
            if (wallpapers.isNotEmpty()){
                emit(DataState.Success(wallpapers))
            }else {
                // await suspends until the one-shot read finishes; a failed read throws and is
                // reported through the catch below.
                val snapshot = dbReference.get().await()
                // An empty or absent node reads as null, which ends in Error.
                val queryResult = snapshot.getValue(object : GenericTypeIndicator<List<Wallpaper>>() {})
                    ?: throw NoSuchElementException("CatWallpapers holds no wallpapers")
                emit(DataState.Success(queryResult))
            }
        }catch (e:Exception){
            Log.i("errorMessage", "getData: ${e.localizedMessage} ")
            emit(DataState.Error(e))
        }
    }


    // Inserts an empty placeholder entry after every six wallpapers
    private fun addNatives(wallpapers: List<Wallpaper>){
        myWallpapers = wallpapers.toMutableList()
        for (i in 6 until wallpapers.size + wallpapers.size / 6 step 7){
            myWallpapers.add(i, Wallpaper())
        }
    }

}
