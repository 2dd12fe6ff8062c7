/*
 * Collects the repository's data flow in viewModelScope and forwards each DataState, such as
 * Loading and then Success or Error, to the LiveData the home screen observes. The collection is
 * cancelled when the ViewModel is cleared, and each call to getWallpaperData starts another
 * collection.
 */
package com.valdario.UIApplication.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdario.UIApplication.models.Wallpaper
import com.valdario.UIApplication.repos.WallpapersRepository
import com.valdario.UIApplication.ui.statehandler.DataState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HomeFragmentViewModel : ViewModel() {
    private val wallpapersRepository = WallpapersRepository()
    private val _wallpapersLiveData = MutableLiveData<DataState<List<Wallpaper>>>()
    val wallpapersLiveData: LiveData<DataState<List<Wallpaper>>> get() = _wallpapersLiveData

    fun getWallpaperData() {
        viewModelScope.launch {
            // Setting value needs the main thread; viewModelScope runs on the main dispatcher, so
            // the assignment is allowed.
            wallpapersRepository.getData().collect { _wallpapersLiveData.value = it }
        }
    }
}
