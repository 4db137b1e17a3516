package com.netease.cbg.models;

import java.util.List;

/** A hot recommendation of the home page: topics of one game. */
public class HotReco {
    public String game;
    public List<TopicInfo> topics;
}
