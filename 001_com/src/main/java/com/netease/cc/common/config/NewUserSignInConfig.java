/*
 * Counts distinct days of live watching, stored as one string of the form count_date through the
 * inherited watch-days accessors.
 */
package com.netease.cc.common.config;

import com.netease.cc.utils.StringUtil;

import dateutil.DateUtil;

public class NewUserSignInConfig extends BaseNewUserSignInConfig {

    String isTodayShowRoomPlugin;
    String isTodayShowGamePlugin;
    String isTodayShowEntPlugin;
    String isTodayRoomPlugin20s;
    String watchLiveDays;
    private final static String DAY_DATE_SPLIT = "_";

    //获得旧签到信息
    public static String[] getWatchDayTimes() {
        String times = getWatchLiveDays("");
        // When nothing is stored the result is {"0", ""}, so a first call to setWatchDays counts
        // today as day 1.
        return StringUtil.isNotEmpty(times) ? times.split("_") : new String[]{"0", ""};
    }

    public static void setWatchDays() {
        getWatchLiveDays("");
        String[] split = getWatchDayTimes();
        int days = StringUtil.parseInt(split[0]);
        String now = DateUtil.getToday();
        // With stored "3_D", a call on day D keeps 3, while any other day stores 4 with today's
        // date.
        if (!(now.equals(split[1]))) {
            days++;
        }
        String str = days + DAY_DATE_SPLIT + now;//新签到天数_新签到时间
        setWatchLiveDays(str);
    }
}
