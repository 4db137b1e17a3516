/*
 * Handles taps on a home topic item. The listener reads the HotReco stored in the tapped view's
 * tag and records a click event labelled with its first topic's id and tag. It then starts
 * AutoTopicActivity for that topic with a scan action carrying the topic's tag_key.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import com.netease.cbg.activities.AutoTopicActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.models.HotReco
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.common.ClickTracker
import tracking.ClickEvents
import com.netease.xyqcbg.statis.action.ScanAction

class HomeTopicViewHolder : AbsViewHolder() {

    class TopicClickListener(val holder: HomeTopicViewHolder) : (View) -> Unit {

        override fun invoke(view: View) {
            ThunderUtil.canTrace(3996)
            // The tag must be a HotReco with at least one topic, or the cast or topics[0] throws.
            val hotReco = view.tag as HotReco
            val topicInfo = hotReco.topics[0]
            ClickTracker.getInstance().traceClick(view, ClickEvents.HOME_TOPIC.clone().withLabel("${topicInfo.topic_id}_${topicInfo.tag}"))
            // Every game's topic opens the one topic list, AutoTopicActivity.
            if (TextUtils.equals("xyq", hotReco.game)) {
                AutoTopicActivity.startIntent(holder.mContext, topicInfo,
                    ScanAction.AUTO_TOPIC.clone().withTagKey(topicInfo.tag_key)
                )
            } else {
                AutoTopicActivity.startIntent(holder.mContext, topicInfo,
                    ScanAction.AUTO_TOPIC.clone().withTagKey(topicInfo.tag_key))
            }
        }

    }
}
