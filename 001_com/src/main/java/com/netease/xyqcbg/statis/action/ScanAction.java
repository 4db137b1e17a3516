package com.netease.xyqcbg.statis.action;

/**
 * The scan actions of the xyq-style screens: where the user came to an item from, as
 * {@link com.netease.cbg.statis.ScanAction}, with the tag key of the topic it came through.
 */
public class ScanAction extends com.netease.cbg.statis.ScanAction {
    public static final ScanAction FIND_OTHER_EQUIP = new ScanAction("find_other_equip");
    public static final ScanAction BROWSE_HISTORY = new ScanAction("browse_history");
    public static final ScanAction AUTO_TOPIC = new ScanAction("auto_topic");

    private String tagKey;

    public ScanAction(String value) {
        super(value);
    }

    public String getTagKey() {
        return tagKey;
    }

    /** This action through the topic of tagKey. */
    public ScanAction withTagKey(String tagKey) {
        this.tagKey = tagKey;
        return this;
    }

    @Override
    public ScanAction clone() {
        ScanAction copy = new ScanAction(getValue());
        copy.setPosition(getPosition());
        copy.tagKey = tagKey;
        return copy;
    }
}
