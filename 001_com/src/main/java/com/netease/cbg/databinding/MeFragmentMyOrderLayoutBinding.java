/*
 * Typed holder for a ConstraintLayout-rooted section made of a FlowLayout, eight VerticalItem
 * views and a title TextView. Callers get an instance only through bind, which looks each view up
 * by resource ID under the given root. If every lookup succeeds, bind passes the views to the
 * private constructor, which stores them in public final fields that callers read directly. If any
 * view is absent, bind throws a NullPointerException naming the first missing ID. When the static
 * thunder hook is set and ThunderUtil allows it, bind returns ThunderUtil's result instead of
 * doing any lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.VerticalItem;

public final class MeFragmentMyOrderLayoutBinding implements ViewBinding {
    /**
     * Static hook read at the start of bind; while it is null, the lookup body runs on every call.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FlowLayout firstTradeArea;

    @NonNull
    public final VerticalItem itemAppointed;

    @NonNull
    public final VerticalItem itemMyBargain;

    @NonNull
    public final VerticalItem itemMyHistoryEquip;

    @NonNull
    public final VerticalItem itemMyOrders;

    @NonNull
    public final VerticalItem itemMyRegister;

    @NonNull
    public final VerticalItem itemMySell;

    /**
     * Filled from R.id.item_placeholder_empty_view1 in bind; viewExtra2 is filled from
     * item_placeholder_empty_view2 in the same way.
     */
    @NonNull
    public final VerticalItem viewExtra1;

    @NonNull
    public final VerticalItem viewExtra2;

    @NonNull
    public final TextView myTradeTitle;

    /**
     * Only bind calls this, passing views it has already found, so the constructor does no lookup
     * or null check of its own. Its argument order must match the call in bind.
     */
    private MeFragmentMyOrderLayoutBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull FlowLayout firstTradeArea, @NonNull VerticalItem appointedItem,
                                           @NonNull VerticalItem myBargainItem, @NonNull VerticalItem myHistoryEquipItem,
                                           @NonNull VerticalItem myOrdersItem, @NonNull VerticalItem myRegisterItem,
                                           @NonNull VerticalItem mySellItem, @NonNull VerticalItem placeholderEmptyItem1,
                                           @NonNull VerticalItem placeholderEmptyItem2, @NonNull TextView myTradeTitle) {
        this.rootView = rootView;
        this.firstTradeArea = firstTradeArea;
        this.itemAppointed = appointedItem;
        this.itemMyBargain = myBargainItem;
        this.itemMyHistoryEquip = myHistoryEquipItem;
        this.itemMyOrders = myOrdersItem;
        this.itemMyRegister = myRegisterItem;
        this.itemMySell = mySellItem;
        this.viewExtra1 = placeholderEmptyItem1;
        this.viewExtra2 = placeholderEmptyItem2;
        this.myTradeTitle = myTradeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeFragmentMyOrderLayoutBinding bind(@NonNull View rootView) {
        // If thunder is set and ThunderUtil.canDrop accepts the root view argument, all lookups
        // are skipped and ThunderUtil.drop's result is cast and returned.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class},
                null, thunder, true, 18943)) {
            return (MeFragmentMyOrderLayoutBinding) ThunderUtil.drop(new Object[]{rootView},
                    new Class[]{View.class}, null, thunder, true, 18943);
        } else {
            // Otherwise canTrace is called with the same number before the lookups run.
            ThunderUtil.canTrace(18943);
            // id is reassigned before each lookup, so when the chain stops it still holds the ID
            // of the view that was not found.
            int id;
            // Leaving this labelled block by its end or by the break means some lookup returned
            // null; the only successful path returns from inside the block.
            missingId:
            {
                // Lookups run in a fixed order, and the first null ends the chain, so only the
                // earliest missing view is reported. For example, if item_my_orders is absent, id
                // stays R.id.item_my_orders and the four later lookups never happen.
                id = R.id.first_trade_area;
                FlowLayout firstTradeArea = ViewBindings.findChildViewById(rootView, id);
                if (firstTradeArea != null) {
                    id = R.id.item_appointed;
                    VerticalItem appointedItem = ViewBindings.findChildViewById(rootView, id);
                    if (appointedItem != null) {
                        id = R.id.item_my_bargain;
                        VerticalItem myBargainItem = ViewBindings.findChildViewById(rootView, id);
                        if (myBargainItem != null) {
                            id = R.id.item_my_history_equip;
                            VerticalItem myHistoryEquipItem = ViewBindings.findChildViewById(rootView, id);
                            if (myHistoryEquipItem != null) {
                                id = R.id.item_my_orders;
                                VerticalItem myOrdersItem = ViewBindings.findChildViewById(rootView, id);
                                if (myOrdersItem != null) {
                                    id = R.id.item_my_register;
                                    VerticalItem myRegisterItem = ViewBindings.findChildViewById(rootView, id);
                                    if (myRegisterItem != null) {
                                        id = R.id.item_my_sell;
                                        VerticalItem mySellItem = ViewBindings.findChildViewById(rootView, id);
                                        if (mySellItem != null) {
                                            id = R.id.item_placeholder_empty_view1;
                                            VerticalItem placeholderEmptyItem1 = ViewBindings.findChildViewById(rootView, id);
                                            if (placeholderEmptyItem1 != null) {
                                                id = R.id.item_placeholder_empty_view2;
                                                VerticalItem placeholderEmptyItem2 = ViewBindings.findChildViewById(rootView, id);
                                                if (placeholderEmptyItem2 != null) {
                                                    id = R.id.my_trade_title;
                                                    TextView myTradeTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (myTradeTitle != null) {
                                                        // The cast assumes the passed root is itself the
                                                        // ConstraintLayout; a root of any other type throws
                                                        // ClassCastException here.
                                                        return new MeFragmentMyOrderLayoutBinding((ConstraintLayout) rootView,
                                                                firstTradeArea, appointedItem, myBargainItem, myHistoryEquipItem,
                                                                myOrdersItem, myRegisterItem, mySellItem, placeholderEmptyItem1,
                                                                placeholderEmptyItem2, myTradeTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; control then continues to the error
                // report below.
                break missingId;
            }
            // The numeric ID is turned into its full resource name so the message identifies which
            // view is missing.
            String missingId1 = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: "
                    .concat(missingId1));
        }
    }

}
