package com.netease.xyqcbg.model;

import java.io.Serializable;

/**
 * A game role of the signed-in account as the role login gives it (the "role" of a LoginRole):
 * its id and name, its avatar, whether it is the anonymous stand-in role of an account without
 * one (is_fake_role), and the account it belongs to (filled in by LoginRole's setters).
 */
public class Role implements Serializable {
    private static final long serialVersionUID = 1L;

    public String roleid;
    public String nickname;
    public String icon_img;
    public boolean is_fake_role;
    public int level;
    public String school_name;
    /** The account name the role was logged in with. */
    public String ursAccount;
    /** The urs id of that account. */
    public String urs;
}
