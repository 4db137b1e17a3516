/*
 * Lets a developer pick which test server address the app talks to, either for the shared default
 * settings or for the current product's settings, depending on an intent flag. onCreate fills an
 * editable field with the stored address, then fetches a container list from the test host and
 * hands it to loadContainers. loadContainers adds entries built from the global root URL config
 * and keeps only entries whose product label matches. A list tap, the confirm button or the reset
 * menu item all end in selectUrl, which stores the addresses and closes the screen.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.TestServerAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.Test;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.CbgHttpRequest;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbg.setting.DefaultSetting;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both taps and long taps on the server list itself. The isChangeCenter flag, read once in
 * onCreate, decides which settings object every later read and write uses.
 */
public class TestSeverActivity extends CbgBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private TestServerAdapter adapter;
    private EditText urlInput;
    /**
     * Boolean intent extra; when absent it counts as false, so the screen edits the current
     * product's settings.
     */
    public static final String KEY_IS_CHANGE_CENTER = "key_is_change_center";
    /**
     * True means the DefaultSetting test URLs are edited and containers labelled "cbg" are shown;
     * false means the current product's setting and identifier are used instead.
     */
    private boolean isChangeCenter;
    /**
     * Static hook checked at the top of each method here. When it is set and ThunderUtil.canDrop
     * accepts the arguments and the method's numeric id, the call goes to ThunderUtil and the
     * normal body is skipped.
     */
    static public Thunder thunder;

    @Override
    protected boolean shouldCheckChannelLogin() {
        // Returns false so this screen does not ask for the channel login check.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 1029)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 1029);
                return;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_server);
        setupToolbar();
        setTitle("选择测试环境新悟空");
        // Must be read before the URL source is chosen below and before loadContainers runs, since
        // both branch on it.
        isChangeCenter = getIntent().getBooleanExtra(KEY_IS_CHANGE_CENTER, false);
        listView = (ListView) findViewById(R.id.lv_test_server);
        urlInput = (EditText) findViewById(R.id.edit_text_input);
        String url;
        String urlHttps;
        if (isChangeCenter) {
            url = DefaultSetting.getInstance().mString_TestServerUrl.value();
            urlHttps = DefaultSetting.getInstance().mString_TestServerUrlHttps.value();
        } else {
            url = mProductFactory.getProductSetting().mString_TestServerUrl.value();
            urlHttps = mProductFactory.getProductSetting().mString_TestServerUrlHttps.value();
        }
        // The field starts with the stored plain HTTP address, so pressing confirm without editing
        // writes that same value to both the HTTP and HTTPS settings.
        urlInput.setText(url);
        adapter = new TestServerAdapter(getContext());
        // The adapter gets both stored addresses before any rows are loaded.
        adapter.setCurrentUrl(url);
        adapter.setCurrentUrlHttps(urlHttps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            static public Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class<?>[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 1025)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 1025);
                        return;
                    }
                }
                // The dialog text shows the address as typed; nothing is checked, so an empty
                // field is accepted too.
                DialogUtil.confirm(getContext(), "确定要将以下地址设置为测试环境地址吗？\n" + urlInput.getText().toString(), new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class<?>[] argTypes = new Class[]{DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 1024)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 1024);
                                return;
                            }
                        }
                        String url = urlInput.getText().toString();
                        // The typed text is used for both addresses. An empty field therefore also
                        // turns the HTTPS switch off in selectUrl, and a non-empty one leaves that
                        // switch as it was.
                        selectUrl(url, url);
                    }
                });
            }
        });
        // The request URL is Test.getHttpUrlBase plus "all_containers?extra_info=0". Both the
        // success and error paths end in loadContainers.
        CbgHttpRequest.getUrl(Test.getHttpUrlBase(this) + "all_containers?extra_info=0", new HashMap<>(), new CbgAsyncHttpResponseHandler(this) {
            static public Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class<?>[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 1026)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 1026);
                        return;
                    }
                }
                try {
                    loadContainers(result);
                } catch (JSONException e) {
                    // A malformed response leaves whatever rows were added before the exception
                    // and shows a toast instead of crashing.
                    e.printStackTrace();
                    ToastUtils.show(getContext(), "json格式错误");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (thunder != null) {
                    Class<?>[] argTypes = new Class[]{ErrorInfo.class};
                    if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 1027)) {
                        ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 1027);
                        return;
                    }
                }
                try {
                    if (errorInfo.result == null || errorInfo.result.length() == 0) {
                        errorInfo.result = new JSONObject();
                        errorInfo.result.put("containersInfo", new JSONArray());
                    }
                    loadContainers(errorInfo.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(getContext(), "json格式错误");
                }
            }
        });
    }

    /**
     * Clears the adapter, appends legacy entries to the fetched array, then adds only the entries
     * whose labels.product equals the build product. Any JSONException propagates to the response
     * handler.
     */
    private void loadContainers(JSONObject result) throws JSONException {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 1030)) {
                ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 1030);
                return;
            }
        }
        adapter.removeAll();
        String buildProduct;
        if (isChangeCenter) {
            // Matches the "cbg" product label that appendLegacyContainers writes when
            // isChangeCenter is true.
            buildProduct = "cbg";
        } else {
            buildProduct = ProductFactory.getCurrent().getIdentifier();
        }
        JSONArray containers = result.optJSONArray("containersInfo");
        // Without a "containersInfo" array, no legacy entries are added either, and the list is
        // simply refreshed empty.
        if (containers != null) {
            // Legacy entries are appended to the same array before the loop, so they pass through
            // the same product filter as fetched entries.
            appendLegacyContainers(containers);
            for (int i = 0; i < containers.length(); i++) {
                // getJSONObject throws if an entry lacks "labels". That stops the whole loop, so
                // later entries are dropped and notifyDataSetChanged is not reached.
                String product = containers.getJSONObject(i).getJSONObject("labels").optString("product");
                if (TextUtils.equals(product, buildProduct)) {
                    adapter.add(containers.getJSONObject(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one container object for each entry of GlobalConfig's mRootUrlConfig, shaped like a
     * fetched one: a name, labels with product, name and desc, and a url object with http_front
     * and https_front. Each one is appended to the given array.
     */
    private void appendLegacyContainers(JSONArray containers) {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{containers}, argTypes, this, thunder, false, 1031)) {
                ThunderUtil.dropVoid(new Object[]{containers}, argTypes, this, thunder, false, 1031);
                return;
            }
        }
        //add legacy server
        if (GlobalConfig.getInstance().mRootUrlConfig != null) {
            for (int i = 0; i < GlobalConfig.getInstance().mRootUrlConfig.length(); i++) {
                try {
                    JSONObject one = GlobalConfig.getInstance().mRootUrlConfig.getJSONObject(i);
                    JSONObject container = new JSONObject();
                    JSONObject label = new JSONObject();
                    if (isChangeCenter) {
                        label.put("product", "cbg");
                    } else {
                        label.put("product", mProductFactory.getIdentifier());
                    }
                    JSONObject url = new JSONObject();
                    String http_front;
                    String httpsFront;
                    if (isChangeCenter) {
                        http_front = GlobalConfig.getInstance().cgiRootUrl.replace(".dev", one.getString("suffix") + ".dev");
                        httpsFront = GlobalConfig.getInstance().httpsCgiRootUrl.replace(".dev", one.getString("suffix") + ".dev");
                    } else {
                        http_front = mProductFactory.Config.cgiRootUrl.replace(".dev", one.getString("suffix") + ".dev");
                        // When the product has no HTTPS root, https_front is stored as an empty
                        // string. Choosing that row later turns the HTTPS switch off in selectUrl.
                        if (!TextUtils.isEmpty(mProductFactory.Config.cgiRootHttpsUrl)) {
                            httpsFront = mProductFactory.Config.cgiRootHttpsUrl.replace(".dev", one.getString("suffix") + ".dev");
                        } else {
                            httpsFront = "";
                        }
                    }
                    url.put("http_front", Test.filterUrlBase(http_front));
                    url.put("https_front", Test.filterUrlBase(httpsFront));
                    label.put("name", String.format("%s", one.getString("name")));
                    label.put("desc", "旧测试环境");
                    container.put("name", "测测试环境会在以后废弃");
                    container.put("labels", label);
                    container.put("url", url);

                    containers.put(container);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 1032)) {
                // Here the hook's result stands in for the menu method's boolean return value.
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 1032);
            }
        }
        // The reset item is always shown in the action bar.
        MenuItem item = menu.add("重置");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            static public Thunder thunder;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (thunder != null) {
                    Class<?>[] argTypes = new Class[]{MenuItem.class};
                    if (ThunderUtil.canDrop(new Object[]{item}, argTypes, this, thunder, false, 1028)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{item}, argTypes, this, thunder, false, 1028);
                    }
                }
                // Empty strings clear both stored addresses and, since urlHttps is empty, also
                // turn off the HTTPS switch.
                selectUrl("", "");
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(position), new Long(id)}, argTypes, this, thunder, false, 1033)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(position), new Long(id)}, argTypes, this, thunder, false, 1033);
                return;
            }
        }
        // Takes the HTTP and HTTPS addresses for the tapped row from the adapter.
        selectUrl(adapter.getItemHttpUrl(position), adapter.getItemHttpsUrl(position));
    }

    /**
     * Writes the pair to whichever settings object isChangeCenter chose, then shows a toast and
     * finishes the activity, so every selection path closes the screen.
     */
    public void selectUrl(String url, String urlHttps) {
        if (thunder != null) {
            Class<?>[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{url, urlHttps}, argTypes, this, thunder, false, 1034)) {
                ThunderUtil.dropVoid(new Object[]{url, urlHttps}, argTypes, this, thunder, false, 1034);
                return;
            }
        }
        if (isChangeCenter) {
            DefaultSetting.getInstance().mString_TestServerUrl.setValue(url);
            DefaultSetting.getInstance().mString_TestServerUrlHttps.setValue(urlHttps);
        } else {
            ProductFactory.getCurrent().getProductSetting().mString_TestServerUrl.setValue(url);
            ProductFactory.getCurrent().getProductSetting().mString_TestServerUrlHttps.setValue(urlHttps);
        }

        // Only an empty HTTPS address changes the switch, and only to off. A non-empty one leaves
        // it unchanged. The switch always lives in DefaultSetting, even when product settings were
        // edited.
        if (TextUtils.isEmpty(urlHttps)) {
            DefaultSetting.getInstance().mBoolean_TestHttpsSwitch.setValue(false);
        }
        ToastUtils.show(getContext(), "切换成功");
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press, so it does not also act as a normal item click.
        return true;
    }
}
