/*
 * Lets the user pick a freight template for the goods being created, edit existing ones, and add
 * one of two kinds: whole-shop (type 1) or goods mode (type 0). initView reads the GoodsCreateVo
 * extra, wires the views, creates a reusable bottom-sheet dialog and the presenters, then requests
 * the list. A row tap opens the edit screen, while the adapter's separate select callback changes
 * expressId. getData rebuilds itemList and records in isShopAdded whether a whole-shop template
 * exists, and the add sheet uses that flag to allow at most one. Any RESULT_OK from the add or
 * edit screen reloads the list, and back() writes expressId into the GoodsCreateVo and returns it.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.ExpressListNewAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.express.ExpressDeleteModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.presenter.express.delete.ExpressDeleteImple
import com.melrirex.seller.presenter.express.delete.ExpressDeleteListener
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import kotlinx.android.synthetic.main.activity_express_mode_new.*

class ExpressModeNewActivity : BaseActivity(), ExpressListListener, ExpressDeleteListener {
    private var goodsCreateVo: GoodsCreateVo? = null
    private var expressListAdapter: ExpressListNewAdapter? = null
    // The adapter holds this same list instance; it is only cleared and refilled in place, never
    // reassigned.
    private var itemList: MutableList<ExpressListModel.Data> = mutableListOf()
    private var expressListImple: ExpressListImple? = null
    private var expressDeleteImple: ExpressDeleteImple? = null
    private var expressId: String? = null
    // One Dialog reused each time the add sheet opens; its content view is replaced on every
    // showAddModeDialog call.
    private var dialog1: Dialog? = null
    // True once the loaded list holds a type 1 template; cleared in refreshData and set again in
    // getData, so it is false while a reload is in flight.
    private var isShopAdded: Boolean = false
    override fun getResourceId(): Int {
        return R.layout.activity_express_mode_new
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "运费模板"
        goodsCreateVo = this.intent.getParcelableExtra("goodsCreateVo")
        // Throws if the caller passed no goodsCreateVo extra; back() also dereferences it.
        expressId = goodsCreateVo!!.expressId
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            back()
        }
        findViewById<Button>(R.id.express_mode_btn_add).setOnClickListener {
            showAddModeDialog()
        }
        expressListAdapter = ExpressListNewAdapter(this, itemList)
        initRecycleView()
        addListener()
        // Must exist before showAddModeDialog runs, which dereferences it.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle) //dialog样式
        expressListImple = ExpressListImple(this, this)
        expressDeleteImple = ExpressDeleteImple(this, this)
        requestForExpressList()
    }

    /**
     * 接口回调
     */
    private fun addListener() {
        // A row tap edits the template; changing the choice comes only through the select listener
        // below.
        expressListAdapter!!.setOnItemClickListener(object : ExpressListNewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                updateMode(position)
            }

        })
        expressListAdapter!!.setOnItemSelectListener(object : ExpressListNewAdapter.OnItemSelectListener {
            override fun onItemSelect(view: View?, position: Int) {
                expressId = itemList[position].expressId
            }
        })
    }

    private fun updateMode(position: Int) {
        val bean = itemList[position]
        val intent = Intent(this, AddExpressModeNewActivity::class.java)
        // The edit path sends the row itself and its type; the add path omits isUpdate and sends
        // the template count instead.
        intent.putExtra("isUpdate", true) //表示更新
        intent.putExtra("expressMode", bean)
        intent.putExtra("expressType", bean.expressType)
        startActivityForResult(intent, 1)
    }

    // expressType is 1 for the whole-shop option and 0 for goods mode, as chosen in the add sheet.
    private fun addMode(expressType: Int) {
        val intent = Intent(this, AddExpressModeNewActivity::class.java)
        intent.putExtra("expressType", expressType)
        intent.putExtra("expressModeSize", itemList.size)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is shared by add and edit, and it is not checked; any RESULT_OK reloads.
        if (resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // Always returns RESULT_OK, even if the selection is unchanged.
        goodsCreateVo!!.expressId = expressId
        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initRecycleView() {
        val recyclerDataMap: MutableMap<String, Int> = HashMap()
        recyclerDataMap["top_decoration"] = 30
        express_mode_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(recyclerDataMap))
        express_mode_rv.layoutManager =
            LinearLayoutManager(this)
        express_mode_rv.adapter = expressListAdapter
    }

    private fun refreshData() {
        // Reset before reloading so a deleted or changed whole-shop template stops blocking the
        // add option; getData sets it again from the new list.
        isShopAdded = false
        itemList.clear()
        expressListAdapter!!.notifyDataSetChanged()
        requestForExpressList()
    }

    override fun getData(expressDeleteModel: ExpressDeleteModel) {
        if ("0" != expressDeleteModel.code) {
            showToast(expressDeleteModel.message)
            return
        }
        // On success it only reloads; expressId is left as is, even if it named the deleted
        // template.
        refreshData()
    }

    override fun getData(expressListModel: ExpressListModel) {
        if ("0" != expressListModel.code) {
            showToast(expressListModel.message)
            return
        }
        val data = expressListModel.data
        // There is no break, so if several rows share the id the last match is passed to the
        // adapter; i equals the itemList position because the list was just cleared.
        if (!TextUtils.isEmpty(expressId)) {
            for (i in data.indices) {
                if (expressId == data[i].expressId) {
                    expressListAdapter!!.setPositionSelect(i)
                }
            }
        }
        // For example, types [0, 1, 0] set isShopAdded to true and all three rows are appended.
        for (bean in expressListModel.data) {
            if (bean.expressType == 1) {
                isShopAdded = true
            }
            itemList.add(bean)
        }
        expressListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String?) {
        showToast("网络错误")
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * 查询运费模板
     */
    private fun requestForExpressList() {
        expressListImple!!.expressList(spUtils.getString("shopId"))
    }

    private fun requestForExpressDelete(expressId: String?) {
        expressDeleteImple!!.expressDelete(expressId)
    }

    private fun showAddModeDialog() {
        // 获取Dialog布局
        val dialog =
            LayoutInflater.from(this).inflate(R.layout.dialog_marketing_circle, null) // 自定义布局应该在这里添加，要在dialog.show()的前面


        //将布局设置给Dialog
        dialog1!!.setContentView(dialog)


        //获取Dialog所在的窗体
        val dialogWindow = dialog1!!.window!!

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.START or Gravity.BOTTOM)
        //获得窗体的属性
        val lp: WindowManager.LayoutParams = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        //将属性设置给窗体
        dialogWindow.attributes = lp
        dialog1!!.show() //显示对话框

        // Looked up on the freshly inflated view, so the dialog can already be showing when they
        // are filled.
        val sexMa: TextView = dialog.findViewById(R.id.dialog_tv1) as TextView
        val sexWoMan: TextView = dialog.findViewById(R.id.dialog_tv2) as TextView
        val cancel: TextView = dialog.findViewById(R.id.dialog_tv3) as TextView //取消
        sexWoMan.visibility = View.VISIBLE
        sexMa.text = "全店通用"
        sexWoMan.text = "商品模式"
        cancel.text = "取消"
        sexMa.setOnClickListener {
            dialog1!!.dismiss()
            // At most one whole-shop template is allowed; when one is loaded a tip is shown
            // instead of the add screen.
            if (isShopAdded) {
                showTips()
            } else {
                addMode(1)
            }
        }
        sexWoMan.setOnClickListener {
            dialog1!!.dismiss()
            // Goods-mode templates have no limit here.
            addMode(0)
        }
        cancel.setOnClickListener { dialog1!!.dismiss() }
    }

    private fun showTips() {
        // One-button notice whose button only dismisses it.
        CustomDialog3.Builder(this)
            .setMessage("只能创建一个全店通用模板")
            .setPositiveButton("知道了", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .create().show()
    }
}
