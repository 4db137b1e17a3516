package com.netease.cbg.models;

import java.io.Serializable;

/**
 * A game role (character) of the user, as the server sends it: which server it is on, its name,
 * and the agent id it is put on sale under.
 */
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;

    public String roleid;
    public String nickname;
    public int serverid;
    public String server_name;
    public String area_name;
    public String desc;
    public String agent_id;
}
