/*
 * Feeds a flow list page by page. loadPage sends the request set by setRequestConfig with an added
 * "page" parameter. On success it hands the parsed items and the raw result to setLoadingResult,
 * and in onFinish it marks loading finished. setRequestConfig must be called before the first page
 * loads.
 */
package loader;

import android.content.Context;

import com.netease.cbgbase.adapter.AbsListAdapter;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.xyqcbg.net.HttpCallback;
import com.netease.xyqcbg.net.RequestConfig;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The pages of a {@link com.netease.cbgbase.widget.FlowListView} from the request of its
 * {@link RequestConfig} (with the page number added); {@link #parseList} reads a page's items.
 */
public abstract class JsonListLoader<T> extends FlowListHelper.Config<T> {
    private RequestConfig mRequestConfig;

    public JsonListLoader(Context context, AbsListAdapter<T> adapter) {
        super(context);
        setAdapter(adapter);
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        mRequestConfig = requestConfig;
    }

    public abstract List<T> parseList(JSONObject result);

    @Override
    public void loadPage(int page) {
        // Only the page number is added here; the other parameters come from the request config.
        mRequestConfig.request(Collections.singletonMap("page", String.valueOf(page)), new HttpCallback(mContext) {
            @Override
            protected void onSuccess(JSONObject result) {
                setLoadingResult(parseList(result), result);
            }

            @Override
            public void onFinish() {
                // Keeps the base class's finish handling before marking the list's loading as
                // done.
                super.onFinish();
                setLoadingFinish();
            }
        });
    }
}
