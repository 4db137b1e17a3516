/*
 * Mirrors page load progress onto an optional progress bar, showing it below 100 and hiding it at
 * 100, and logs each update.
 */
package app.web;

import android.view.View;
import android.widget.ProgressBar;

import com.netease.cbgbase.common.LogHelper;

public class ProgressBarListener extends DefaultWebListener {
    public ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (progressBar == null) {
            return;
        }
        // Scales 0–100 to the bar's range; for example, max 1000 and progress 45 give 450.
        progressBar.setProgress(progressBar.getMax() * newProgress / 100);
        if (newProgress < 100) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        LogHelper.log("WebActivity", "onProgressChanged-> " + newProgress);
    }
}
