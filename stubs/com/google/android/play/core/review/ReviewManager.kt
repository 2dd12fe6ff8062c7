// Stand-in for the Play in-app review API (com.google.android.play:core, which no registry here
// serves). No store app is here: the request succeeds with a stand-in ReviewInfo and the launch
// completes at once without showing anything.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.CompletedTask
import com.google.android.play.core.tasks.Task

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

class ReviewInfo internal constructor()

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> = CompletedTask(ReviewInfo())
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = CompletedTask(null)
    }
}
