package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.models.HotReco
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.loginapi.StatActions
import com.netease.loginapi.StatTracker
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.statis.action.ScanAction

class HomeTopicViewHolder : AbsViewHolder() {

    /**
     * Expects view.tag to be a HotReco with at least one topic; only the first topic is used for
     * tracking and navigation.
     */
    class TopicClickListener(val holder: HomeTopicViewHolder) : (View) -> Unit {

        override fun invoke(view: View) {
            ThunderUtil.canTrace(3996)
            val hotReco = view.tag as HotReco
            val topicInfo = hotReco.topics[0]
            StatTracker.getInstance().traceClick(view, StatActions.HOME_TOPIC.clone().withLabel("${topicInfo.topic_id}_${topicInfo.tag}"))
            // "xyq" opens XyqAutoTopicActivity with the topic id only; any other game, including
            // null, opens AutoTopicActivity2 with the whole topic and the game.
            if (TextUtils.equals("xyq", hotReco.game)) {
                XyqAutoTopicActivity.startIntent(holder.mContext, topicInfo.topic_id,
                    ScanAction.AUTO_TOPIC.clone().withTagKey(topicInfo.tag_key)
                )
            } else {
                AutoTopicActivity2.startIntent(holder.mContext, topicInfo,
                    ScanAction.AUTO_TOPIC.clone().withTagKey(topicInfo.tag_key), hotReco.game)
            }
        }

    }
}
