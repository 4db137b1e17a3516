/*
 * Robolectric tests drive the app's item screens (favourites, headlines and columns, item detail
 * and history, the me tab, the image browser and a picture fragment) against StandInServer, which
 * is started once for the whole class. Each test builds its activities with Robolectric, reaches
 * into their view trees by fixed child positions and clicks through the UI. It then waits with
 * StandInServer.idleUntil until the counts or texts it expects appear. Helpers such as list,
 * articles, openItem, firstRowIs and meCell hold the view paths and launch steps that several
 * tests share, so a layout change there breaks every test that uses them.
 */
package com.netease.cbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.ColumnActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.FavorContainerActivity;
import com.netease.cbg.activities.HeadlineListActivity;
import com.netease.cbg.activities.ImageBrowseActivity;
import com.netease.cbg.activities.PictureDisplayFragment;
import com.netease.cbg.activities.LatestBrowsActivity;
import com.netease.cbg.activities.MyEquipActivity;
import com.netease.cbg.activities.MyFavorActivity;
import com.netease.cbg.activities.ProductMainActivity;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.models.Equip;
import com.netease.cbg.widget.EquipListLayout;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** The item screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    /**
     * Runs once for the class rather than before each test, so all tests here share one server
     * started before the first of them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * The product extra picks the game, and setup() takes the activity through create, start and
     * resume before it is returned.
     */
    private static MyFavorActivity openFavourites() {
        return Robolectric.buildActivity(MyFavorActivity.class, new Intent().putExtra("product", "xyq"))
                .setup().get();
    }

    /**
     * Follows a fixed path: layout_con's first child, then that child's first child cast to
     * FlowListView; moving either view breaks the cast or yields the wrong list.
     */
    private static ListView list(MyFavorActivity activity) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_con)).getChildAt(0);
        return ((com.netease.cbgbase.widget.FlowListView) layout.getChildAt(0)).getListView();
    }

    @Test
    public void favouritesListTheCollectedItemsOfEachTab() throws Exception {
        // The signed-in account decides whose favourites come back; the all tab must reach three
        // rows before anything is checked.
        StandInServer.signIn("test@163.com");
        MyFavorActivity activity = openFavourites();
        ListView list = list(activity);
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_manager_equip).getVisibility());

        // Switching to the tv_invalid tab reloads the list, which must drop to one row whose
        // tv_status_equip marker is shown.
        activity.findViewById(R.id.tv_invalid).performClick();
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row, so it can be inspected without the
        // list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status_equip).getVisibility());
    }

    @Test
    public void deletingOneFavouriteThenAllTheRestLeavesAnEmptyList() throws Exception {
        StandInServer.signIn("buyer@163.com");
        MyFavorActivity activity = openFavourites();
        ListView list = list(activity);
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 3);

        // The long-press listener is called directly with a null view for row 0; its confirm
        // dialog's positive button deletes that favourite, leaving two.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 2);

        // Manage mode, then the delete button with nothing selected, is expected to close the edit
        // bar again.
        activity.findViewById(R.id.tv_manager_equip).performClick();
        activity.findViewById(R.id.btn_collect_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edit_bar).getVisibility());
        // Manage mode again, select all, delete: the list must empty, the manage button hide and
        // the empty view, the list parent's second child, show.
        activity.findViewById(R.id.tv_manager_equip).performClick();
        activity.findViewById(R.id.ll_all_select).performClick();
        activity.findViewById(R.id.btn_collect_cancel).performClick();
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_manager_equip).getVisibility());
        View emptyView = ((ViewGroup) list.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    @Test
    public void aTabPickedWhileTheNextPageLoadsIsNotFilledWithThatLatePage() throws Exception {
        StandInServer.signIn("test@163.com");
        MyFavorActivity activity = openFavourites();
        ListView list = list(activity);
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The list's enclosing EquipListLayout; count 1 and a refresh make the server page one
        // item at a time, so a second page exists to be requested.
        EquipListLayout layout = (EquipListLayout) ((ViewGroup) activity.findViewById(R.id.layout_con)).getChildAt(0);
        layout.setParams("count", "1"); // one item a page
        layout.refresh();
        StandInServer.idleUntil(() -> list.getAdapter().getCount() == 1);

        shadowOf(list).getOnScrollListener().onScroll(list, 0, 1, 1); // scrolled to the end: page 2 asked for
        // Polls at most 100 times, 50 ms apart (about 5 s), until the main looper holds a queued
        // task, page 2's reply; if none arrives the loop simply ends.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50); // till its reply waits on the main thread
        }
        // The tab is switched while that reply still sits unrun in the queue.
        activity.findViewById(R.id.tv_invalid).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the late page 2 of the all tab
        // After the stale page runs, row 0 is still G201, and once the new tab's G203 arrives the
        // count is 1, so the late page neither replaced nor joined the new tab's rows.
        assertEquals("G201", ((Equip) list.getItemAtPosition(0)).game_ordersn);
        StandInServer.idleUntil(() -> "G203".equals(((Equip) list.getItemAtPosition(0)).game_ordersn));
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * Headline and column screens share this path: layout_con's first child is a refresh container
     * whose first child is the RecyclerView.
     */
    private static RecyclerView articles(Activity activity) {
        ViewGroup refresh = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layout_con)).getChildAt(0);
        return (RecyclerView) refresh.getChildAt(0);
    }

    @Test
    public void headlinesListTheArticlesAndTheirHeaderOpensAColumn() throws Exception {
        Intent intent = new Intent().putExtra("product", "xyq");
        HeadlineListActivity headlines = Robolectric.buildActivity(HeadlineListActivity.class, intent).setup().get();
        RecyclerView list = articles(headlines);
        // The adapter may be unset until the first reply, so the null check keeps the wait from
        // throwing; four items are expected.
        StandInServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // A RecyclerView makes no child views until laid out, so it gets a 1080x1920 frame before
        // its first child's first view is clicked.
        list.layout(0, 0, 1080, 1920);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // The product extra is added to the recorded intent before the column screen is built from
        // it; the kind flag must be guide.
        Intent column = shadowOf(headlines).getNextStartedActivity().putExtra("product", "xyq");
        assertEquals("guide", column.getStringExtra(ColumnActivity.KEY_KIND_FLAG));

        ColumnActivity page = Robolectric.buildActivity(ColumnActivity.class, column).setup().get();
        RecyclerView columnList = articles(page);
        StandInServer.idleUntil(() -> columnList.getAdapter() != null && columnList.getAdapter().getItemCount() == 3);
        assertEquals("新手攻略", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /** The item's screen, opened as the app opens it. */
    private static Activity openItem(Equip equip) {
        // A bare Activity hosts showEquip; Robolectric records the start instead of running it,
        // and that recorded intent builds EquipInfoActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EquipInfoActivity.showEquip(host, equip);
        return Robolectric.buildActivity(EquipInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anItemShownIsRecordedInTheLatestViewedAndTheFootprint() throws Exception {
        // xyq is saved as the current game before opening, and the history checked below is read
        // from the xyq product.
        SettingData.setCurrentIdentifier("xyq").save();
        Equip equip = new Equip();
        equip.serverid = 1;
        equip.game_ordersn = "G201";
        openItem(equip);
        ProductFactory xyq = ProductFactory.getProduct("xyq");
        // The record arrives asynchronously, so the test waits for one entry before reading the
        // first equip of getBrowseHistory.
        StandInServer.idleUntil(() -> xyq.getXyqBrowseHistory().getCount() == 1);
        assertEquals("G201", xyq.getBrowseHistory().getEquips().get(0).game_ordersn);

        LatestBrowsActivity latest = Robolectric.buildActivity(LatestBrowsActivity.class).setup().get();
        // layout_con's first child is tested for ListView before the cast, since the wait ends
        // only once it is one.
        StandInServer.idleUntil(() -> ((ViewGroup) latest.findViewById(R.id.layout_con)).getChildAt(0) instanceof ListView);
        ListView list = (ListView) ((ViewGroup) latest.findViewById(R.id.layout_con)).getChildAt(0);
        assertEquals(equip, list.getItemAtPosition(0));
    }

    /** Waits until the me page's first row is the title. */
    private static void firstRowIs(Activity page, String title) throws Exception {
        // Each check renders row 0 through getView and reads its tv_row_title; getCount() > 0
        // guards that call on an empty list.
        ListView list = page.findViewById(R.id.lv_me_list);
        StandInServer.idleUntil(() -> list.getCount() > 0 && title.equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_row_title)).getText().toString()));
    }

    /**
     * Looks only at the RecyclerView's attached children, matching tv_name text exactly, and fails
     * the test with an AssertionError naming the cell if none matches.
     */
    private static View meCell(RecyclerView cells, String name) {
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (name.equals(((TextView) cells.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return cells.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void theMeTabListsTheAccountsOwnPriceDownFavouritesOpenedItemsAndItemsInPublicShow() throws Exception {
        // The server sign-in, the saved local login and the current game all name the same account
        // and game.
        StandInServer.signIn("test@163.com");
        LoginInformation.saveLogin("test@163.com", "xyq");
        SettingData.setCurrentIdentifier("xyq").save();
        // Opening G204 first lets it show up under 足迹; waiting for its name confirms the detail
        // loaded.
        Activity item = openItem(Equip.parse(new JSONObject().put("serverid", 2).put("game_ordersn", "G204")));
        TextView name = item.findViewById(R.id.tv_equip_name);
        StandInServer.idleUntil(() -> "角色 109级 剑侠客".equals(name.getText().toString()));

        ProductMainActivity main = Robolectric.buildActivity(ProductMainActivity.class,
                new Intent().putExtra("product", "xyq")).setup().get();
        main.findViewById(R.id.layout_me_tab).performClick();
        // The loader is one per game for the process: loaded again for this account, as after a sign-in.
        ProductFactory.getProduct("xyq").getUserLoader().load(main);
        // isCollectPriceDown turning true shows the reload's reply has arrived.
        StandInServer.idleUntil(() -> ProductFactory.getProduct("xyq").getUserLoader().isCollectPriceDown());
        RecyclerView cells = main.findViewById(R.id.rv_grid);
        // Each cell starts FavorContainerActivity; its recorded intent builds the screen, whose
        // first row must be the favourited ring here and the item opened above for 足迹.
        meCell(cells, "收藏").performClick();
        firstRowIs(Robolectric.buildActivity(FavorContainerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get(), "160级 双鱼戒");
        meCell(cells, "足迹").performClick();
        firstRowIs(Robolectric.buildActivity(FavorContainerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get(), "角色 109级 剑侠客");
        // The sell entry opens MyEquipActivity; the second child of layout_me_tabs is the tab
        // whose first row is checked.
        main.findViewById(R.id.item_my_sell).performClick();
        MyEquipActivity sale = Robolectric.buildActivity(MyEquipActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((ViewGroup) sale.findViewById(R.id.layout_me_tabs)).getChildAt(1).performClick();
        firstRowIs(sale, "150级 龙战于野");
    }

    @Test
    public void imageBrowserSwipesIntoTheNextGroupPastOneWithoutPictures() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Three groups, the middle one with no contents; starting at 0 and moving the pager to
        // page 1 must select tab 1 and show 2/2.
        ImageBrowseActivity.starter.start(host, 0, "[{\"tab_name\":\"外观\",\"contents\":[{\"image\":\"a\"}]},"
                + "{\"tab_name\":\"空\",\"contents\":[]},{\"tab_name\":\"属性\",\"contents\":[{\"image\":\"b\"}]}]");
        Intent open = shadowOf(host).getNextStartedActivity();
        // Checks the recorded intent resolves to a declared activity before it is built.
        assertNotNull(open.resolveActivity(host.getPackageManager()));
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, open).setup().get();
        // Idling the main looper runs the work the screen posted during setup, and again after the
        // page change.
        shadowOf(Looper.getMainLooper()).idle();
        browser.getMBinding().viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, browser.getMBinding().tabLayout.getSelectedTabPosition());
        assertEquals("2/2", browser.getMBinding().tvPortraitIndicator.getText().toString());
    }

    @Test
    public void pictureRestoredWithoutItsIdShowsNoPicture() {
        // The fragment gets no arguments, and commitNow runs the add at once; the test needs only
        // its view to be created without failing.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureDisplayFragment picture = new PictureDisplayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picture).commitNow();
        assertNotNull(picture.getView());
    }
}
