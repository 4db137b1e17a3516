package com.netease.cbgbase.adapter;

import java.util.List;

/**
 * An adapter backed by a list of items: list loaders and helpers fill it through setDatas and
 * then refresh it with notifyDataSetChanged.
 */
public interface DataListAdapter<T> {

    void setDatas(List<T> datas);

    List<T> getDatas();

    void notifyDataSetChanged();
}
