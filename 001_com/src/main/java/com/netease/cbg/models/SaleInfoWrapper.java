package com.netease.cbg.models;

/**
 * What a row shows of a thing for sale: its title and a description line.
 */
public class SaleInfoWrapper {
    public String title;
    public String desc;

    /** A role: its nickname as the title. */
    public static class RoleSaleInfoWrapper extends SaleInfoWrapper {
        public final Role role;

        public RoleSaleInfoWrapper(Role role) {
            this.role = role;
            this.title = role.nickname;
        }
    }
}
