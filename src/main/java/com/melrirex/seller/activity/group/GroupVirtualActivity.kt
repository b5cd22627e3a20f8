/*
 * Lets the seller add virtual group orders to one of the shop's groups. initView sends a single
 * request for up to 100 groups, and getData(GroupListModel) copies them into itemList. Opening the
 * dialog shows those groups; tapping a row stores its id, and confirm writes that id into a
 * TextView. submit reads the id back from that TextView, together with the entered order count and
 * shopId, and sends the add request. The second getData overload receives the add result and
 * closes the activity on success. Both presenters report to this activity, so both show the same
 * loading view.
 */
package com.melrirex.seller.activity.group

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.group.GroupListModel
import com.melrirex.seller.model.group.GroupVirtualOrderAddModel
import com.melrirex.seller.presenter.group.addVirtualGroup.GroupVirtualAddImple
import com.melrirex.seller.presenter.group.addVirtualGroup.GroupVirtualAddListener
import com.melrirex.seller.presenter.group.list.GroupListImple
import com.melrirex.seller.presenter.group.list.GroupListListener

class GroupVirtualActivity : BaseActivity(), View.OnClickListener, GroupListListener, GroupVirtualAddListener {
    /**
     * The dialog is created once in initView and reused. Each call to showGroupDialog replaces its
     * content view.
     */
    private var dialog1: Dialog? = null
    /**
     * Stays -1 until a row is tapped. Confirming without a selection writes "-1" into the id
     * TextView.
     */
    private var groupId = -1
    private var groupName: String? = null
    private var pageNo = 1
    /**
     * pageNo never changes, so only this first page of at most 100 groups is ever requested.
     */
    private val pageSize = 100
    private var itemList: MutableList<MutableMap<String, Any>>? = null
    private var groupListImple: GroupListImple? = null
    private var groupVirtualAddImple: GroupVirtualAddImple? = null
    private fun requestForGroupList() {
        val requestMap = HashMap<String, Any>()
        val shopId = spUtils.getString("shopId")
        requestMap["shopId"] = shopId
        requestMap["pageNo"] = pageNo
        requestMap["pageSize"] = pageSize
        groupListImple!!.groupList(requestMap)
    }

    private fun requestForGroupOrderVirtualAdd(requestMap: Map<String, Any>) {
        groupVirtualAddImple!!.groupVirtualAdd(requestMap)
    }

    /**
     * Shown for the group-list request and for the add request alike, because both presenters take
     * this activity as their listener.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(groupListModel: GroupListModel) {
        if ("0" != groupListModel.code) {
            showToast(groupListModel.message)
            return
        }
        // When there are no groups, itemList stays empty and the dialog opens with nothing to
        // pick.
        if (groupListModel.data.total == 0) {
            return
        }
        for (i in groupListModel.data.list.indices) {
            val map: MutableMap<String, Any> = HashMap()
            // The "groupId" key must hold an Int, because the dialog's click handler casts it back
            // to Int. The "groupName" key is the column that the dialog's SimpleAdapter displays.
            map["groupId"] = groupListModel.data.list[i].groupId
            map["groupName"] = groupListModel.data.list[i].groupName
            itemList!!.add(map)
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_group_virtual
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "虚拟拼团"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.group_virtual_tv_select).setOnClickListener(this)
        findViewById<View>(R.id.group_virtual_btn_submit).setOnClickListener(this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        itemList = ArrayList()
        groupListImple = GroupListImple(this, this)
        groupVirtualAddImple = GroupVirtualAddImple(this, this)
        requestForGroupList()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.group_virtual_tv_select -> showGroupDialog()
            R.id.group_virtual_btn_submit -> submit()
            R.id.title_top_iv_back -> finish()
        }
    }

    private fun showGroupDialog() {
        // Sizes are in pixels and the dialog is derived from them. Example: a 1080x1920 screen
        // gives a dialog 880 wide and 1060 high.
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_group_order_virtual, null)
        val cancel = contentView.findViewById<TextView>(R.id.dialog_group_order_virtual_tv_cancel)
        val confirm = contentView.findViewById<TextView>(R.id.dialog_group_order_virtual_tv_confirm)
        val selectListView = contentView.findViewById<ListView>(R.id.dialog_select_listview)
        // A fresh adapter is built over the current itemList every time the dialog opens. If the
        // group list has not arrived yet, the dialog shows no rows.
        val adapter = SimpleAdapter(this, itemList, R.layout.item_dialog_bank_card_all, arrayOf("groupName"), intArrayOf(R.id.item_dialog_bank_card_all_tv_type))
        selectListView.adapter = adapter
        dialog1!!.setContentView(contentView)
        val dialogWindow = dialog1!!.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = width - 200
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
        cancel.setOnClickListener { dialog1!!.dismiss() }
        // Confirm copies the selected groupId into the id TextView, and submit later reads the id
        // from there.
        confirm.setOnClickListener {
            dialog1!!.dismiss()
            val groupIdTv = findViewById<TextView>(R.id.group_virtual_tv_id)
            groupIdTv.text = groupId.toString()
        }
        // A tap only records the selection; the dialog stays open until confirm or cancel.
        selectListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            groupId = itemList!![position]["groupId"] as Int
            groupName = itemList!![position]["groupName"] as String
        }
    }

    private fun submit() {
        val groupIdTv = findViewById<TextView>(R.id.group_virtual_tv_id)
        // This local String shadows the Int field. The request therefore sends whatever the id
        // TextView currently shows.
        val groupId = groupIdTv.text.toString().trim { it <= ' ' }
// 虚拟拼团订单数
        val groupOrderNumEt = findViewById<EditText>(R.id.group_virtual_et_order_no)
        val groupOrderNum = groupOrderNumEt.text.toString().trim { it <= ' ' }
        // Only the order count is checked for being empty; the group id is sent without any check
        // here.
        if (groupOrderNum == "") {
            showToast("请输入拼团订单数")
            return
        }
        val requestMap = HashMap<String, Any>()
        requestMap["groupId"] = groupId
        // The count is sent as the trimmed text, without being parsed into a number.
        requestMap["groupOrderNum"] = groupOrderNum
        val shopId = spUtils.getString("shopId")
        requestMap["shopId"] = shopId
        requestForGroupOrderVirtualAdd(requestMap)
    }

    override fun getData(groupVirtualOrderAddModel: GroupVirtualOrderAddModel) {
        if ("0" != groupVirtualOrderAddModel.code) {
            showToast(groupVirtualOrderAddModel.message)
            return
        }
        // data is a Boolean. When the code is "0" but data is false, nothing happens: there is no
        // toast, and the activity stays open.
        if (groupVirtualOrderAddModel.data) {
            showToast("添加虚拟拼团成功")
            finish()
        }
    }
}
