/*
 * Builds the entrance-effect banner text from the ordered contentList segments read from JSON.
 * getContent joins every non-empty segment and shortens nickname segments to fit 70dp of the given
 * paint. getSpannableContent wraps that same string and walks the segments again with the same
 * length rule, so each colored span lands on the characters its segment produced. The nested
 * classes hold one text segment and the mobile display resources.
 */
package com.netease.ccdsroomsdk.activity.channel.game.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.AppContextHolder;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class GameEntranceEffectModel extends JsonModel {
    public static String TAG = "GameEntranceEffectController";

    public int type;
    public int subcid;
    public int ptype;

    @SerializedName("contentList")
    public List<ContentModel> contentList;

    @SerializedName("mobile_resource")
    public ResourceModel resourceModel;

    public String purl;

    /**
     * One text piece: a type of "nickname" makes it subject to ellipsizing, and color_mobile is
     * parsed by StringUtil.parseColor when spans are built.
     */
    public class ContentModel implements Serializable{
        public String type;
        public String content;
        public String color_mobile;

    }

    public class ResourceModel implements Serializable{
        public String svg_animation;
        public String banner;
        public String head;
        public List<Integer> show_ts;

        public String swf_border;
        public String swf_image;
    }

    /**
     * 获取背景文案（不带颜色）
     */
    private String getContent(TextPaint paint) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (contentList != null && contentList.size() != 0) {
            for (ContentModel contentModel : contentList) {
                if (StringUtil.isNotEmpty(contentModel.content)) {
                    if ("nickname".equals(contentModel.type)) {
                        stringBuilder.append(getEllipsizeString(contentModel.content, paint));
                    } else {
                        stringBuilder.append(contentModel.content);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * With no paint it returns the text unchanged. Otherwise TextUtils.ellipsize keeps text that
     * fits in 70dp and cuts longer text at the end with an ellipsis, so the result can be shorter
     * than the input. getContent and getSpannableContent must both call it with the same paint for
     * their lengths to agree.
     */
    private String getEllipsizeString(String ori, TextPaint paint) {
        if (paint == null) {
            return ori;
        }
        Log.d(TAG, TextUtils.ellipsize(ori, paint, DensityUtil.dip2px(AppContextHolder.getContext(), 70), TextUtils.TruncateAt.END).toString());
        return TextUtils.ellipsize(ori, paint, DensityUtil.dip2px(AppContextHolder.getContext(), 70), TextUtils.TruncateAt.END).toString();
    }

    /**
     * 获取背景文案（带颜色）
     */
    public SpannableString getSpannableContent(TextPaint paint) {
        SpannableString spannableString = new SpannableString(getContent(paint));
        if (paint == null || contentList == null || contentList.size() == 0) {
            return spannableString;
        }

        int start = 0;
        for (ContentModel contentModel : contentList) {
            // Segments without content add no span and do not move start; segments without a
            // color add no span but still move start past their text.
            if (StringUtil.isNotEmpty(contentModel.content)) {
                // Example: segments "Hi " (red), nickname "Bob" (blue) and " joined" with no color
                // give spans [0,3) red and [3,6) blue, and start ends at 13. A long nickname
                // counts only its ellipsized length, matching the text getContent produced.
                int fix = "nickname".equals(contentModel.type) ? getEllipsizeString(contentModel.content, paint).length() : contentModel.content.length();
                int end = start + fix;
                try {
                    if (StringUtil.isNotEmpty(contentModel.color_mobile)) {
                        int color = StringUtil.parseColor(contentModel.color_mobile);
                        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    Log.d("GameEntranceEffectController", "getSpannableContent color parse error " + e);
                }
                start = end;
            }
        }
        return spannableString;
    }
}
