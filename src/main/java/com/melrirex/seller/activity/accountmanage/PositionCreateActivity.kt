/*
 * Edits a post (role): it shows the post's name and description and lists menu groups from the
 * bundled menu.json that the post can switch on, then saves the post. Loading is a chain of two
 * calls. First the menus already granted to the post are fetched into currentAuthorityList. Only
 * then are the menus granted to the signed-in admin fetched, and each group is matched against
 * both lists to fill itemList for the adapter. On save, a new post is added when no roleId was
 * passed in, and an existing one is updated otherwise. Success is broadcast over EventBus before
 * the screen closes.
 */
package com.melrirex.seller.activity.accountmanage

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.adapter.AuthorityListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.MenuIdsModel
import com.melrirex.seller.model.authority.AuthorityListByAccountModel
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.post.PostAddModel
import com.melrirex.seller.model.post.PostUpdateModel
import com.melrirex.seller.presenter.authority.listByAccount.AuthorityListByAccountImple
import com.melrirex.seller.presenter.authority.listByAccount.AuthorityListByAccountListener
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostImple
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostListener
import com.melrirex.seller.presenter.post.add.PostAddImple
import com.melrirex.seller.presenter.post.add.PostAddListener
import com.melrirex.seller.presenter.post.update.PostUpdateImple
import com.melrirex.seller.presenter.post.update.PostUpdateListener
import com.melrirex.seller.util.DBUtil
import kotlinx.android.synthetic.main.activity_position_create.*

import org.greenrobot.eventbus.EventBus

/**
 * 新增岗位
 */

class PositionCreateActivity : BaseActivity(),View.OnClickListener,PostAddListener,PostUpdateListener,AuthorityListByAccountListener,AuthoritySelectByPostListener{
    /**
     * Presenter fields are built in initView and reached with !!, so none of the request methods
     * may run before initView.
     */
    private var postAddImple: PostAddImple?=null
    private var postUpdateImple:PostUpdateImple?=null
    private var authorityListByAccountImple: AuthorityListByAccountImple?=null
    private var authoritySelectByPostImple: AuthoritySelectByPostImple?=null
    private var authorityListAdapter:AuthorityListAdapter?=null
    /**
     * Menu IDs the post already holds. Filled only by the by-post reply, and read by setMenuData
     * to decide which groups start checked.
     */
    private val currentAuthorityList=ArrayList<Int>()
    /**
     * Rows shared with AuthorityListAdapter by reference. Each row maps "menus" to a MenuIdsModel
     * group and "check" to a Boolean, so adding rows here and notifying the adapter is what
     * updates the list on screen.
     */
    private var itemList:MutableList<Map<String,Any>> = ArrayList()
    /**
     * -1 means no post was passed in. complete() then takes the add path instead of the update
     * path.
     */
    private var roleId=-1
    override fun getResourceId(): Int {
        return R.layout.activity_position_create
    }

    override fun initView() {
        title_top_tv_name.text ="创建岗位"
        title_top_iv_back.setOnClickListener(this)
        position_create_btn_complete.setOnClickListener(this)
        // The caller passes roleId, roleName and roleContent when editing. Missing names fall back
        // to "" so the fields start empty.
        roleId=intent.getIntExtra("roleId",-1)
        val roleName=intent.getStringExtra("roleName")?:""
        val  roleContent=intent.getStringExtra("roleContent")?:""
        position_create_et_name.setText(roleName)
        position_create_et_desc.setText(roleContent)
        postAddImple= PostAddImple(this,this)
        postUpdateImple=PostUpdateImple(this,this)
        authorityListByAccountImple= AuthorityListByAccountImple(this,this)
        authoritySelectByPostImple= AuthoritySelectByPostImple(this,this)
        authorityListAdapter= AuthorityListAdapter(this,itemList)
        position_create_rv.layoutManager= LinearLayoutManager(this)
        position_create_rv.adapter=authorityListAdapter
        // Starts the load chain. The by-account request is only issued from the by-post reply, so
        // currentAuthorityList is filled before setMenuData reads it.
        requestForAuthorityListByPost()
    }

    override fun onClick(v: View) {
       when(v.id){
           R.id.title_top_iv_back->{
               finish()
           }
           R.id.position_create_btn_complete->{
               complete()
           }
       }
    }

    private fun complete(){
        val roleName=position_create_et_name.text.toString().trim()
        val roleContent=position_create_et_desc.text.toString().trim()

        // Both texts are trimmed first, so input made only of spaces is rejected here.
        if(roleName==""){
           showToast("请填写岗位名称")
            return
        }
        if(roleContent==""){
            showToast("请填写岗位描述")
            return
        }
        // menuIds is left out of the request entirely when no group is selected, rather than sent
        // as an empty list.
        val menuIds=getMenuIds()
        val requestMap= HashMap<String,Any>()
        requestMap["roleName"]=roleName
        requestMap["roleContent"]=roleContent
        if(menuIds.isNotEmpty()) {
            requestMap["menuIds"] = menuIds
        }

        // An add request carries shopId from preferences. An update request carries roleId
        // instead.
        if(roleId==-1){
            requestMap["shopId"]=spUtils.getString("shopId")
            requestForPostAdd(requestMap)
        }else{
            requestMap["roleId"]=roleId
            requestForPostUpdate(requestMap)
        }

    }

    /**
     * Treats each value in adapter.item as an index into itemList and flattens every child menuId
     * of those groups. For example, if items 0 and 2 are selected and hold children [4, 5] and
     * [9], the result is [4, 5, 9].
     */
    private fun getMenuIds():ArrayList<Int>{
        val list=ArrayList<Int>()
        for(int in authorityListAdapter!!.item){
            val size=(itemList[int]["menus"] as MenuIdsModel).list.size
            for(index in 0 until size){
                list.add((itemList[int]["menus"] as MenuIdsModel).list[index].menuId)
            }
        }
        return list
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

    private fun requestForAuthorityListByAccount(){
        authorityListByAccountImple!!.authorityListByAccount(spUtils.getString("adminId"))
    }

    private fun requestForAuthorityListByPost(){
        authoritySelectByPostImple!!.authoritySelectByPost(roleId)
    }

    /**
     * Reply to the by-account request, the second step of the load chain. A code other than "0"
     * shows the server message and leaves the list empty.
     */
    override fun getData(authorityListByAccountModel: AuthorityListByAccountModel) {
        //权限管理列表查询成功
        if("0" != authorityListByAccountModel.code){
            showToast(authorityListByAccountModel.message)
            return
        }
        val authorityList=ArrayList<Int>()
        for(data in authorityListByAccountModel.data){
            authorityList.add(data.menuId)
        }
         setMenuData(authorityList)
        authorityListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Builds rows from the local menu.json rather than from the server reply. The server's menu
     * IDs only filter and pre-check these groups.
     */
    private fun setMenuData(authorityList:List<Int>){
        try {
            val jsonStr=DBUtil.getJson("menu.json",this)
            val gson=Gson()
            // If reading or parsing fails, the catch below swallows the exception, and any rows
            // added before the failure stay in itemList.
            val menus=gson.fromJson<Any>(jsonStr,object :TypeToken<List<MenuIdsModel>>(){}.type) as MutableList<MenuIdsModel>
            for(menuIds in menus){
                val itemMap=HashMap<String,Any>()
                itemMap["menus"]=menuIds
               // A group starts checked if any one of its children is already held by the post.
               // For example, children [3, 7] with the post holding 7 gives check=true.
               var check=false
                for(menuIdsChild in menuIds.list){
                    if(currentAuthorityList.contains(menuIdsChild.menuId)){
                        check=true
                        break
                    }
                }
                // A group is shown only if at least one child menu is in the admin's own list. The
                // break adds the row once even when several children match.
                for(menuIdsChild in menuIds.list){
                   if(authorityList.contains(menuIdsChild.menuId)){//存在于权限对应的菜单ID中，则显示该项
                       itemMap["check"]=check
                       itemList.add(itemMap)
                       break
                   }
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getData(authoritySelectByPostModel: AuthoritySelectByPostModel) {
        //查询岗位下权限列表成功
        if("0" != authoritySelectByPostModel.code){
            showToast(authoritySelectByPostModel.message)
            return
        }
       // Appends without clearing, so a second reply would add duplicate IDs. contains() checks
       // give the same result either way.
       for(i in authoritySelectByPostModel.data.indices){
           currentAuthorityList.add(authoritySelectByPostModel.data[i].menuId)
       }
        // Issued only on success, so a failed by-post query leaves the screen with no groups at
        // all.
        requestForAuthorityListByAccount()
    }

    override fun getData(postAddModel: PostAddModel) {
        //岗位新增成功
        if("0" != postAddModel.code){
            showToast(postAddModel.message)
            return
        }
        // PositionManageActivity listens for this event name and reloads its list from page 1.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.POST_INFO_MODIFY_SUCC.name))
        finish()
    }

    override fun getData(postUpdateModel: PostUpdateModel) {
        //岗位修改成功
        if("0" != postUpdateModel.code){
            showToast(postUpdateModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.POST_INFO_MODIFY_SUCC.name))
        finish()
    }

    private fun requestForPostAdd(requestMap: Map<String,Any>){
        postAddImple!!.postAdd(requestMap)
    }


    private fun requestForPostUpdate(requestMap:Map<String,Any>){
        postUpdateImple!!.postUpdate(requestMap)
    }
}
