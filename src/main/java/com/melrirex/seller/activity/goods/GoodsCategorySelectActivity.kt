/*
 * Lets the user pick a two-level goods category and returns the choice to the calling screen.
 * initView attaches an expandable list to itemList and asks the presenter for the first-level
 * types. getData receives those types and sends a separate request for each one's second-level
 * types. Each reply stores its children under "subItemType" in the group map and inserts the group
 * into itemList, so groups appear as their replies arrive. A child click records the names and
 * child id; the finish button returns them with RESULT_OK once an id exists, and the back arrow
 * cancels.
 */
package com.melrirex.seller.activity.goods

import android.app.Activity
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyExpandableListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.util.Constants
import java.io.IOException
import kotlinx.android.synthetic.main.activity_goods_category_select.*
import okhttp3.Call

/**
 * 选择物品一、二级类目
 */
class GoodsCategorySelectActivity : BaseActivity(), View.OnClickListener, GoodsPlatformTypeListListener {
    override fun getResourceId(): Int {
        return R.layout.activity_goods_category_select
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Created in initView; requestForGoodsPlatformTypeList dereferences it with !!, so that call
     * must come after creation.
     */
    private var goodsPlatformTypeListImple: GoodsPlatformTypeListImple? = null

    /**
     * Each group map holds "id", "goodsTypeName", "order" and, once loaded, "subItemType". The
     * adapter receives this same list instance, so additions show after notifyDataSetChanged.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null

    private var myExpandableListAdapter: MyExpandableListAdapter? = null

    private var goodsTypeName: String? = null

    private var subTypeName: String? = null

    /**
     * -1 means no child has been picked yet; complete() refuses to finish while it holds this
     * value.
     */
    private var goodsPlatformTypeId: Long = -1

    override fun initView() {
        title_top_tv_name.text = "选择类目"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "完成"
        title_top_tv_right.setTextColor(resources.getColor(R.color.colorPrimary))
        title_top_tv_right.setOnClickListener(this)

        // Must precede requestForGoodsPlatformTypeList at the end of initView, which uses it.
        goodsPlatformTypeListImple = GoodsPlatformTypeListImple(this, this)

        itemList = mutableListOf()
        myExpandableListAdapter = MyExpandableListAdapter(this, itemList!!)
        cts_expandable_list_view.setAdapter(myExpandableListAdapter)

        addListener()
        requestForGoodsPlatformTypeList()
    }

    /**
     * 添加监听事件
     */
    private fun addListener() {
        // Only a child click sets the selection, and each click overwrites the previous one.
        // Returning false leaves the list's default click handling in place.
        cts_expandable_list_view.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                // 记录所选的一级、二级类目
                goodsTypeName = itemList!![groupPosition]["goodsTypeName"].toString()
                cts_tv_type1.text = goodsTypeName

                val  subItemType = itemList!![groupPosition]["subItemType"] as List<Map<String, Any>>
                subTypeName = subItemType[childPosition]["goodsTypeName"].toString()
                // Map values are typed Any, so the id is read as a Number before converting to
                // Long.
                goodsPlatformTypeId = (subItemType[childPosition]["id"] as Number).toLong()
                cts_tv_type2.text = subTypeName
                return false
            }
        })
    }

    /**
     * 回退
     */
    private fun back() {
        // Cancelling returns no extras.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 完成
     */
    private fun complete() {
        if (goodsPlatformTypeId == -1L) {
            showToast("请选择二级类目")
            return
        }
        // The result reuses the intent this activity was started with, so any extras it arrived
        // with are returned as well.
        intent.putExtra("goodsTypeName", goodsTypeName)
        intent.putExtra("subTypeName", subTypeName)
        intent.putExtra("goodsPlatformTypeId", goodsPlatformTypeId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 获取商品一级类目
     */
    private fun requestForGoodsPlatformTypeList() {
        val params = HashMap<String, Any>()
        params["providerId"] = Constants.PROVIDER_ID
        // parentId 0 requests the top-level types.
        params["parentId"] = 0
        params["isShow"] = "1"
        goodsPlatformTypeListImple!!.goodsPlatformTypeList(params)
    }

    /**
     * 获取商品二级类目
     */
    private fun requestForPlatformTypeList(parentId: Long, itemMap: MutableMap<String, Any>) {
        val params = HashMap<String, Any>()
        params["providerId"] = Constants.PROVIDER_ID
        params["parentId"] = parentId
        params["isShow"] = "1"
        // Created per request, so each group gets its own child list.
        val list: MutableList<MutableMap<String, Any>> = mutableListOf()
        OkHttpManager
            .postJson(
                "http://www.shop-gateway.example/gateway/store-platform/goodsPlatformType/findGoodsPlatformTypeListApi",
                params,
                object : BaseCallBack<GoodsPlatformTypeListModel>() {
                    // Every second-level request shows and dismisses the loading view on its own.
                    override fun onStart() {
                        loadingView.show()
                    }

                    // Example: groups with order 0 and 2 are already present and the reply for
                    // order 1 arrives. One entry has a smaller order, so the group is inserted at
                    // index 1, between them. The list stays sorted whatever order the replies come
                    // in.
                    override fun onSuccess(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
                        // For a non-"0" code, the server message is shown and this group is never
                        // added to the list.
                        if (goodsPlatformTypeListModel.code != "0") {
                            showToast(goodsPlatformTypeListModel.message)
                            return
                        }
                        var size = goodsPlatformTypeListModel.data.size
                        for (i in 0 until size) {
                            val subMap = HashMap<String, Any>()
                            subMap["id"] = goodsPlatformTypeListModel.data[i].id
                            subMap["goodsTypeName"] = goodsPlatformTypeListModel.data[i].goodsTypeName
                            list.add(subMap)
                            // Assigned inside the loop, so a group whose reply has no items gets
                            // no "subItemType" entry.
                            itemMap["subItemType"] = list
                        }
                        // A group is inserted only after its own second-level list arrives, at the
                        // position its "order" gives it in the first-level list.
                        itemList!!.add(itemList!!.count { (it["order"] as Int) < (itemMap["order"] as Int) }, itemMap)
                        myExpandableListAdapter!!.notifyDataSetChanged()
                    }

                    override fun onError(code: Int) {
                        showToast("网络错误")
                    }

                    override fun onFailure(call: Call?, e: IOException?) {
                        showToast(e!!.message)
                    }

                    override fun onFinish() {
                        loadingView.dismiss()
                    }
                }
            )
    }

    /**
     * Presenter callback for the first-level request. It issues one second-level request per item,
     * and their replies may arrive in any order.
     */
    override fun getData(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
        if (goodsPlatformTypeListModel.code != "0") {
            showToast(goodsPlatformTypeListModel.message)
            return
        }
        var size = goodsPlatformTypeListModel.data.size
        for (i in 0 until size) {
            val itemMap = HashMap<String, Any>()
            itemMap["id"] = goodsPlatformTypeListModel.data[i].id
            itemMap["goodsTypeName"] = goodsPlatformTypeListModel.data[i].goodsTypeName
            // The item's position in the server list; used when inserting the group to keep the
            // display order.
            itemMap["order"] = i
            requestForPlatformTypeList(goodsPlatformTypeListModel.data[i].id, itemMap)
        }
    }

    /**
     * The back arrow cancels and the right-hand "完成" text tries to complete; other views are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            R.id.title_top_tv_right -> complete()
            else -> {
            }
        }
    }

}
