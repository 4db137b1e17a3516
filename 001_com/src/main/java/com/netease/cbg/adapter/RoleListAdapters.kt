/*
 * Two row adapters over role JSON objects that share roleInfo. Each row is parsed into a Role with
 * Gson, wrapped as a RoleSaleInfoWrapper whose desc is the formatted area and server, and bound
 * into the holder's role-info view. ChooseRoleAdapter also marks the current role as selected.
 * RegisterRoleAdapter takes the name from role_name and adds the status text.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.GsonHolder
import com.netease.cbg.models.Role
import com.netease.cbg.models.SaleInfoWrapper
import com.netease.cbg.util.AreaServerFormatter
import com.netease.cbg.viewholder.ChooseRoleViewHolder
import com.netease.cbg.viewholder.RegisterRoleViewHolder
import com.netease.cbgbase.adapter.AbsViewHolderAdapter
import org.json.JSONObject

/** A role row's info: the nickname (or the name under nameKey) over "area-server". */
private fun roleInfo(row: JSONObject, nameKey: String = "nickname"): SaleInfoWrapper {
    // The whole row is parsed with Gson, and then the nickname is overwritten from nameKey. A
    // missing key therefore leaves it as the empty string optString returns.
    val role = GsonHolder.get().fromJson(row.toString(), Role::class.java)
    role.nickname = row.optString(nameKey)
    return SaleInfoWrapper.RoleSaleInfoWrapper(role).apply {
        desc = AreaServerFormatter.formatAreaServer(role.area_name, role.server_name)
    }
}

/** The roles to pick from (role JSON); the one with is_current shows as chosen. */
class ChooseRoleAdapter(context: Context) : AbsViewHolderAdapter<JSONObject, ChooseRoleViewHolder>(context) {
    override fun createViewHolder(viewType: Int, parent: ViewGroup) =
        ChooseRoleViewHolder(mInflater.inflate(R.layout.item_choose_role, parent, false))

    override fun setUpdateView(holder: ChooseRoleViewHolder, position: Int) {
        val row = getItem(position)
        holder.roleInfoViewHolder.bindData(roleInfo(row))
        // Set on every bind so a recycled row does not stay selected. A missing is_current counts
        // as false.
        holder.contentView.isSelected = row.optBoolean("is_current")
    }
}

/** The roles registered for sale (role_name, server_name, status_desc). */
class RegisterRoleAdapter(context: Context) : AbsViewHolderAdapter<JSONObject, RegisterRoleViewHolder>(context) {
    override fun createViewHolder(viewType: Int, parent: ViewGroup) =
        RegisterRoleViewHolder(mInflater.inflate(R.layout.item_register_role, parent, false))

    override fun setUpdateView(holder: RegisterRoleViewHolder, position: Int) {
        val row = getItem(position)
        holder.roleInfo.bindData(roleInfo(row, "role_name"))
        // A missing status_desc shows as empty text.
        holder.registerStatus.text = row.optString("status_desc")
    }
}
