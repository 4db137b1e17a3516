// Stands in for the unserved library androidx.databinding:viewbinding: the same interface, written
// here because no artifact of it is available to this build.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout to fields. */
public interface ViewBinding {
    /** Returns the outermost view in the associated layout. */
    @NonNull
    View getRoot();
}
