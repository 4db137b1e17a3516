/*
 * Holds an option list and settings for a GridButtonChecker view, and update() pushes them into
 * the view in one pass: options and column count, then the check limit, then the preset checks.
 * The setters only store values, so callers set columns, limit and checked options, call update(),
 * and add getView() to their layout. A setting changed later reaches the view only on the next
 * update(). getCheckedOptions reads the view's checked labels back and maps them onto the original
 * option objects.
 */
package com.netease.cbg.condition.helper;

import android.content.Context;
import android.view.View;

import com.netease.cbg.condition.widget.GridButtonChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The option list that the condition drawer shows for list_select: the options in a grid of
 * setColumn columns; the checks stay here until the caller reads them on confirm.
 */
public class PinnedSectionListWrapper {
    /** 1 when the options come divided into groups; the grid shows them undivided. */
    public int mGroupDivideType;
    /**
     * Never null: a null list passed to the constructor becomes an empty list, so update() and
     * getCheckedOptions iterate without checks.
     */
    private final List<GridButtonChecker.CheckOption> mOptions;
    private final GridButtonChecker mChecker;
    /**
     * Column count handed to the checker on update(); 2 unless setColumn changes it first.
     */
    private int mColumn = 2;
    private int mMaxCheckedCount;
    private List<GridButtonChecker.CheckOption> mCheckedOptions = new ArrayList<>();

    public PinnedSectionListWrapper(Context context, List<GridButtonChecker.CheckOption> options, boolean supportSearch) {
        this(context, options, supportSearch, null);
    }

    public PinnedSectionListWrapper(Context context, List<GridButtonChecker.CheckOption> options, boolean supportSearch, String recentKey) {
        mOptions = options == null ? new ArrayList<GridButtonChecker.CheckOption>() : options;
        mChecker = new GridButtonChecker(context);
    }

    public void setColumn(int column) {
        mColumn = column;
    }

    public void setMaxCheckedCount(int maxCheckedCount) {
        mMaxCheckedCount = maxCheckedCount;
    }

    public boolean isSupportSearch() {
        return false;
    }

    public void setCheckedOptions(List<GridButtonChecker.CheckOption> options) {
        mCheckedOptions = options;
    }

    /**
     * Copies all three stored settings into the checker; it must run after the setters, since
     * nothing else passes their values to the view.
     */
    public void update() {
        mChecker.setConfig(mOptions, mColumn);
        mChecker.setMaxCheckedCount(mMaxCheckedCount);
        mChecker.setCheckedOptions(mCheckedOptions, false);
    }

    public View getView() {
        return mChecker;
    }

    /**
     * Returns the options whose label is among the checker's checked labels, in the order of the
     * list given at construction, and every option sharing a checked label is returned. Example:
     * options A, B, C with checked labels [C, A] gives [A, C].
     */
    public List<GridButtonChecker.CheckOption> getCheckedOptions() {
        List<String> labels = mChecker.getLabels();
        List<GridButtonChecker.CheckOption> checked = new ArrayList<>();
        for (GridButtonChecker.CheckOption option : mOptions) {
            if (labels.contains(option.label)) {
                checked.add(option);
            }
        }
        return checked;
    }

    /**
     * Clears the checks in the view only; mCheckedOptions is kept, so a later update() brings the
     * stored checks back.
     */
    public void reset() {
        mChecker.resetCheck(false);
    }
}
