/*
 * Shows one article column: headline articles fetched from "article/kind_detail" for the kind_flag
 * extra, under a header card and a blurred background image. onCreate reads the flag, builds the
 * views in initViews and then calls loadData. RvLoadMoreHelper owns the RecyclerView and the
 * refresh layout, and calls back with the JSON result. onSuccess passes the article list to
 * showArticles, which creates the adapter on first use, and then passes the kind info to
 * showKindInfo, which relies on that adapter. A scroll listener fades in the toolbar, status bar
 * and overlay as the list scrolls over the background image.
 */
package com.netease.cbg.activities;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.headline.library.model.Headline;
import com.netease.cbg.R;
import com.netease.cbg.adapter.HeadlineAdapter;
import com.netease.cbg.helper.RvLoadMoreHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.ColumnHeaderItem;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbgbase.net.ImageHelper;
import com.netease.cbgbase.utils.CollectionUtil;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.utils.JsonUtil;
import com.netease.cbgbase.utils.ToastUtils;
import com.netease.cbgbase.widget.StatusBarView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专栏文章详情
 */
public class ColumnActivity extends CbgBaseActivity {
  /**
   * Used both as the intent extra key and as the request parameter name in loadData.
   */
  public static final String KEY_KIND_FLAG = "kind_flag";
  public static Thunder thunder;
  private RvLoadMoreHelper loadMoreHelper;
  /**
   * Null until the first non-null article list reaches showArticles.
   */
  private HeadlineAdapter headlineAdapter;

  /**
   * Its measured height is the scroll distance at which the header becomes fully opaque.
   */
  private ImageView topBgImage;

  /** Opens the column of kindFlag in the game. */
  public static void startActivity(android.content.Context context, com.netease.cbg.common.ProductFactory productFactory, String kindFlag) {
    // Also stores the product identifier under "product", so productFactory must not be null.
    context.startActivity(new android.content.Intent(context, ColumnActivity.class).putExtra(KEY_KIND_FLAG, kindFlag)
        .putExtra("product", productFactory.getIdentifier()));
  }

  /**
   * Read from the intent and sent unchanged as a request parameter; null if the extra was not
   * supplied.
   */
  private String kindFlag;

  /**
   * Created on the first non-null kind info, attached to the list as its header, and reused on
   * later loads.
   */
  private ColumnHeaderItem headerItem;
  private ImageView toolbarIcon;
  private TextView toolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (thunder != null) {
      Class[] parameterTypes = {Bundle.class};
      if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 325)) {
        ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 325);
        return;
      }
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_column);

    kindFlag = getIntent().getStringExtra(KEY_KIND_FLAG);
    setupToolbar();
    // Clears the default title; the column name is shown later in the separate toolbarTitle view.
    setTitle("");

    initViews();

    loadData();
  }

  private void initViews() {
    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 326)) {
      ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 326);
      return;
    }
    // Declared final because the anonymous scroll listener below captures these views.
    final StatusBarView statusBarView = (StatusBarView) findViewById(R.id.status_bar);

    toolbarIcon = (ImageView) findViewById(R.id.iv_toolbar_icon);
    topBgImage = (ImageView) findViewById(R.id.iv_column_top_bg);
    toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
    final View viewLayer = findViewById(R.id.view_layer);
    final View toolbarLayout = findViewById(R.id.layout_toolbar);

    loadMoreHelper = new RvLoadMoreHelper(this, true);
    loadMoreHelper.initView();
    loadMoreHelper.getRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      public static Thunder thunder;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (thunder != null) {
          Class[] parameterTypes = {RecyclerView.class, int.class};
          if (ThunderUtil.canDrop(new Object[]{recyclerView, new Integer(newState)}, parameterTypes, this, thunder, false, 320)) {
            ThunderUtil.dropVoid(new Object[]{recyclerView, new Integer(newState)}, parameterTypes, this, thunder, false, 320);
            return;
          }
        }
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (thunder != null) {
          Class[] parameterTypes = {RecyclerView.class, int.class, int.class};
          if (ThunderUtil.canDrop(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, parameterTypes, this, thunder, false, 321)) {
            ThunderUtil.dropVoid(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, parameterTypes, this, thunder, false, 321);
            return;
          }
        }
        super.onScrolled(recyclerView, dx, dy);

        // Skipped before layout, when the height is 0 and the division would give Infinity or NaN.
        // For example, an offset of 150 px over a 300 px image gives an alpha of 0.5.
        if (topBgImage.getHeight() > 0) {
          // 计算滚动偏移跟背景图高度的比，来实现头部透明度
          setHeaderAlpha(1.0f * loadMoreHelper.getRecycleView().computeVerticalScrollOffset() / topBgImage.getHeight());
        }
      }

      private void setHeaderAlpha(float fraction) {
        if (thunder != null) {
          Class[] parameterTypes = {float.class};
          if (ThunderUtil.canDrop(new Object[]{new Float(fraction)}, parameterTypes, this, thunder, false, 322)) {
            ThunderUtil.dropVoid(new Object[]{new Float(fraction)}, parameterTypes, this, thunder, false, 322);
            return;
          }
        }
        // Clamps to [0, 1]: scrolling past the image gives values above 1, which become 1.0, and
        // negative values become 0.
        fraction = Math.min(1.0f, Math.max(0.0f, fraction));
        toolbarLayout.setAlpha(fraction);
        statusBarView.setAlpha(fraction);
        viewLayer.setAlpha(fraction);
      }
    });

    CbgRefreshLayout cbgRefreshLayout = loadMoreHelper.getCbgRefreshLayout();
    // The refresh pull is capped at 90 dp, converted to pixels for this device.
    cbgRefreshLayout.setPullMaxHeight(DimenUtil.dip2px(getContext(), 90.0f));
    cbgRefreshLayout.setPullViewBackground(R.color.transparent);
    cbgRefreshLayout.setPullTextColor(getResources().getColor(R.color.color_white));
  }

  private void loadData() {
    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 327)) {
      ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 327);
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("max_card_type", "7");
    params.put(KEY_KIND_FLAG, kindFlag);
    loadMoreHelper.loadData("article/kind_detail", params, new RvLoadMoreHelper.CallbackResultListener() {
      public static Thunder thunder;

      @Override
      public void onSuccess(JSONObject result, int total) {
        if (thunder != null) {
          Class[] parameterTypes = {JSONObject.class, int.class};
          if (ThunderUtil.canDrop(new Object[]{result, new Integer(total)}, parameterTypes, this, thunder, false, 323)) {
            ThunderUtil.dropVoid(new Object[]{result, new Integer(total)}, parameterTypes, this, thunder, false, 323);
            return;
          }
        }
        try {
          // getJSONObject throws if "result" is missing, which sends control to the catch block
          // below.
          JSONObject resultObj = result.getJSONObject("result");
          String articleList = resultObj.optString("article_list");
          // Articles must be shown first, because showKindInfo uses the adapter that showArticles
          // creates.
          showArticles(JsonUtil.parseList(articleList, Headline[].class));
          String kindInfo = resultObj.optString("kind_info");
          Headline.KindInfo kind = JsonUtil.parse(kindInfo, Headline.KindInfo.class);
          showKindInfo(kind);
        } catch (Exception e) {
          // Any parse failure resets the loader's error state and leaves the list unchanged.
          loadMoreHelper.errorReset();
          e.printStackTrace();
        }
      }

      @Override
      public void onError(ErrorInfo error) {
        if (thunder != null) {
          Class[] parameterTypes = {ErrorInfo.class};
          if (ThunderUtil.canDrop(new Object[]{error}, parameterTypes, this, thunder, false, 324)) {
            ThunderUtil.dropVoid(new Object[]{error}, parameterTypes, this, thunder, false, 324);
            return;
          }
        }
        ToastUtils.show(getContext(), "网络连接异常，请检查后重试", 1);
      }
    });
  }

  private void showKindInfo(Headline.KindInfo kind) {
    if (thunder != null) {
      Class[] parameterTypes = {Headline.KindInfo.class};
      if (ThunderUtil.canDrop(new Object[]{kind}, parameterTypes, this, thunder, false, 328)) {
        ThunderUtil.dropVoid(new Object[]{kind}, parameterTypes, this, thunder, false, 328);
        return;
      }
    }
    // A null kind leaves the header and toolbar as they are.
    if (kind == null) return;

    // On first use the header is created, attached to the RecyclerView, and the adapter is told to
    // offset for it; later calls only refresh its data.
    if (headerItem == null) {
      headerItem = new ColumnHeaderItem();
      loadMoreHelper.getRecycleView().setHeaderItem(headerItem);
      headlineAdapter.setHasHeader(true);
    }
    headerItem.setData(kind);

    ImageHelper.ImageConfig config = new ImageHelper.ImageConfig(topBgImage, kind.kind_image)
        .setCache(true)
        .setAnimation(true)
        .setBlur(6, 10);
    ImageHelper.getInstance().display(config);
    ImageHelper.getInstance().displayCircle(toolbarIcon, kind.kind_image);
    toolbarTitle.setText(kind.kind_name);
    // The header's empty view appears only when the adapter holds no articles.
    if (CollectionUtil.isEmpty(headlineAdapter.getDatas())) {
      headerItem.setEmptyViewVisible(true);
    } else {
      headerItem.setEmptyViewVisible(false);
    }

    // Needed so that header data and empty-view changes reach the list.
    headlineAdapter.notifyDataSetChanged();
  }

  private void showArticles(List<Headline> articleList) {
    if (thunder != null) {
      Class[] parameterTypes = {List.class};
      if (ThunderUtil.canDrop(new Object[]{articleList}, parameterTypes, this, thunder, false, 329)) {
        ThunderUtil.dropVoid(new Object[]{articleList}, parameterTypes, this, thunder, false, 329);
        return;
      }
    }
    // A null list is ignored, so the adapter is not created on that call.
    if (articleList == null) return;
    // The first page creates the adapter around the list and hides the column label on each item;
    // later pages are appended through the helper.
    if (headlineAdapter == null) {
      headlineAdapter = new HeadlineAdapter(this, articleList);
      loadMoreHelper.setAdapter(headlineAdapter);
      headlineAdapter.setShowColumn(false);
    } else {
      loadMoreHelper.addAllData(articleList);
    }
    loadMoreHelper.successReset();
    // A page with fewer than 15 items is treated as the last one. If 0 items arrive and the
    // adapter is still empty, the empty state is shown; if 8 arrive after earlier pages, "no more
    // data" is set. With 15 or more items, further loading stays enabled.
    if (articleList.size() < 15) {
      if (CollectionUtil.isEmpty(headlineAdapter.getDatas())) {
        loadMoreHelper.setDataEmpty();
      } else {
        loadMoreHelper.setNotMoreData();
      }
    }
  }
}
