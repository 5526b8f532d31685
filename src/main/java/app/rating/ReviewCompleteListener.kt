package app.rating

import android.app.Activity
import app.adapter.TaggedHolder
import app.dns2.DnsSettingsAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Answer to the review helper's request (TaggedHolder kind 5): shows the store's review card over
 * the helper's activity and notes when the prompt was made.
 */
class ReviewCompleteListener(val holder: TaggedHolder, val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // Without the store the request fails, and no prompt is counted.
        if (!task.isSuccessful) return
        (holder.payload as ReviewManager).launchReviewFlow(holder.target as Activity, task.result)
        (holder.extra as DnsSettingsAdapter).sharedPreferences.edit()
            .putLong("last_review_prompt_time", System.currentTimeMillis()).apply()
    }
}
