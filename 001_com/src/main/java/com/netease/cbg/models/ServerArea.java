package com.netease.cbg.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One area of a game's server list with its servers. position orders the areas ("3" or "3_2",
 * only the part before "_" counts); pinyin is the sort key otherwise. Grouped games add the
 * group's id and name.
 */
public class ServerArea implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "areaid", alternate = {"area_id"})
    public int areaid;
    public String area_name;
    public List<Server> servers = new ArrayList<>();
    public int area_group_id;
    public String area_group_name;
    public String pinyin;
    public String position;
}
