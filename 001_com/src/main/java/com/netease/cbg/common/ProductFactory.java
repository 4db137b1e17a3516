package com.netease.cbg.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.BooleanSetting;
import com.netease.cbg.setting.StringSetting;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One game of the marketplace ("product"): its name, its config, its server address and the area
 * and server that the user chose in it. The games are listed in the asset products.json; the one
 * that the user chose last is the current one.
 */
public class ProductFactory {
    private static final String PRODUCTS_FILE = "products.json";
    private static final String RECENT_PREFS = "recent_login_game";
    private static Map<String, ProductFactory> sProducts;

    private final String identifier;
    private final String gameName;
    public final ConfigData Config;
    public final HttpClient Http;
    public final SessionData Session;
    private final ProductSetting productSetting;
    private com.netease.loginapi.GameDownloadHelper downloadHelper;

    ProductFactory(JSONObject json) {
        identifier = json.optString("identifier");
        gameName = json.optString("name");
        String root = Test.getHttpUrlBase(CbgApp.getContext());
        String httpsRoot = Test.getHttpsUrlBase(CbgApp.getContext());
        Config = new ConfigData(json.optJSONObject("config"), root + identifier + "/", httpsRoot + identifier + "/");
        productSetting = new ProductSetting(identifier);
        // The game's address is read at each request, so a test server picked in the debug tools
        // (Test) takes effect at once.
        Http = new HttpClient(Config.cgiRootUrl, Config.cgiRootHttpsUrl) {
            @Override
            public String getBaseUrl() {
                return Test.getHttpUrlBase(CbgApp.getContext()) + identifier + "/";
            }

            @Override
            public String getHttpsBaseUrl() {
                return Test.getHttpsUrlBase(CbgApp.getContext()) + identifier + "/";
            }
        };
        Session = new SessionData(identifier);
    }

    /** Adds a game that products.json lacks, for this run (the debug tools' test games). */
    public static synchronized void addTestGame(String identifier, String name) throws org.json.JSONException {
        getAll();
        sProducts.put(identifier, new ProductFactory(new JSONObject().put("identifier", identifier).put("name", name)));
    }

    /** All games, in the order of products.json. */
    public static synchronized List<ProductFactory> getAll() {
        if (sProducts == null) {
            sProducts = new LinkedHashMap<>();
            try {
                JSONArray array = new JSONArray(readAsset(PRODUCTS_FILE));
                for (int i = 0; i < array.length(); i++) {
                    ProductFactory product = new ProductFactory(array.getJSONObject(i));
                    sProducts.put(product.identifier, product);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + PRODUCTS_FILE, e);
            }
        }
        return new ArrayList<>(sProducts.values());
    }

    private static String readAsset(String name) throws IOException {
        try (InputStream in = CbgApp.getContext().getAssets().open(name)) {
            return new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** The game with this identifier, or null. */
    public static ProductFactory getProduct(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }
        getAll();
        return sProducts.get(identifier);
    }

    public static ProductFactory getInstance(String identifier) {
        return getProduct(identifier);
    }

    public static ProductFactory getByIdentifier(String identifier) {
        return getProduct(identifier);
    }

    public static ProductFactory getByProduct(String identifier) {
        return getProduct(identifier);
    }

    /** The game the user chose last, or null before any is chosen. */
    public static ProductFactory getCurrent() {
        return getProduct(SettingData.getCurrentIdentifier());
    }

    public static String getCurrentProductName() {
        ProductFactory current = getCurrent();
        return current == null ? null : current.getIdentifier();
    }

    /** Remembers when the user last entered a game. */
    public static void setRecentLoginGame(String identifier, long time) {
        CbgApp.getContext().getSharedPreferences(RECENT_PREFS, Context.MODE_PRIVATE)
                .edit().putLong(identifier, time).apply();
    }

    /** When the user last entered the game, or 0. */
    public static long getRecentLoginGame(String identifier) {
        return CbgApp.getContext().getSharedPreferences(RECENT_PREFS, Context.MODE_PRIVATE)
                .getLong(identifier, 0);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getGameName() {
        return gameName;
    }

    public HttpClient getHttp() {
        return Http;
    }

    /** Turns a page path of this game into the page's address on its server; full addresses stay. */
    public final UrlProcessor urlProcessor = new UrlProcessor();

    public class UrlProcessor {
        public String process(String url) {
            return url == null || url.startsWith("http://") || url.startsWith("https://") ? url : Http.getUrl(url);
        }
    }

    public ProductSetting getProductSetting() {
        return productSetting;
    }

    /** Downloads this game's APK (GameDownloadPageActivity). */
    public synchronized com.netease.loginapi.GameDownloadHelper getDownloadHelper() {
        if (downloadHelper == null) {
            downloadHelper = new com.netease.loginapi.GameDownloadHelper();
        }
        return downloadHelper;
    }

    /** The loader of this game's advertises (front-page ad data); one per game. */
    public ProductAdvertiseLoader getProductAdvertiseLoader() {
        return ProductAdvertiseLoader.of(this);
    }

    /**
     * Text of one of this game's static files (overall_search.json and the like): the copy that
     * ProductResourceHandler downloaded, else the one kept by StaticFileManager, or null.
     */
    public String readConfigFile(String name) {
        String text = com.netease.cbg.config.ProductResourceHandler.INSTANCE.loadProductConfig(identifier, name);
        return text != null ? text : com.netease.cbgbase.staticfiles.StaticFileManager.getInstance().readFile(identifier, name);
    }

    /** The game has an auto_config.json among its static files (products.json "has_auto_config"). */
    public boolean hasAutoConfig() {
        return Config.hasAutoConfig;
    }

    /** The game can use the second kind filter tree (products.json "support_kind_tree_v2"). */
    public boolean supportsKindTreeV2() {
        return Config.supportsKindTreeV2;
    }

    public boolean isXy2() {
        return "xy2".equals(identifier);
    }

    public boolean isXyqStyle() {
        return "xyq".equals(identifier) || Config.xyqStyle;
    }

    /** The game's item screens have the newer (xyq-style) look. */
    public boolean isNewStyle() {
        return isXyqStyle();
    }

    /** The game's requests of game data (its friends and the like) go to the root API, not app-api. */
    public boolean useRootApi() {
        return !isNewStyle();
    }

    public LocalStore getLocalStore() {
        return new LocalStore(this);
    }

    private com.netease.cbg.condition.ConditionFactory conditionFactory;

    /** Builds this game's search conditions from their JSON configs. */
    public synchronized com.netease.cbg.condition.ConditionFactory getConditionFactory() {
        if (conditionFactory == null) {
            conditionFactory = new com.netease.cbg.condition.ConditionFactory();
        }
        return conditionFactory;
    }

    public AutoTopicFilterConfig getAutoTopicFilterConfig() {
        return new AutoTopicFilterConfig(this);
    }

    private com.netease.cbg.config.ProductConfigKt productConfig;

    /** This game's config groups, read from the function config (see BaseConfig). */
    public synchronized com.netease.cbg.config.ProductConfigKt getConfig() {
        if (productConfig == null) {
            productConfig = new com.netease.cbg.config.ProductConfigKt(identifier);
        }
        return productConfig;
    }

    public com.netease.cbg.config.ProductConfigKt getProductConfig() {
        return getConfig();
    }

    /** The signed-in user's counters in this game (the "me" tab). */
    /** The signed-in user's data (wallet balances and the like) and its refreshing. */
    public UserData getUserDataManager() {
        return UserData.get();
    }

    public UserLoader getUserLoader() {
        return UserLoader.of(this);
    }

    /** The roles of the signed-in account in this game. */
    public RoleManager getRoleManager() {
        return RoleManager.of(this);
    }

    public UserLoader.SubscribeUserData getSubscribeUserData() {
        return new UserLoader.SubscribeUserData(getUserLoader());
    }

    /** The user's subscription rights in this game (from the user data). */
    public UserLoader.SubscribeUserData getSubscribeManager() {
        return getSubscribeUserData();
    }

    /** This game's function config, as the server last sent it. */
    public com.netease.cbg.config.ProductConfigKt getRemoteConfig() {
        return getConfig();
    }

    public UserLoader.RedPointChecker getRedPointChecker() {
        return new UserLoader.RedPointChecker(getUserLoader());
    }

    /** Addresses of this game's pages and requests (getUrl(path)). */
    public HttpClient getUrlConfig() {
        return Http;
    }

    public com.netease.cbg.pay.PayHelper.PayConfig getPayConfig() {
        return new com.netease.cbg.pay.PayHelper.PayConfig(this);
    }

    /** The game's icon: game_icon of its function config, or "" without one. */
    public String getGameIconUrl() {
        return new configitem.StringConfig("game_icon", getConfig()).value();
    }

    /** Whether this game's trades go through a logged-in game role (role_login). */
    public boolean isRoleLogin() {
        return getConfig().getForceRoleLogin() || new configitem.BooleanConfig("role_login", getConfig()).value();
    }

    /** The id the pay platform knows this game by, given with each payment: its identifier. */
    public String getPayAppId() {
        return identifier;
    }

    // server picker

    /** The servers last chosen in this game's server picker. */
    public ServerHistory getServerHistory() {
        return ServerHistory.of(this);
    }

    /** This game's areas and servers (its static server_group_info.json). */
    public ServerListManager getServerListManager() {
        return new ServerListManager(this);
    }

    /** Only the whole server can be picked in this game (whole_server_only of its config). */
    public boolean isWholeServerOnly() {
        return new configitem.BooleanConfig("whole_server_only", getConfig()).value();
    }

    /** This game's picker offers the whole server besides areas (whole_server_product). */
    public boolean isWholeServerProduct() {
        return new configitem.BooleanConfig("whole_server_product", getConfig()).value();
    }

    /** Whether the authorization page offers this game's extra setting. */
    public boolean isExtraSettingSupported() {
        return new configitem.BooleanConfig("extra_setting_supported", getConfig()).value();
    }

    /** This game's areas are picked by group (area_group_product of its config). */
    public boolean isAreaGroupProduct() {
        return new configitem.BooleanConfig("area_group_product", getConfig()).value();
    }

    /** This game's server list has more than one area group. */
    public boolean hasAreaGroup() {
        org.json.JSONArray groups = getServerListManager().getServerGroupJson();
        return groups != null && groups.length() > 1;
    }

    /** This game's cross-game buying activity. */
    public CrossBuyManager getCrossBuyManager() {
        return new CrossBuyManager(this);
    }

    private AiAssistantManager aiAssistantManager;

    /** This game's AI assistant. */
    public synchronized AiAssistantManager getAiAssistantManager() {
        if (aiAssistantManager == null) {
            aiAssistantManager = new AiAssistantManager(this);
        }
        return aiAssistantManager;
    }

    /** This game's advertises. */
    public ProductAdvertiseLoader getAdvertiseManager() {
        return getProductAdvertiseLoader();
    }

    private BrowseHistory browseHistory;
    private BrowseHistory xyqBrowseHistory;

    /** The items the user looked at recently in this game. */
    public synchronized BrowseHistory getBrowseHistory() {
        if (browseHistory == null) {
            browseHistory = new BrowseHistory("browse_history_" + identifier);
        }
        return browseHistory;
    }

    /** The items looked at recently in this game's xyq-style pages (kept apart from the others). */
    public synchronized BrowseHistory getXyqBrowseHistory() {
        if (xyqBrowseHistory == null) {
            xyqBrowseHistory = new BrowseHistory("xyq_browse_history_" + identifier);
        }
        return xyqBrowseHistory;
    }

    /** The me tab's banners of this game: its advertises of the slot "mine_banner". */
    public com.netease.cbg.config.MineAdvertiseConfig getAdvertiseConfig() {
        final ProductAdvertiseLoader loader = getProductAdvertiseLoader();
        return new com.netease.cbg.config.MineAdvertiseConfig() {
            @Override
            public List<com.netease.cbgbase.advertise.Advertise> getMineBannerList() {
                return loader.getAdvertises("mine_banner");
            }
        };
    }

    /** How this game's lists show their item rows. */
    public com.netease.cbg.viewholder.ViewHolderFactory.ViewConfig getViewConfig() {
        return new com.netease.cbg.viewholder.ViewHolderFactory.ViewConfig(com.netease.cbg.R.layout.item_main_home_equip);
    }

    /** The settings kept for one game. */
    public static class ProductSetting {
        public final StringSetting mString_mLastUserChannel;
        public final StringSetting mString_TestServerUrl;
        public final StringSetting mString_TestServerUrlHttps;
        /** The search-discover keywords given for this game (else search_discover.json). */
        public final StringSetting searchDiscoverItem;
        /** The downloaded game APK's version followed by its MD5 (GameDownloadHelper). */
        public final StringSetting gameApkDownloadRecord;
        /** The authorization page's primary and secondary user switches. */
        public final BooleanSetting primarySwitch;
        public final BooleanSetting secondarySwitch;

        ProductSetting(String identifier) {
            String prefs = "product_setting_" + identifier;
            mString_mLastUserChannel = new StringSetting(prefs, "last_user_channel", "");
            mString_TestServerUrl = new StringSetting(prefs, "test_server_url", "");
            mString_TestServerUrlHttps = new StringSetting(prefs, "test_server_url_https", "");
            searchDiscoverItem = new StringSetting(prefs, "search_discover", "");
            gameApkDownloadRecord = new StringSetting(prefs, "game_apk_download_record", "");
            primarySwitch = new BooleanSetting(prefs, "primary_switch", false);
            secondarySwitch = new BooleanSetting(prefs, "secondary_switch", false);
        }
    }

    /** A yes/no value of a game's config. */
    public static class Flag {
        private final boolean value;

        Flag(boolean value) {
            this.value = value;
        }

        public boolean isTrue() {
            return value;
        }
    }

    /** A text value of a game's config. */
    public static class Text {
        private final String value;

        Text(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public boolean isEmpty() {
            return TextUtils.isEmpty(value);
        }
    }

    /** A game's config, read from its "config" object in products.json. */
    public static class ConfigData {
        public final String cgiRootUrl;
        public final String cgiRootHttpsUrl;
        public final Flag mBoolean_IsNewMainHome;
        public final Flag mBoolean_IsNewMainHomeV2;
        public final Flag mBoolean_IsNewMainHomeV4;
        public final Flag mBoolean_SupportCbgWallet;
        public final Flag mBoolean_CanUseCbgWallet;
        public final Text mString_GameServiceMobile;
        public final Text mString_WalletBalanceTip;
        public final Text mString_WalletHelp;
        public final Text mString_WalletHelpTip;
        public final Text mString_WalletHelpUrl;
        /** The address of the game's web search page, or null when it has none. */
        public final String overallSearchPage;
        public final boolean nativeOverallSearch;
        public final boolean showKeywordSearch;
        public final boolean mIsGuessYouLike;
        public final boolean showEquipBasicAttrs;
        public final boolean xyqStyle;
        public final boolean hasAutoConfig;
        public final boolean supportsKindTreeV2;
        public final String mMoveHelpUrl;
        public final String mHeadLineTitle;
        public final String mHeadlineKingFlag;

        ConfigData(JSONObject json, String cgiRootUrl, String cgiRootHttpsUrl) {
            if (json == null) {
                json = new JSONObject();
            }
            this.cgiRootUrl = cgiRootUrl;
            this.cgiRootHttpsUrl = cgiRootHttpsUrl;
            mBoolean_IsNewMainHome = new Flag(json.optBoolean("is_new_main_home"));
            mBoolean_IsNewMainHomeV2 = new Flag(json.optBoolean("is_new_main_home_v2"));
            mBoolean_IsNewMainHomeV4 = new Flag(json.optBoolean("is_new_main_home_v4"));
            mBoolean_SupportCbgWallet = new Flag(json.optBoolean("support_cbg_wallet"));
            mBoolean_CanUseCbgWallet = new Flag(json.optBoolean("can_use_cbg_wallet"));
            mString_GameServiceMobile = new Text(json.optString("game_service_mobile"));
            mString_WalletBalanceTip = new Text(json.optString("wallet_balance_tip"));
            mString_WalletHelp = new Text(pageUrl(json.optString("wallet_help")));
            mString_WalletHelpTip = new Text(json.optString("wallet_help_tip"));
            mString_WalletHelpUrl = new Text(pageUrl(json.optString("wallet_help_url")));
            overallSearchPage = json.optString("overall_search_page", null);
            nativeOverallSearch = json.optBoolean("native_overall_search");
            showKeywordSearch = json.optBoolean("show_keyword_search");
            mIsGuessYouLike = json.optBoolean("guess_you_like");
            showEquipBasicAttrs = json.optBoolean("show_equip_basic_attrs");
            xyqStyle = json.optBoolean("xyq_style");
            hasAutoConfig = json.optBoolean("has_auto_config");
            supportsKindTreeV2 = json.optBoolean("support_kind_tree_v2");
            mMoveHelpUrl = json.optString("move_help_url");
            mHeadLineTitle = json.optString("headline_title");
            mHeadlineKingFlag = json.optString("headline_kind_flag");
        }

        /** A page of the config: a path is taken under the game's address, an address as it is. */
        private String pageUrl(String url) {
            return url.isEmpty() || url.contains("://") ? url : cgiRootUrl + url;
        }
    }

    /** The area and server that the user chose in a game, kept across runs. */
    public static class SessionData {
        private final SharedPreferences prefs;

        SessionData(String identifier) {
            prefs = CbgApp.getContext().getSharedPreferences("session_" + identifier, Context.MODE_PRIVATE);
        }

        /** 0 until a server is chosen. */
        public int getServerId() {
            return prefs.getInt("server_id", 0);
        }

        public String getServerName() {
            return prefs.getString("server_name", "");
        }

        public int getAreaId() {
            return prefs.getInt("area_id", 0);
        }

        public String getAreaName() {
            return prefs.getString("area_name", "");
        }

        /** The chosen server as a JSON array of {areaid, area_name, serverid, server_name}. */
        public String getServerItemsJson() {
            if (getServerId() == 0) {
                return "[]";
            }
            try {
                JSONObject item = new JSONObject().put("areaid", getAreaId()).put("area_name", getAreaName())
                        .put("serverid", getServerId()).put("server_name", getServerName());
                return new JSONArray().put(item).toString();
            } catch (JSONException e) {
                return "[]";
            }
        }

        public Editor setAreaId(int areaId) {
            return new Editor(prefs.edit()).setAreaId(areaId);
        }

        /** Changes to the chosen area and server, kept by save(). */
        public static class Editor {
            private final SharedPreferences.Editor editor;

            Editor(SharedPreferences.Editor editor) {
                this.editor = editor;
            }

            public Editor setAreaId(int areaId) {
                editor.putInt("area_id", areaId);
                return this;
            }

            public Editor setAreaName(String areaName) {
                editor.putString("area_name", areaName);
                return this;
            }

            public Editor setServerId(int serverId) {
                editor.putInt("server_id", serverId);
                return this;
            }

            public Editor setServerName(String serverName) {
                editor.putString("server_name", serverName);
                return this;
            }

            public void save() {
                editor.apply();
            }
        }
    }
}
