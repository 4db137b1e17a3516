package com.netease.cbg.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One game server as the server list sends it. serverid 0 stands for the "select all" item of an
 * area. Two servers are the same when area and server id match; toString gives that pair as the
 * key of the server's chip on the picker.
 */
public class Server implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "areaid", alternate = {"area_id"})
    public int areaid;
    @SerializedName(value = "serverid", alternate = {"server_id"})
    public int serverid;
    public String area_name;
    public String server_name;
    /** Servers merged into one share this id. */
    public String merge_server_id;
    /** The other loaded servers of the same merge id, filled when this one is chosen. */
    public List<Server> mergeServerList;
    /** The area group the server was listed under (grouped games only). */
    public int areaGroupId;
    public List<Integer> storage_type;
    public List<String> game_channels;
    public List<String> platform;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Server)) {
            return false;
        }
        Server other = (Server) o;
        return areaid == other.areaid && serverid == other.serverid;
    }

    @Override
    public int hashCode() {
        return 31 * areaid + serverid;
    }

    @Override
    public String toString() {
        return areaid + "_" + serverid;
    }
}
