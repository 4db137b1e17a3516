/*
 * Keeps a filtered list of advertises and the index of the shown one, whose title or content fills
 * a text view wrapped in an exposure view. setBanners stops playing, so a caller calls startPlay
 * afterwards. Playing is a runnable that reposts itself; it pauses on detach and resumes on attach
 * through mPlaying, and a tap opens the current url within the app's own package.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbgbase.advertise.Advertise;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows one advertise at a time and turns to the next every few seconds while
 * playing. Tapping it opens the advertise url.
 */
public class AdvertiseBanner extends FrameLayout {

    private static final long PLAY_INTERVAL_MS = 3000L;

    private final List<Advertise> mBanners = new ArrayList<>();
    private final ExposureView mExposureView;
    private final TextView mTextView;
    private int mCurrent;
    /**
     * Whether play was asked for; it is kept across detach so onAttachedToWindow can resume the
     * turning.
     */
    private boolean mPlaying;
    private boolean mSupportExposure;

    private final Runnable mTurnRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two banners nothing is shown next and the runnable is not posted
            // again, so turning ends until startPlay.
            if (!mPlaying || mBanners.size() < 2) {
                return;
            }
            // Wraps around: with three banners and mCurrent at 2, (2 + 1) % 3 shows banner 0.
            showBanner((mCurrent + 1) % mBanners.size());
            postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public AdvertiseBanner(Context context) {
        this(context, null);
    }

    public AdvertiseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertiseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExposureView = new ExposureView(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTextView.setPadding(pad, pad, pad, pad);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mExposureView.addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mExposureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> openCurrent());
    }

    /** Larger text for the newer font scale. */
    public void setAdjustNewFont(boolean adjust) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, adjust ? 15 : 14);
    }

    /** Shows at most maxCount of the given banners, starting with the first. */
    public void setBanners(List<Advertise> banners, int maxCount) {
        // New content cancels any pending turn, and playing stays off until startPlay.
        stopPlay();
        mBanners.clear();
        if (banners != null) {
            for (Advertise advertise : banners) {
                // Zero or less means no limit; null entries are skipped and not counted, so [a,
                // null, b, c] with maxCount 2 keeps a and b.
                if (maxCount > 0 && mBanners.size() >= maxCount) {
                    break;
                }
                if (advertise != null) {
                    mBanners.add(advertise);
                }
            }
        }
        mCurrent = 0;
        if (mBanners.isEmpty()) {
            mTextView.setText(null);
        } else {
            showBanner(0);
        }
    }

    public void setSupportExposure(boolean supportExposure) {
        mSupportExposure = supportExposure;
        // Re-shows the current banner so its track data follows the new setting at once.
        if (!mBanners.isEmpty()) {
            showBanner(mCurrent);
        }
    }

    public void startPlay() {
        // Clears a pending post first so repeated calls never run two turn chains.
        stopPlay();
        mPlaying = true;
        postDelayed(mTurnRunnable, PLAY_INTERVAL_MS);
    }

    public void stopPlay() {
        mPlaying = false;
        removeCallbacks(mTurnRunnable);
    }

    private void showBanner(int index) {
        mCurrent = index;
        Advertise advertise = mBanners.get(index);
        mTextView.setText(TextUtils.isEmpty(advertise.title) ? advertise.content : advertise.title);
        // Without exposure support the track data is set to null.
        mExposureView.setTrackData(mSupportExposure ? advertise : null);
    }

    private void openCurrent() {
        if (mBanners.isEmpty()) {
            return;
        }
        String url = mBanners.get(mCurrent).url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is limited to this app's package, and the resolveActivity check avoids
        // starting an intent that nothing handles.
        intent.setPackage(getContext().getPackageName());
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn without clearing mPlaying, so a later attach resumes play.
        removeCallbacks(mTurnRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            // Removed first so the turn is never posted twice.
            removeCallbacks(mTurnRunnable);
            postDelayed(mTurnRunnable, PLAY_INTERVAL_MS);
        }
    }
}
