/*
 * Binds a list of posts, given as maps keyed roleName, roleContent and roleId, to rows that show
 * the post's name and its permission modules. Each bind sets the name and wires the edit icon to
 * open PositionCreateActivity with all three values. It also starts an HTTP GET for the role's
 * menu ids, and getMenuData turns the response into module names by matching it against menu.json.
 * tvAuthority's tag holds the role being bound, so a late response for a recycled row is dropped.
 * Row clicks go to the single listener set through setOnItemClickListener.
 */
package com.melrirex.seller.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.activity.accountmanage.PositionCreateActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.MenuIdsModel
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel
import com.melrirex.seller.util.DBUtil
import com.melrirex.seller.util.ToastUtils

import java.io.IOException

import okhttp3.Call

/*
*功能：岗位管理recycler适配器
* */
class PostManageAdapter(private val context: Context, private val itemList: List<Map<String, Any>>) : RecyclerView.Adapter<PostManageAdapter.ViewHolder>() {
    //初始化接口
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_post_manage, parent, false)
        return ViewHolder(v)
    }

    /*
    * 功能：刷新列表
    */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These casts are unchecked; a missing key or a value of another type (for example a
        // non-Int roleId) throws here.
        val name = itemList[position]["roleName"] as String//名称
        val content = itemList[position]["roleContent"] as String//描述
        val id = itemList[position]["roleId"] as Int//id
        holder.tvName.text = name//岗位名称
        // A request is made on every bind, so scrolling a row back into view fetches its
        // permissions again.
        requestForAuthoritySelect(holder, id)//权限
        holder.ivEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, PositionCreateActivity::class.java)
                intent.putExtra("roleId", id)
                intent.putExtra("roleName", name)
                intent.putExtra("roleContent", content)
                context.startActivity(intent)
            }
        })
        //item事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    // Passes the position captured when this row was bound.
                    onItemClickListener!!.onItemClick(holder.itemView, position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById<View>(R.id.item_post_manage_tv_name) as TextView//岗位名称
        var tvAuthority: TextView = itemView.findViewById<View>(R.id.item_post_manage_tv_authority) as TextView//岗位权限
        var ivEdit: ImageView = itemView.findViewById(R.id.item_post_manage_iv_edit)//岗位编辑
    }

    /*
        * 功能:岗位查询已有权限
        * */
    private fun requestForAuthoritySelect(holder: ViewHolder, roleId: Int) {
        // The tag records which role this row currently shows, and the callback checks it before
        // writing.
        holder.tvAuthority.tag = roleId
        OkHttpStoreManager.get("http://api.example/gateway/store-platform/shop/menu/list/roleId/" + roleId, object : BaseCallBack<AuthoritySelectByPostModel>() {
            override fun onSuccess(authoritySelectByPostModel: AuthoritySelectByPostModel) {
                // The error toast comes before the tag check, so it is shown even if the row has
                // since been rebound.
                if ("0" != authoritySelectByPostModel.code) {
                    ToastUtils.showToast(context, authoritySelectByPostModel.message)
                } else {
                    // If the holder was recycled for another role, the tags differ and this
                    // response is discarded.
                    if (holder.tvAuthority.tag != roleId) return
                    // An empty permission list clears tvAuthority and returns early.
                    if (authoritySelectByPostModel.data.isEmpty()) {
                        holder.tvAuthority.text = ""
                        return
                    }
                    val idList = ArrayList<Int>()
                    for (i in 0 until authoritySelectByPostModel.data.size) {
                        idList.add(authoritySelectByPostModel.data[i].menuId)
                    }
                    // For example, matches in two modules give "权限：" followed by both module
                    // names, each with a trailing space.
                    holder.tvAuthority.text = "权限：" + getMenuData(idList)
                }
            }

            override fun onError(code: Int) {
            }

            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }
        })
    }

    /*
  * 功能：权限id列表转模块名称
  * */
    private fun getMenuData(authorityList: MutableList<Int>): String {
        val builder = StringBuilder()
        try {
            //读取权限
            val textFromAssetsFile = DBUtil.getJson("menu.json", context)//读取本地json文件
            val gson = Gson()
            val dataList = gson.fromJson<Any>(textFromAssetsFile, object : TypeToken<List<MenuIdsModel>>() {}.type) as MutableList<MenuIdsModel>
            // A module's name is added once if any of its menus is in authorityList; breaking at
            // the first match stops a module with menus 3 and 5 from being listed twice for the
            // ids [5, 3].
            for (module in dataList) {
                loop@ for (menu in module.list) {
                    if (authorityList.contains(menu.menuId)) {
                        builder.append(module.moduleName).append(" ")
                        break@loop
                    }
                }
            }
        } catch (e: Exception) {
            // A read or parse error is printed, and whatever names were built so far (possibly
            // none) are returned.
            e.printStackTrace()
        }
        return builder.toString()
    }

    //定义接口,当接口的方法使用时需要定义接口对象
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    //设置点击事件
    fun setOnItemClickListener(listener: OnItemClickListener) {
        // Only one listener is held, so a new call replaces the previous one.
        this.onItemClickListener = listener
    }
}
