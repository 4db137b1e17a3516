package com.netease.cbg.models;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A group of areas (server_group_info.json): its id, name and areas keyed by area id. */
public class ServerAreaGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public int group_id;
    public String group_name;
    public Map<String, ServerArea> area_dict = new LinkedHashMap<>();
}
