package pagerefresh

import android.app.Activity

/** Refreshes a page by building it again, so it reads its data anew. */
object ActivityRefresher {
    @JvmStatic
    fun refresh(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.recreate()
        }
    }
}
