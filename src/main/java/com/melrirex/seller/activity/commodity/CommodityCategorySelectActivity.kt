/*
 * Lets the seller pick a second-level platform category from a two-level expandable list and
 * returns the choice to the caller. initView wires the title bar, creates an empty itemList shared
 * with the adapter, then asks the presenter for the top-level categories. getData receives them
 * and issues one more request per category for its children; each successful child response
 * appends one group to itemList and refreshes the adapter. A child click stores the group name,
 * child name and child id in fields, and complete() copies these into the result intent.
 */
package com.melrirex.seller.activity.commodity

import android.app.Activity
import android.view.View
import android.widget.ExpandableListView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyExpandableListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.util.Constants
import kotlinx.android.synthetic.main.activity_commodity_category_select.*
import okhttp3.Call
import java.io.IOException

class CommodityCategorySelectActivity : BaseActivity(), View.OnClickListener, GoodsPlatformTypeListListener {
    /**
     * Stays -1 until a child row is clicked; complete() checks for -1 and refuses to finish
     * without a selection.
     */
    private var goodsPlatformTypeId: Long = -1 // 平台二级类目id
    /**
     * Group rows for the adapter: each map holds "id", "goodsTypeName" and, once children arrive,
     * "subItemType", a list of child maps with the same two keys. The adapter receives this same
     * list instance, so groups are added to it in place and then announced with
     * notifyDataSetChanged.
     */
    private var itemList: MutableList<Map<String, Any>>? = null
    private var myExpandableListAdapter:MyExpandableListAdapter?=null
    private var goodsPlatformTypeListImple:GoodsPlatformTypeListImple?=null
    private var goodsTypeName:String?=null
    private var subTypeName:String?=null

    override fun getResourceId(): Int {
        return R.layout.activity_commodity_category_select
    }

    override fun initView() {
        title_top_tv_name.text = "选择类目"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "完成"
        title_top_tv_right.setTextColor(resources.getColor(R.color.colorPrimary))
        title_top_tv_right.setOnClickListener(this)

        // The presenter reports back through this activity's getData, showError, onRequestStart
        // and onRequestFinish.
        goodsPlatformTypeListImple = GoodsPlatformTypeListImple(this,this)

        itemList = ArrayList()
        myExpandableListAdapter = MyExpandableListAdapter(this, itemList)
        cts_expandable_list_view.setAdapter(myExpandableListAdapter)

        addListener()

        // Runs after the adapter is attached, because responses append to itemList and notify
        // myExpandableListAdapter.
        requestForGoodsPlatformTypeList()
    }

    private fun addListener() {
        cts_expandable_list_view.setOnChildClickListener(object : ExpandableListView.OnChildClickListener{
            override fun onChildClick(parent: ExpandableListView?, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                goodsTypeName=itemList!![groupPosition]["goodsTypeName"].toString()
                cts_tv_type1.text = goodsTypeName
                // The child list was stored under "subItemType" by requestForPlatformTypeList, and
                // the Long cast of "id" below depends on the type put there.
                val subItemList = itemList!![groupPosition]["subItemType"] as List<Map<String, Any>>
                subTypeName = subItemList[childPosition]["goodsTypeName"].toString()
                goodsPlatformTypeId = subItemList[childPosition]["id"] as Long
                cts_tv_type2.text = subTypeName
                // Returning false leaves the click unconsumed, so the list view's default
                // child-click handling still runs.
                return false
            }

        })
    }
    /**
     * 请求一级平台类目列表
     */
    private fun requestForGoodsPlatformTypeList() {
        val map = HashMap<String, Any?>()
        map["providerId"] = Constants.PROVIDER_ID
        // parentId 0 asks for the first-level categories; the child requests reuse the same keys
        // with a group's id as parentId.
        map["parentId"] = 0
        map["isShow"] = "1"
        goodsPlatformTypeListImple!!.goodsPlatformTypeList(map)
    }
    /**
     * 返回
     */
    private fun back() {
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
        // The result extras are written onto this activity's own launching intent, which is then
        // handed to setResult.
        intent.putExtra("goodsTypeName",goodsTypeName)
        intent.putExtra("subTypeName",subTypeName)
        intent.putExtra("goodsPlatformTypeId",goodsPlatformTypeId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            R.id.title_top_tv_right -> complete()
        }
    }

    override fun getData(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
        // Any code other than "0" counts as failure, and only its message is shown.
        if ("0" != goodsPlatformTypeListModel.code) {
            showToast(goodsPlatformTypeListModel.message)
        } else {
            val size = goodsPlatformTypeListModel.data.size
            for(index in 0 until size){
                val itemMap = HashMap<String, Any>()
                itemMap["id"] = goodsPlatformTypeListModel.data[index].id
                itemMap["goodsTypeName"] = goodsPlatformTypeListModel.data[index].goodsTypeName
                // The group map is not added to itemList here. It is added only when its child
                // request succeeds, so a group whose child request fails never appears.
                requestForPlatformTypeList(goodsPlatformTypeListModel.data[index].id,itemMap)
            }
        }
    }

    /**
     * 请求平台类目列表
     */
    private fun requestForPlatformTypeList(parentId:Long,itemMap:MutableMap<String, Any>) {
        val map = HashMap<String, Any?>()
        map["providerId"] = Constants.PROVIDER_ID
        map["parentId"] = parentId
        map["isShow"] = "1"
        // A new list is created on each call, so each group gets its own child list, captured by
        // the callback below.
        val subItemList = ArrayList<Map<String,Any>>()
        OkHttpManager.postJson("http://www.shop-gateway.example/gateway/store-platform/goodsPlatformType/findGoodsPlatformTypeListApi",map,object :BaseCallBack<GoodsPlatformTypeListModel>(){
            override fun onStart() {
                loadingView.show()
            }

            override fun onFinish() {
                loadingView.dismiss()
            }

            override fun onSuccess(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
                if ("0" != goodsPlatformTypeListModel.code) {
                    showToast(goodsPlatformTypeListModel.message)
                } else {
                    val size = goodsPlatformTypeListModel.data.size
                    for(i in 0 until size){
                        val subItemMap:MutableMap<String,Any> = HashMap()
                        subItemMap["id"] = goodsPlatformTypeListModel.data[i].id
                        subItemMap["goodsTypeName"] = goodsPlatformTypeListModel.data[i].goodsTypeName
                        subItemList.add(subItemMap)
                        // This is assigned on every pass but always with the same list. When the
                        // response has no children, the key is never set.
                        itemMap["subItemType"] = subItemList
                    }
                    // Groups are appended in the order their child responses succeed, which need
                    // not match the first-level order.
                    itemList!!.add(itemMap)
                    myExpandableListAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(code: Int) {
                showToast("网络错误")
            }

            override fun onFailure(call: Call?, e: IOException?) {
                showToast(e!!.message)
            }

        })

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
