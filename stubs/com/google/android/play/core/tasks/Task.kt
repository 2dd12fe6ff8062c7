// Stand-in for the Play Core library's task type (com.google.android.play:core, which no registry
// here serves): the members the app calls, and a task that is already complete.
package com.google.android.play.core.tasks

abstract class Task<T> {
    abstract val isSuccessful: Boolean
    abstract val result: T
    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

internal class CompletedTask<T>(override val result: T) : Task<T>() {
    override val isSuccessful = true

    override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}
