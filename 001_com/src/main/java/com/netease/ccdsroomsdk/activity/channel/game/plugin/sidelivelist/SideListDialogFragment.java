/*
 * Shows a full-screen side panel of live-room lists, with a vertical tab strip and the chosen
 * tab's fragment in a content frame. The factory methods store the game type, anchor id, source
 * type, initial tab and two layout positions in the arguments bundle. onViewCreated reads them
 * back, positions the collapse button and content, applies the current room theme and attaches the
 * tab adapter. The adapter decides from the channel state whether the title at index 2 of
 * tabTitles is shown, and maps visible positions onto the fragment kinds. The panel closes through
 * the collapse button, or through a right swipe or tap that the gesture listener handles.
 */
package com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist;

import uiutil.LayoutParamsUtil;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.roomdata.roomtheme.theme.RoomTheme;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.AppContextHolder;
import com.netease.cc.utils.DensityUtil;
import com.netease.cc.utils.ScreenUtil;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment.BaseLiveFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment.ClassifyRecFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment.CurRoomLiveFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment.FollowLivesFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.fragment.LiveRecordFragment;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.widget.GestureDetectorFrameLayout;
import com.netease.ccdsroomsdk.activity.channel.game.plugin.sidelivelist.widget.VerticalTabLayout;

import component.ComponentCenter;

import themehelper.RoomThemeListener;
import themehelper.ThemeViewHelper;

import java.util.Arrays;
import java.util.List;

import dialog.CommonDialog;

import roomdata.RoomDataManager;

import sidelist.SideListActionCallback;

public class SideListDialogFragment extends BaseDialogFragment implements RoomThemeListener {
    // 房间分类tab名
    public static List<String> tabTitles = Arrays.asList("推荐", "关注", "同频道", "足迹");
    public static int defaultTab = 0;

    ImageView collapseButton;
    VerticalTabLayout tabLayout;
    FrameLayout contentLayout;
    private SideListPagerAdapter pagerAdapter;
    int gameType;
    int anchorCcid;
    int fromType;
    GestureDetectorFrameLayout gestureLayout;

    /**
     * The argument keys here must match the reads in onViewCreated; any key that is absent reads
     * back as 0.
     */
    public static SideListDialogFragment newInstance(int gameType, int anchorCcid, int fromType, int selectTab, int collapseBtnCenterY, int contentTop) {

        Bundle args = new Bundle();
        args.putInt("gametype", gameType);
        args.putInt("anchor_ccid", anchorCcid);
        args.putInt("select_tab", selectTab);
        args.putInt("from_type", fromType);
        args.putInt("collapseBtnCenterY", collapseBtnCenterY);
        args.putInt("contentTop", contentTop);

        SideListDialogFragment fragment = new SideListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the anchor id and game type from the room that RoomDataManager holds at call time, so
     * room info must already be loaded.
     */
    public static SideListDialogFragment newInstanceForCurrentRoom(int fromType, int selectTab, int collapseBtnCenterY, int contentTop) {
        int anchorCcid = RoomDataManager.getInstance().getRoomInfo().getAnchorCcid();
        int gameType = RoomDataManager.getInstance().getRoomInfo().getGameType();
        return newInstance(gameType, anchorCcid, fromType, selectTab, collapseBtnCenterY, contentTop);
    }

    /**
     * Maps a visible tab position to a title. When showFollow is false, positions 0 and 1 use
     * tabTitles[0] and [1], and position 2 uses tabTitles[3], so tabTitles[2] is the one left out.
     * Positions at or past the tab count return an empty string.
     */
    private static String getTabTitle(int position, boolean showFollow) {
        if (position >= getTabCount(showFollow)) {
            return "";
        }
        if (!showFollow) {
            if (position < 2) {
                return tabTitles.get(position);
            }
            return tabTitles.get(position + 1);
        } else {
            return tabTitles.get(position);
        }
    }

    private static int getTabCount(boolean showFollow) {
        if (showFollow) {
            return tabTitles.size();
        } else {
            return tabTitles.size() - 1;
        }
    }

    /**
     * True only when the room has a nonzero channel id and is not a single channel. The result is
     * read once, when the adapter is built, so later changes do not add or remove a tab.
     */
    private boolean shouldShowFollowTab() {
        return RoomDataManager.getInstance().getChannelId() != 0 && !RoomDataManager.getInstance().isSingleChannel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A width and height of -1 equal MATCH_PARENT, so the dialog window fills the screen.
        return new CommonDialog.Builder()
                .setActivity(getActivity())
                .setFullScreen()
                .setWidth(-1)
                .setHeight(-1)
                .setTheme(R.style.TransparentBottomDialog)
                .build();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_side_list, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout root must be a GestureDetectorFrameLayout, or this cast throws
        // ClassCastException.
        gestureLayout= (GestureDetectorFrameLayout)view;

        gameType = getArguments().getInt("gametype", 0);
        anchorCcid = getArguments().getInt("anchor_ccid", 0);
        fromType = getArguments().getInt("from_type", 0);
        int selectTab = getArguments().getInt("select_tab", 0);
        int collapseBtnCenterY = getArguments().getInt("collapseBtnCenterY", 0);
        int contentTop = getArguments().getInt("contentTop", 0);

        // Returns without changing anything if the dialog or its window is missing.
        this.applyWindowStyle();

        contentLayout = view.findViewById(R.id.classifyFrameLayout);
        tabLayout = view.findViewById(R.id.classifyTabLayout);
        collapseButton = view.findViewById(R.id.classifyCollapseBtn);

        // The adapter is created before onThemeChanged below, so the theme's color id reaches it
        // through setExtraOffset before selectTab creates the first fragment.
        pagerAdapter = new SideListPagerAdapter(
                this.getChildFragmentManager(),
                R.id.classifyFrameLayout, gameType, anchorCcid, fromType, shouldShowFollowTab()
        );

        if (!ScreenUtil.isLandscape(ScreenUtil.getOrientation(getActivity()))) {
            int leftMargin = DensityUtil.dp2pxInt(31);
            LayoutParamsUtil.setLeftMargin(tabLayout, leftMargin);
        } else {
            // 垂直分类tab容器用贴边左对齐
            int leftMargin = DensityUtil.dp2px(0);
            LayoutParamsUtil.setLeftMargin(tabLayout, leftMargin);
        }

        // 折叠按钮(collapseButton)的中点对齐到传入的点
        int collapseBtnTopMargin = collapseBtnCenterY - DensityUtil.dp2px(23.5f);
        collapseBtnTopMargin = collapseBtnTopMargin < 0 ? 0 : collapseBtnTopMargin;
        LayoutParamsUtil.setTopMargin(collapseButton, collapseBtnTopMargin);

        // contentTop becomes top padding, so the list starts below that offset while the frame's
        // background still covers the padded area.
        LayoutParamsUtil.setTopPadding(contentLayout, contentTop);

        this.onThemeChanged(RoomDataManager.getRoomTheme());

        tabLayout.setAdapter(pagerAdapter);
        tabLayout.selectTab(selectTab);

        collapseButton.setOnClickListener(v -> onCollapseClick(v));
        // Gestures on the root layout go to gestureListener, which closes the panel through the
        // SideListActionCallback component instead of calling dismiss() directly.
        gestureLayout.setGestureDetector(new GestureDetector(AppContextHolder.getContext(),gestureListener));
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent currentMotionEvent, float distanceX, float distanceY) {
            SideListActionCallback sideListActionCallback = ComponentCenter.get(SideListActionCallback.class);
            // Collapses once the finger is more than 100 pixels to the right of where the gesture
            // began; leftward and purely vertical moves do nothing. If no SideListActionCallback
            // is registered, nothing happens and false is returned.
            if(currentMotionEvent.getX()-e1.getX()>100&&sideListActionCallback!=null) {
                sideListActionCallback.collapseSideList();
                return  true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            SideListActionCallback sideListActionCallback = ComponentCenter.get(SideListActionCallback.class);
            if(sideListActionCallback!=null) {
                sideListActionCallback.collapseSideList();
                return  true;
            }
            return false;
        }

    };

    /**
     * Holds the values each created fragment needs. followEnabled fixes the tab count and the
     * position mapping for the adapter's lifetime.
     */
    private static class SideListPagerAdapter extends VerticalTabLayout.FragmentTabAdapter {
        private int gameType;
        private int anchorCcid;
        private int fromType;
        private boolean followEnabled = false;
        private int extraOffset;

        public SideListPagerAdapter(FragmentManager fm, int containerId, int gameType, int ccid, int fromType, boolean followEnabled) {
            super(fm, containerId);
            this.gameType = gameType;
            this.anchorCcid = ccid;
            this.fromType = fromType;
            this.followEnabled = followEnabled;
        }

        @Override
        public int getCount() {
            return getTabCount(this.followEnabled);
        }

        @Override
        public CharSequence getTitle(int position) {
            return getTabTitle(position, this.followEnabled);
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            // With the flag off there are three visible tabs, and positions 2 and up shift by one.
            // Positions 0, 1 and 2 then map to cases 0, 1 and 3, so CurRoomLiveFragment is never
            // created.
            if (!followEnabled && position >= 2) {
                position++;
            }
            BaseLiveFragment liveFragment;
            switch (position) {
                case 0:
                    liveFragment = ClassifyRecFragment.newInstance(gameType, anchorCcid, fromType);
                    break;
                case 1:
                    liveFragment = FollowLivesFragment.newInstance(fromType);
                    break;
                case 2:
                    liveFragment = CurRoomLiveFragment.newInstance(fromType);
                    break;
                case 3:
                    liveFragment = LiveRecordFragment.newInstance(anchorCcid, fromType);
                    break;
                // Any unmapped position falls back to the recommendation fragment instead of
                // failing.
                default:
                    liveFragment = ClassifyRecFragment.newInstance(gameType, anchorCcid, fromType);
                    break;
            }
            // Only a positive value set through setExtraOffset is passed on, and only to fragments
            // created after it was set.
            if (extraOffset > 0) {
                liveFragment.setEmptyTextColor(extraOffset);
            }
            return liveFragment;
        }

        public void setExtraOffset(int extraOffset) {
            this.extraOffset = extraOffset;
        }
    }

    private void onCollapseClick(View v) {
        this.dismiss();
    }

    @Override
    public void onThemeChanged(@Nullable RoomTheme theme) {
        // A null theme leaves every view unchanged. The content background color id is resolved
        // for the content frame and also forwarded to the adapter.
        if (theme != null) {
            ThemeViewHelper.setImageSrc(this.collapseButton, theme.sideList.collapseBtnImgSrc);
            ThemeViewHelper.setBackground(this.tabLayout, theme.sideList.verticalTabBackground);
            ThemeViewHelper.setBackgroundColor(this.contentLayout, com.netease.cc.common.utils.ResourceUtils.getColor(theme.sideList.contentBackgroundColorResId));
            if (this.pagerAdapter != null) {
                this.pagerAdapter.setExtraOffset(theme.sideList.contentBackgroundColorResId);
            }
        }
    }

    private void applyWindowStyle() {
        if (this.getDialog() == null || this.getDialog().getWindow() == null) {
            return;
        }
        Window window = this.getDialog().getWindow();
        // Sets a pop-in animation and zero decor padding so content reaches the edges, and stops
        // the window from resizing when the keyboard opens.
        window.setWindowAnimations(R.style.PopInFromRigntAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // From Lollipop on, the status bar is drawn transparent over the panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
