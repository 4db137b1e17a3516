/*
 * Collects receive statistics for TCP messages in static maps shared by all callers, keyed by
 * strings of the form "sid N cid M". init fills a table of readable descriptions for known keys
 * once per process. sortByCount and sortBySize copy the running totals, order them largest first
 * with the matching comparator, and pass them to printMap, which logs each key's count, size and
 * description under the TAG_CONNECT tag.
 */
package com.netease.cc.common.tcp;

import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpStatistic {

    /**
     * Running totals per message key; the ConcurrentHashMap allows reads and writes from different
     * threads without external locking.
     */
    static Map<String,Info> recvRecordTotal = new ConcurrentHashMap<String,Info>();
	static Map<String,Info> recvRecordLastInterval = new ConcurrentHashMap<String,Info>();
    /**
     * Readable description per message key, filled by init and looked up by printMap.
     */
    static Map<String,String> descs = new ConcurrentHashMap<String,String>();
    static long enterRoomTime = 0;
    static long lastLogTime = System.currentTimeMillis();
    static boolean inited = false;
    static boolean isInRoom = false;

    public static void setEnterRoom(){
    }

    public static void setExitRoom(){
    }

    public static void statistic(int sid, int cid, JsonData data){
    }

    /**
     * Logs entries in the order given, so callers sort first; a key without a description is
     * logged with an empty desc instead of "null".
     */
    static void printMap(List<Map.Entry<String,Info>> info){
        for(Map.Entry<String,Info> entry : info){//info需要排序
            String key = entry.getKey();
            String desc = descs.get(key);
            Logger.info("TAG_CONNECT", "total statistic "+key+" total count "+entry.getValue().count
                    +" total size "+entry.getValue().size+" desc "+(desc==null?"":desc));
        }
    }

    static void sortByCount(){
        Logger.info("TAG_CONNECT", "sort by count begin >>>>>>>>");
        // The entries are copied into a list because Collections.sort needs a List, and sorting
        // the copy leaves the shared map as it is.
        List<Map.Entry<String,Info>> total = new ArrayList<Map.Entry<String,Info>>(recvRecordTotal.entrySet());
        Collections.sort(total, new CountValueComparator());
        printMap(total);
        Logger.info("TAG_CONNECT", "sort by count finish >>>>>>>>");
    }

    static void sortBySize(){
        Logger.info("TAG_CONNECT", "sort by size begin >>>>>>>>");
        List<Map.Entry<String,Info>> total = new ArrayList<Map.Entry<String,Info>>(recvRecordTotal.entrySet());
        Collections.sort(total, new SizeValueComparator());
        printMap(total);
        Logger.info("TAG_CONNECT", "sort by size finish >>>>>>>>");
    }

    static void init(){
        // Returns at once while inited is true, so a repeated call does not rewrite the table.
        if(inited)
            return;
        descs.put("sid 512 cid 32780","用户进入频道广播");
        descs.put("sid 512 cid 32783","用户离开频道广播");
        descs.put("sid 512 cid 32784","进频道资源位广播");
        descs.put("sid 515 cid 32785","公屏聊天");
        descs.put("sid 6144 cid 7","麦序列表变化广播");
        descs.put("sid 6144 cid 10","房间人数变化广播");
        descs.put("sid 40971 cid 11", "尾灯广播");
        descs.put("sid 40971 cid 17", "铭牌广播");
        descs.put("sid 40973 cid 40","flash特效广播");
        descs.put("sid 40974 cid 2","娱乐通用横幅广播");
        descs.put("sid 40983 cid 149","旧的手机用户进场通知，要下掉了");
        descs.put("sid 40990 cid 8","财富等级较高用户进场广播，要废弃");
        descs.put("sid 40969 cid 3012","加群广播");
        descs.put("sid 41016 cid 4","游戏送礼单条广播");
        descs.put("sid 41018 cid 5","老的游戏周榜，要下掉了");
        descs.put("sid 41025 cid 3","通用横幅广播，原生没用");
        descs.put("sid 41025 cid 10","跑马灯公屏广播，原生没用");
        descs.put("sid 41025 cid 17","手机礼物横幅广播");
        descs.put("sid 41146 cid 5","新系统消息广播");
        descs.put("sid 41159 cid 1","送礼合并广播");
        descs.put("sid 41298 cid 4","娱乐礼物横幅广播");
        descs.put("sid 41300 cid 5","点赞广播");
        descs.put("sid 41344 cid 805","尖叫鸡插件&页面信息变化广播");
        descs.put("sid 41344 cid 947","送礼排行榜，原生没用");
        descs.put("sid 41485 cid 4","贡献榜广播");
        descs.put("sid 41493 cid 1","贵宾席首页变化广播，原生没用");
        descs.put("sid 41493 cid 3","贵宾席人数变化广播");
        descs.put("sid 41549 cid 1","粉丝榜变化广播");
        descs.put("sid 41580 cid 3","娱乐周星榜广播");
        descs.put("sid 41584 cid 5","第五人格推理插件&页面信息变化广播");
        descs.put("sid 41594 cid 5","荒野行动追击插件&页面信息变化广播，原生没用");
        descs.put("sid 41619 cid 13","成长体系升级广播");
        descs.put("sid 41628 cid 5","阴阳师活动插件&页面信息变化广播");
        descs.put("sid 41657 cid 2","年度主播赛信息变化广播");
        descs.put("sid 41657 cid 101","年度里程碑变化广播");
        descs.put("sid 41657 cid 201","年度公会赛信息变化广播");
    }

    static class CountValueComparator implements Comparator<Map.Entry<String,Info>> {
        @Override
        public int compare(Map.Entry<String, Info> obj1, Map.Entry<String, Info> obj2) {
            // Gives a descending order: counts 5 and 2 yield -1, so 5 comes first; equal counts
            // yield 0, and the stable sort keeps their copied order.
            return obj1.getValue().count > obj2.getValue().count ? -1 : (obj1.getValue().count == obj2.getValue().count ? 0 : 1);
        }
    }

    static class SizeValueComparator implements Comparator<Map.Entry<String,Info>> {
        @Override
        public int compare(Map.Entry<String, Info> obj1, Map.Entry<String, Info> obj2) {
            // Same descending order as CountValueComparator but on size: sizes 100 and 300 yield
            // 1, placing 300 first.
            return obj1.getValue().size > obj2.getValue().size ? -1 : (obj1.getValue().size == obj2.getValue().size ? 0 : 1);
        }
    }

    /**
     * Per-key tallies of message count and total size, both starting at zero and read directly by
     * printMap and the comparators.
     */
    public static class Info{
        int count = 0;
        int size = 0;
    }

}
