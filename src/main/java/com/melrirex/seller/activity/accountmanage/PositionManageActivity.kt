/*
 * Shows the shop's posts created by the signed-in admin as a paged list, with pull-to-refresh and
 * load-more. pageNo advances before each load-more request, and an error reply steps it back so
 * the same page is asked for again. When PositionCreateActivity saves a post, its EventBus event
 * makes this screen reload from page 1. Registration with EventBus happens in initView and is
 * undone in onDestroy.
 */
package com.melrirex.seller.activity.accountmanage

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.PostManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.post.PostListModel
import com.melrirex.seller.model.post.PostSelectBySubAccountModel
import com.melrirex.seller.presenter.post.list.PostListImple
import com.melrirex.seller.presenter.post.list.PostListListener
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountImple
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_position_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 岗位管理
 */

class PositionManageActivity : BaseActivity(),View.OnClickListener,PostSelectByAccountListener,PostListListener{
    private var postSelectByAccountImple:PostSelectByAccountImple?=null
    private var postListImple:PostListImple?=null
    private var postManageAdapter:PostManageAdapter?=null
    /**
     * Rows handed to PostManageAdapter by reference. Each row holds roleId, roleName and
     * roleContent, and replies append to it.
     */
    private var itemList:MutableList<Map<String,Any>> = ArrayList()
    /**
     * The next page to request, starting at 1. It is the only paging state, so load-more, errors
     * and refresh all adjust it.
     */
    private var pageNo=1
    private val pageSize=10

    private fun initRefresh(){
        position_manage_refresh.setRefreshListener(object:BaseRefreshListener(){
            override fun refresh() {
                // Refresh waits one second, then clears the list and asks again for page 1. The
                // refresh indicator is closed right after the request is sent, not when the reply
                // arrives.
                Handler().postDelayed({
                        refreshData()
                        position_manage_refresh.finishRefresh()
                },1000)
            }

            override fun loadMore() {
               Handler().postDelayed({
                   // The page is advanced before the request. showError and a failed reply undo
                   // this step, so a failed page is retried on the next load-more.
                   pageNo++
                   requestForPostList()
                   position_manage_refresh.finishLoadMore()
               },1000)
            }
        })
    }

    private fun refreshData(){
        pageNo=1
        // Clearing and notifying before the request keeps earlier rows from mixing with the new
        // page 1.
        itemList.clear()
        postManageAdapter!!.notifyDataSetChanged()
        requestForPostList()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_position_manage
    }

    override fun initView() {
        // Must pair with unregister in onDestroy, or the bus keeps delivering events to a finished
        // activity.
        EventBus.getDefault().register(this)
        title_top_tv_name.text="岗位管理"
        title_top_iv_back.setOnClickListener(this)
        position_manage_btn_create_position.setOnClickListener(this)
        postManageAdapter= PostManageAdapter(this,itemList)
        position_manage_rv.layoutManager= LinearLayoutManager(this)
        position_manage_rv.adapter=postManageAdapter
        postSelectByAccountImple= PostSelectByAccountImple(this,this)
        postListImple= PostListImple(this,this)
        initRefresh()
        requestForPostList()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back->{
                finish()
            }
            R.id.position_manage_btn_create_position->{//创建岗位
                OpenActManager.get().goActivity(this,PositionCreateActivity::class.java)
            }
        }
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // Never goes below 1. A failure while loading page 1 leaves pageNo at 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent){
        // Only the post-saved event name triggers a reload. Other events on the same bus are
        // ignored.
        if(myEventBusEvent.message == ActivityType.POST_INFO_MODIFY_SUCC.name) {
           refreshData()
        }
    }

    /**
     * Appends every returned post to itemList without clearing it first, so calling this after a
     * page load would list the same posts twice.
     */
    override fun getData(postSelectBySubAccountModel: PostSelectBySubAccountModel) {
       //当前账号下所有岗位查询成功
        if("0" != postSelectBySubAccountModel.code){
            showToast(postSelectBySubAccountModel.message)
            return
        }
        for(data in postSelectBySubAccountModel.data){
            val map=HashMap<String,Any>()
            map["roleId"]=data.roleId
            map["roleName"]=data.roleName
            map["roleContent"]=data.roleContent
            itemList.add(map)
        }
        postManageAdapter!!.notifyDataSetChanged()

    }

    override fun getData(postListModel: PostListModel) {
        //岗位查询成功
        if("0" != postListModel.code){
            if (pageNo > 1) pageNo--
            showToast(postListModel.message)
            return
        }
        // The empty-state tip is hidden on every successful reply, and shown again only when the
        // server reports no posts at all.
        position_manage_tv_tips.visibility=View.GONE
        if(postListModel.data.total==0){
            position_manage_tv_tips.visibility=View.VISIBLE
            return
        }
        // An empty page after the first means paging has run past the end. pageNo is not stepped
        // back here, so the next load-more asks for the page after it.
        if(postListModel.data.size==0){
           showToast("已无更多数据")
            return
        }
        for(data in postListModel.data.list){
            val map=HashMap<String,Any>()
            map["roleId"]=data.roleId
            map["roleName"]=data.roleName
            map["roleContent"]=data.roleContent
            itemList.add(map)
        }
        postManageAdapter!!.notifyDataSetChanged()

    }

    private fun requestForPostListByAccount(){
        postSelectByAccountImple!!.postSelectByAccount(spUtils.getString("adminId"))
    }

    /**
     * Paging values go in their own map, apart from the filter map. The filter limits results to
     * the stored shopId and to posts whose creator is the stored adminId.
     */
    private fun requestForPostList(){
        val pageMap=HashMap<String,Any>()
        pageMap["pageNo"]=pageNo
        pageMap["pageSize"]=pageSize
        val requestMap=HashMap<String,Any>()
        requestMap["shopId"]=spUtils.getString("shopId")
        requestMap["createMan"]=spUtils.getString("adminId")
        postListImple!!.postList(pageMap,requestMap)
    }
}
