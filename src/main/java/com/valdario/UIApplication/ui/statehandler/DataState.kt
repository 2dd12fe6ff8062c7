package com.valdario.UIApplication.ui.statehandler

/**
 * The state of a data request: Loading until it ends in one Success or Error.
 */
sealed class DataState<out T> {
    object Loading : DataState<Nothing>()
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
}
