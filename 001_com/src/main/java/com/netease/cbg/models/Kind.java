package com.netease.cbg.models;

import java.util.List;

/** A kind of app_kind_data2.json: its id, its parent kind's id and its child kinds. */
public class Kind {
    public int kindid;
    public int parent_kindid;
    public List<Kind> childs;
}
