/*
 * Pairs a Role with a Server; the two setters write into the held role and return this, so calls
 * can be chained.
 */
package com.netease.xyqcbg.model;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;

public class LoginRole {
    public static Thunder thunder;
    public Role role;
    public Server server;

    public LoginRole() {

    }

    /**
     * The role must already be set: after the no-argument constructor role is null, and this
     * setter, like setUrs, throws NullPointerException.
     */
    public LoginRole setLoginAccount(String account) {
        role.ursAccount = account;
        return this;
    }

    public LoginRole setUrs(String ursId) {
        role.urs = ursId;
        return this;
    }

    public LoginRole(Role role, Server server) {
        this.role = role;
        this.server = server;
    }
}
