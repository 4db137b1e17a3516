/*
 * Holds direct references to the child views of a role registration row, looked up once in the
 * constructor and exposed as public fields for binding code to fill. Role details go to a nested
 * RoleInfoViewHolder built from the layout_role_info child. These references are all the state the
 * holder keeps.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.AbsViewHolder;

public class RegisterRoleViewHolder extends AbsViewHolder {
    public TextView agent;
    public TextView agentDesc;
    public TextView autoAgent;
    public TextView registerStatus;
    public TextView reRegister;
    public RoleInfoViewHolder roleInfo;
    public TextView takeBack;
    public View dividerView;
    public View midView;
    public TextView agentingMsg;
    public ImageView autoPutOnSaleQuestion;
    public TextView incomeAccount;
    public ImageView incomeAccountTip;
    public View incomeAccountView;
    public View agentingMsgContainer;
    public ImageView agentingMsgQuestion;

    public RegisterRoleViewHolder(View view) {
        // The super constructor runs initViewHolder before any lookup below, so these fields are
        // still null inside an override of it.
        super(view);
        // Uses the inherited findViewById, which searches mView; the base constructor sets mView
        // to this same view, so the lookup matches the view.findViewById calls below.
        this.roleInfo = RoleInfoViewHolder.create((ViewGroup) findViewById(R.id.layout_role_info));
        // Each cast fails with ClassCastException if the layout puts a different widget type under
        // that id.
        this.registerStatus = (TextView) view.findViewById(R.id.tv_register_status);
        this.agentDesc = (TextView) view.findViewById(R.id.tv_agent_desc);
        this.agent = (TextView) view.findViewById(R.id.tv_agent);
        this.autoAgent = (TextView) view.findViewById(R.id.tv_auto_agent);
        this.reRegister = (TextView) view.findViewById(R.id.tv_re_register);
        this.takeBack = (TextView) view.findViewById(R.id.tv_take_back);
        this.dividerView = view.findViewById(R.id.view_divider);
        this.midView = view.findViewById(R.id.view_mid);
        this.agentingMsg = (TextView) view.findViewById(R.id.tv_agenting_msg);
        this.autoPutOnSaleQuestion = (ImageView) view.findViewById(R.id.iv_auto_put_on_sale_question);
        this.incomeAccount = (TextView) view.findViewById(R.id.tv_income_account);
        this.incomeAccountTip = (ImageView) view.findViewById(R.id.iv_income_account_tip);
        this.incomeAccountView = view.findViewById(R.id.layout_income_account_view);
        this.agentingMsgContainer = view.findViewById(R.id.container_agenting_msg);
        this.agentingMsgQuestion = (ImageView) view.findViewById(R.id.iv_agenting_msg_question);
    }
}
