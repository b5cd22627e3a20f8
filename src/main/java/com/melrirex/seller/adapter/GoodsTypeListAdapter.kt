/*
 * Shows a seller's goods types as a selectable RecyclerView list and lets each row be deleted or
 * linked to, or unlinked from, a platform category. At construction the adapter loads top-level
 * platform categories. For each one it then fetches the child categories and stores them in
 * itemPlatformList, which feeds the category-picking dialog. Row buttons open confirmation dialogs
 * that call the delete or update presenters. Their results come back through the getData
 * overloads, and a successful change asks the host, through OnRefresh, to reload the list.
 */
package com.melrirex.seller.adapter

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.model.goods.GoodsTypeDeleteModel
import com.melrirex.seller.model.goods.GoodsTypeUpdateModel
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.presenter.goods.typeDelete.GoodsTypeDeleteImple
import com.melrirex.seller.presenter.goods.typeDelete.GoodsTypeDeleteListener
import com.melrirex.seller.presenter.goods.typeUpdate.GoodsTypeUpdateImple
import com.melrirex.seller.presenter.goods.typeUpdate.GoodsTypeUpdateListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ToastUtils
import okhttp3.Call
import java.io.IOException

/**
 * Each itemList entry must hold "position" as Int, "goodsTypeId" and "goodsPlatformTypeId" as Long
 * and "goodsTypeName" as String, because onBindViewHolder casts them directly.
 */
class GoodsTypeListAdapter(
    private val context: Activity, private val
    itemList: List<Map<String, Any>>
) : RecyclerView.Adapter<GoodsTypeListAdapter.ViewHolder>(), GoodsTypeDeleteListener, GoodsTypeUpdateListener, GoodsPlatformTypeListListener {

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Called after a successful update or delete, which dereferences it with !!, so setOnRefresh
     * must be called before any such request can finish.
     */
    private var onRefresh: OnRefresh? = null
    /**
     * Holds one map per top-level platform category with "id", "goodsTypeName" and, when it has
     * children, "subItemType". It is filled by network callbacks, not by the constructor itself.
     */
    private var itemPlatformList: ArrayList<MutableMap<String, Any>> = ArrayList()
    /**
     * Each presenter gets this adapter as its listener, so its results return through the matching
     * getData overload below.
     */
    private val goodsTypeUpdateImple: GoodsTypeUpdateImple = GoodsTypeUpdateImple(context, this)
    private val goodsTypeDeleteImple: GoodsTypeDeleteImple = GoodsTypeDeleteImple(context, this)
    private val goodsPlatformTypeListImple: GoodsPlatformTypeListImple = GoodsPlatformTypeListImple(context, this)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnRefresh {
        fun onRefresh()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnRefresh(onRefresh: OnRefresh) {
        this.onRefresh = onRefresh
    }

    /**
     * Starts loading platform categories as soon as the adapter exists, so the list can already be
     * filled when a row's link button is first tapped.
     */
    init {
        requestForGoodsPlatformTypeList()
    }

    private fun requestForGoodsPlatformTypeList() {
        val map = HashMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        // A parentId of 0 asks for top-level categories; requestForPlatformTypeList reuses the
        // same request shape with a real parent id.
        map["parentId"] = 0
        map["isShow"] = "1"
        goodsPlatformTypeListImple.goodsPlatformTypeList(map)
    }

    private fun requestForGoodsTypeUpdate(requestMap: Map<String, Any>) {
        goodsTypeUpdateImple.goodsTypeUpdate(requestMap)
    }

    private fun requestForGoodsTypeDelete(goodsTypeId: Long) {
        goodsTypeDeleteImple.goodsTypeDelete(goodsTypeId)
    }

    private fun showDelDialog(goodsTypeId: Long) {
        val builder1 = CustomDialog.Builder(context)
        builder1.setTitle("提示")
                .setMessage("确认删除该类型？")
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setPositiveButton("确认", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    requestForGoodsTypeDelete(goodsTypeId)
                }).create().show()
    }

    /**
     * Confirming sends an update that sets the platform type to -1, the value that
     * onBindViewHolder treats as not linked.
     */
    private fun showCancelDialog(goodsTypeId: Long) {
        val builder = CustomDialog.Builder(context)
        builder.setTitle("提示")
                .setMessage("是否确认取消平台类目关联")
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .setPositiveButton("确认", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    val map = HashMap<String, Any>()
                    map["goodsPlatformTypeId"] = -1L
                    map["goodsTypeId"] = goodsTypeId
                    requestForGoodsTypeUpdate(map)
                }).create()
                .show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_type_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A row is drawn as selected when its stored "position" equals its own index. For example,
        // if entry 2 holds position 2, row 2 shows the blue check.
        val select_position = itemList[position]["position"] as Int

        //设置选中项 选中时选择框变蓝
        if (position == select_position) {
            holder.ivSelect.setImageResource(R.drawable.check_blue)
        } else {
            holder.ivSelect.setImageResource(R.drawable.btn_bg_border_oval_gray)
        }

        //获取商品类别Id和平台类型Id
        val goodsTypeId = itemList[position]["goodsTypeId"] as Long
        // Casting with as Long throws if the map holds an Int here, so the values must be boxed as
        // Long.
        val goodsPlatformTypeId = itemList[position]["goodsPlatformTypeId"] as Long

        // Both 0 and -1 mean the goods type has no platform link, so the button offers to link;
        // any other id offers to cancel the link.
        if (goodsPlatformTypeId == 0L || goodsPlatformTypeId == -1L) {
            holder.tvRelevance.text = "关联平台"
            holder.tvRelevance.setTextColor(context.resources.getColor(R.color.colorPrimary))
            holder.tvRelevance.background = context.resources.getDrawable(R.drawable.btn_bg_border_rectangle_primary)
        } else {
            holder.tvRelevance.text = "取消关联"
            holder.tvRelevance.setTextColor(context.resources.getColor(R.color.red1))
            holder.tvRelevance.background = context.resources.getDrawable(R.drawable.bg_border_rec_red)
        }

        //获取商品类别名称
        val goodsTypeName = itemList[position]["goodsTypeName"] as String
        holder.tvSelect.text = goodsTypeName

        holder.tvDelete.setOnClickListener { showDelDialog(goodsTypeId) }
        holder.tvRelevance.setOnClickListener {
            // Uses the goodsPlatformTypeId captured at bind time, so the action matches the label
            // shown until the row is rebound.
            if (goodsPlatformTypeId == 0L || goodsPlatformTypeId == -1L) {
                showPlatformTypeDialog(goodsTypeId)
            } else {
                showCancelDialog(goodsTypeId)
            }
        }

        holder.itemView.setOnClickListener {
            // Reports the position captured when the row was bound, not a fresh adapter position.
            onItemClickListener?.onItemClick(holder.itemView, position)
        }
    }

    /**
     * Builds a centered dialog listing platform categories as expandable groups with their
     * children. Confirm sends an update linking goodsTypeId to the picked child category.
     */
    private fun showPlatformTypeDialog(goodsTypeId: Long) {
        // Stays -1 until a child row is clicked, and the confirm handler checks for -1 to block
        // submitting without a choice.
        var goodsPlatformTypeId: Long = -1
        val dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        val width = context.windowManager.defaultDisplay.width
        val height = context.windowManager.defaultDisplay.height
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_platform_type_list, null)
        val confirm = view.findViewById<Button>(R.id.dialog_confirm)
        val expandableListView = view.findViewById<ExpandableListView>(R.id.dialog_expandable_list_view)

        confirm.setOnClickListener {
            // 验证平台类目id是否被选中
            if (goodsPlatformTypeId == -1L) {
                ToastUtils.showToast(context, "请选择平台类型")
                return@setOnClickListener
            }
            dialog.dismiss()

            val map = HashMap<String, Any>()
            map["goodsTypeId"] = goodsTypeId
            map["goodsPlatformTypeId"] = goodsPlatformTypeId
            requestForGoodsTypeUpdate(map)
        }

        // The adapter uses the same itemPlatformList instance, holding whatever categories have
        // loaded by the time the dialog opens.
        val expandableListAdapter = MyExpandableListAdapter(context, itemPlatformList)

        expandableListView.setAdapter(expandableListAdapter)

        // 设置子项的点击监听
        expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            expandableListAdapter.setItem(groupPosition, childPosition)
            expandableListAdapter.notifyDataSetChanged()
            // Only children can be picked, so the stored id is always a second-level category id.
            val subItems = itemPlatformList[groupPosition]["subItemType"] as List<Map<String, Any>>
            goodsPlatformTypeId = subItems[childPosition]["id"] as Long
            // Returning false leaves the click unconsumed.
            false
        }

        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // The dialog takes four fifths of the screen in each direction. For example, a 1080×1920
        // display gives 864×1536.
        lp.width = width * 4 / 5
        lp.height = height * 4 / 5
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog.show()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDelete: TextView = itemView.findViewById(R.id.item_gtl_tv_delete)
        var ivSelect: ImageView = itemView.findViewById(R.id.item_gtl_iv_select)
        var tvSelect: TextView = itemView.findViewById(R.id.item_gtl_tv_select)
        var tvRelevance: TextView = itemView.findViewById(R.id.item_gtl_tv_relevance)
        var tvPlatform: TextView = itemView.findViewById(R.id.item_gtl_tv_platform)
    }

    override fun onRequestStart() {}

    override fun onRequestFinish() {}

    /**
     * 获取一级类目成功。访问所有一级类目下的二级类目
     */
    override fun getData(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
        if ("0" != goodsPlatformTypeListModel.code) {
            ToastUtils.showToast(context, goodsPlatformTypeListModel.message)
            return
        }
        for (i in goodsPlatformTypeListModel.data.indices) {
            val itemMap = HashMap<String, Any>()
            itemMap["id"] = goodsPlatformTypeListModel.data[i].id
            itemMap["goodsTypeName"] = goodsPlatformTypeListModel.data[i].goodsTypeName
            requestForPlatformTypeList(goodsPlatformTypeListModel.data[i].id, itemMap)
        }
    }

    // 通过一级列表ItemId 访问其二级子类目
    private fun requestForPlatformTypeList(parentId: Long, itemMap: MutableMap<String, Any>) {
        val map = HashMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["parentId"] = parentId
        map["isShow"] = "1"
        // One list per parent, shared by the callback below and stored under the parent's
        // "subItemType".
        val subItemList = ArrayList<Map<String, Any>>()
        OkHttpManager.postJson("http://shop.example/gateway/store-platform/goodsPlatformType/findGoodsPlatformTypeListApi", map, object : BaseCallBack<GoodsPlatformTypeListModel>() {
            override fun onStart() {

            }

            override fun onSuccess(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
                if ("0" != goodsPlatformTypeListModel.code) {
                    ToastUtils.showToast(context, goodsPlatformTypeListModel.message)
                    return
                }
                var j: Int = 0
                while (j < goodsPlatformTypeListModel.data.size) {
                    val goodsTypeId = goodsPlatformTypeListModel.data[j].id
                    val goodsTypeName = goodsPlatformTypeListModel.data[j].goodsTypeName
                    val sonItemMap: MutableMap<String, Any> = HashMap()
                    sonItemMap["id"] = goodsTypeId
                    sonItemMap["goodsTypeName"] = goodsTypeName
                    subItemList.add(sonItemMap)
                    // Set inside the loop, so a parent whose child list comes back empty never
                    // gets a "subItemType" key.
                    itemMap["subItemType"] = subItemList
                    j++
                }
                // The parent is added only after its child request succeeds with code "0". Entries
                // therefore appear in the order their responses arrive, and a failed request
                // leaves that parent out.
                itemPlatformList.add(itemMap)
            }

            override fun onError(code: Int) {
                ToastUtils.showToast(context, "网络错误")
            }

            override fun onFailure(call: Call, e: IOException) {
                ToastUtils.showToast(context, "请求失败")
            }

            override fun onFinish() {

            }
        })
    }

    /**
     * A success code with data true triggers onRefresh, so the host reloads itemList with the new
     * link state; data false only ends the request quietly.
     */
    override fun getData(goodsTypeUpdateModel: GoodsTypeUpdateModel) {
        if ("0" != goodsTypeUpdateModel.code) {
            ToastUtils.showToast(context, goodsTypeUpdateModel.message)
            return
        }
        if (goodsTypeUpdateModel.data) {
            onRefresh!!.onRefresh()
        }
    }

    /**
     * Follows the same rule as the update result: only code "0" with data true refreshes the list,
     * and a non-zero code shows the server message.
     */
    override fun getData(goodsTypeDeleteModel: GoodsTypeDeleteModel) {
        if ("0" != goodsTypeDeleteModel.code) {
            ToastUtils.showToast(context, goodsTypeDeleteModel.message)
            return
        }
        if (goodsTypeDeleteModel.data) {
            onRefresh!!.onRefresh()
        }
    }

    /**
     * The presenters call this with an error text, which is shown as a toast.
     */
    override fun showError(error: String) {
        ToastUtils.showToast(context, error)

    }

}
