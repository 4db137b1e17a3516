/*
 * Serves pager pages from an ordered fragment list and gives each fragment a stable id, taken from
 * a counter that only grows and keyed by identity. FragmentPagerAdapter finds a page's existing
 * fragment by its item id, so a fresh id makes it use the new fragment. getItemPosition reports
 * fragments no longer listed as gone.
 */
package com.netease.cbgbase.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter over a list of fragments. Each fragment gets its own item id, so after removeAll
 * and new adds the pager shows the new fragments instead of reusing the old ones.
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Maps each fragment to its id by identity; a fragment added twice keeps its first id.
     */
    private final Map<Fragment, Long> mIds = new IdentityHashMap<>();
    /**
     * Never reset, even by removeAll: setFragments([A, B]) gives ids 0 and 1, then removeAll and
     * add(C) gives C the id 2, not 0.
     */
    private long mNextId;

    @SuppressWarnings("deprecation")
    public ListFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        mFragments.add(fragment);
        if (!mIds.containsKey(fragment)) {
            mIds.put(fragment, mNextId++);
        }
    }

    public void addFragment(Fragment fragment) {
        add(fragment);
    }

    /** Replaces all fragments by the given ones, in order. */
    public void setFragments(List<? extends Fragment> fragments) {
        removeAll();
        if (fragments != null) {
            for (Fragment f : fragments) {
                add(f);
            }
        }
    }

    public void remove(Fragment fragment) {
        mFragments.remove(fragment);
        mIds.remove(fragment);
    }

    public void removeAll() {
        mFragments.clear();
        mIds.clear();
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        Long id = mIds.get(mFragments.get(position));
        // Falls back to the position when no id is recorded for the fragment.
        return id == null ? position : id;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        // POSITION_NONE makes the pager destroy the page of a fragment that has left the list.
        return index < 0 ? POSITION_NONE : index;
    }
}
