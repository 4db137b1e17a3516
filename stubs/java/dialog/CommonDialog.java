// Stand-in for the CC live SDK's dialog builder: a dialog of the given theme and size.
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public class CommonDialog {
    public static class Builder {
        private Activity activity;
        private int width = -2;
        private int height = -2;
        private int theme;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setFullScreen() {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(activity, theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(width, height);
            return dialog;
        }
    }
}
