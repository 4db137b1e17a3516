package v7;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a list that is not one of its items (a header): it makes its view once and binds its
 * data to it each time the list is bound.
 */
public abstract class BaseViewItem {

    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindData(View itemView);
}
