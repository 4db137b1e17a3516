// Stands in for the share SDK com.netease.ps.unisharer (not served to this build): what is shared.
package com.netease.ps.unisharer;

import android.graphics.Bitmap;

public class ShareContent {
    public String text;
    public int type;
    public String title;
    public String description;
    public Bitmap thumbBitmap;
    public String url;
    public String shareUrl;

    public ShareContent(String text) {
        this.text = text;
    }
}
