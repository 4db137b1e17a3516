// Stands in for the unserved library androidx.camera:camera-core: the parts of ImageCapture that
// the app's capture callbacks implement (the save callback and its result). No camera is driven
// here.
package androidx.camera.core;

import android.net.Uri;

public class ImageCapture {

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /** Where a taken picture was saved. */
    public static class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
