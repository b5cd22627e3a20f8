/*
 * Shows a paged, pull-to-refresh list of shop goods filtered by an audit state, picked by tab, and
 * a GoodsAuditType, picked from a dialog opened by tapping the title. initView wires the views,
 * then makes the first request. Every filter change goes through refreshData, which clears
 * itemList, resets pageNo to 1 and calls requestForGoodsList, while load-more only increments
 * pageNo. GoodsAuditPageImple reports back through the GoodsAuditPageListener methods: getData
 * appends a page, and failures step pageNo back so the same page is asked for again. itemList is
 * handed to GoodsAuditAdapter once and then changed in place, each change followed by
 * notifyDataSetChanged.
 */
package com.melrirex.seller.activity.goodsnew

import android.app.Dialog
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsAuditAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsAuditType
import com.melrirex.seller.model.goods.GoodsAuditPageModel
import com.melrirex.seller.model.goods.GoodsAuditPageVo
import com.melrirex.seller.presenter.goods.audit.page.GoodsAuditPageImple
import com.melrirex.seller.presenter.goods.audit.page.GoodsAuditPageListener
import com.melrirex.seller.util.DisplayUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_goods_audit.*

class GoodsAuditActivity : BaseActivity(), GoodsAuditPageListener {
    //    弹框数据
    private var typeList: MutableList<Map<String, String>> = ArrayList()
    // One Dialog is built in initView and reused by every showTypeDialog call, which replaces its
    // content view each time.
    private var dialog1: Dialog? = null
    private var goodsAuditPageImple: GoodsAuditPageImple? = null
    private var itemList: MutableList<GoodsAuditPageModel.Data.X> = ArrayList()
    private var goodsAuditAdapter: GoodsAuditAdapter? = null
    // 1-based page index, read when each request is built; loadMore raises it, refreshData resets
    // it, failures lower it but never below 1.
    private var pageNo = 1
    private var pageSize = 20
    // Audit-state code sent with each request; "0" matches tab 0, the tab initTab(0) selects.
    private var state = "0"
    // Name of a GoodsAuditType, set from the intent in initView and from dialog picks.
    private var type = GoodsAuditType.NORMAL.name


    override fun initView() {
        val re_fl_tv = findViewById<TextView>(R.id.title_top_tv_name)
        re_fl_tv.text = "店铺商品"
        val re_fl_iv = findViewById<ImageView>(R.id.title_top_iv_back)

        re_fl_iv.setOnClickListener {
            finish()
        }

        // A missing "type" extra falls back to NORMAL.
        type = intent.getStringExtra("type") ?: GoodsAuditType.NORMAL.name

        // The title shows the matching constant's title; if none matches, it keeps the default
        // text set above.
        GoodsAuditType.values().forEach { type1 ->
            if (type == type1.name) {
                val re_fl_tv = findViewById<TextView>(R.id.title_top_tv_name)
                re_fl_tv.text = type1.title

                return@forEach
            }
        }

        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        val drawable = resources.getDrawable(R.drawable.arrow_drop_solid)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        title_top_tv_name.setCompoundDrawables(null, null, drawable, null)

        title_top_tv_name.setOnClickListener {
            showTypeDialog()
        }

        // Created here because showTypeDialog dereferences dialog1 with !!.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsAuditPageImple = GoodsAuditPageImple(this@GoodsAuditActivity, this)
        goodsAuditAdapter = GoodsAuditAdapter(this@GoodsAuditActivity, itemList)

        // Item spacing of 30 on top, left and right; no bottom key is given.
        val config1: MutableMap<String, Int> = HashMap()
        config1["top_decoration"] = 30
        config1["left_decoration"] = 30
        config1["right_decoration"] = 30
        goods_audit_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(config1))

        goods_audit_rv.layoutManager = LinearLayoutManager(this@GoodsAuditActivity)
        goods_audit_rv.adapter = goodsAuditAdapter
        initRefresh()

        // addListener runs after this, so selecting tab 0 does not reach setItem; the one initial
        // load is the requestForGoodsList call below.
        initTab(0)

        addListener()

        // Fills typeList once; calling it again would list every type twice in the dialog.
        addTypeData()

        requestForGoodsList()
    }

    private fun addListener() {
        goods_audit_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab!!.position

                setItem(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initRefresh() {
        // Both callbacks call finish right after issuing the request, not when getData arrives.
        goods_audit_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed({
                    refreshData()
                    goods_audit_refresh.finishRefresh()
                }, 10L)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Raised before the request; showError or a non-"0" code lowers it again.
                    pageNo++
                    requestForGoodsList()
                    goods_audit_refresh.finishLoadMore()
                }, 10L)
            }
        })

    }

    // Posted so it runs after layout. getDeclaredField looks only at fields declared on the
    // runtime class itself; if "mTabStrip" or "mTextView" is not found, the exception is caught
    // and the tabs keep their default sizing.
    private fun initTab(itemPosition: Int) {
        val tab = goods_audit_tab.getTabAt(itemPosition)
        tab!!.select()
        // 通过反射把每个 Tab 的宽度设为文字宽度，并设置左右间距
        goods_audit_tab.post(object : Runnable {
            override fun run() {
                try {
                    val field = goods_audit_tab.javaClass.getDeclaredField("mTabStrip")
                    field.isAccessible = true
                    val linearLayout = field[goods_audit_tab] as LinearLayout
                    val padding = DisplayUtil.dp2Px(this@GoodsAuditActivity, 10f)

                    val count = linearLayout.childCount
                    for (i in 0 until count) {
                        val tabView: View = linearLayout.getChildAt(i)
                        val textViewField = tabView.javaClass.getDeclaredField("mTextView")
                        textViewField.isAccessible = true
                        val textView = textViewField[tabView] as TextView

                        tabView.setPadding(0, 0, 0, 0)

                        var width = textView.width
                        // A width of 0 means the text is not laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs, giving its natural width.
                        if (width == 0) {
                            textView.measure(0, 0)
                            width = textView.measuredWidth
                        }

                        val params: LinearLayout.LayoutParams =
                            tabView.layoutParams as LinearLayout.LayoutParams
                        // Each tab becomes exactly as wide as its text, with 10 dp, converted by
                        // DisplayUtil.dp2Px, on each side.
                        params.width = width
                        params.leftMargin = padding
                        params.rightMargin = padding
                        tabView.layoutParams = params

                        tabView.invalidate()
                    }

                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
        })
    }

    private fun refreshData() {
        // The list is cleared so the next response replaces items instead of appending. The
        // adapter is notified right away so the view matches the cleared list.
        itemList.clear()
        goodsAuditAdapter!!.notifyDataSetChanged()
        pageNo = 1

        requestForGoodsList()
    }

    // Reads shopId, state, type and pageNo at call time, so the order of field updates before this
    // call matters.
    private fun requestForGoodsList() {
        val vo = GoodsAuditPageVo()
        vo.shopId = spUtils.getString("shopId")
        vo.state = state
        vo.type = type

        goodsAuditPageImple!!.goodsAuditPage(pageNo, pageSize, vo)
    }

    // Tabs 1 and 2 swap codes: tab 0 gives "0", tab 1 gives "2", tab 2 gives "1", and any other
    // position p gives p as text, e.g. 3 gives "3".
    private fun setItem(position: Int) {
        var stateCode = position.toString()
        if (position == 1) {
            stateCode = "2"
        } else if (position == 2) {
            stateCode = "1"
        }
        state = stateCode

        refreshData()
    }

    // One map per constant, in values() order, so a dialog row's position indexes the same entry
    // in typeList.
    private fun addTypeData() {
        GoodsAuditType.values().forEach { type ->
            typeList.add(object : HashMap<String, String>() {
                init {
                    put("type", type.name)
                    put("value", type.title)
                }
            })
        }
    }

    private fun showTypeDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_audit_type, null)
        val listView: ListView = view.findViewById(R.id.dialog_goods_audit_type_listview)
        // Only the "value" key is shown, bound to R.id.item_tv of each row.
        val simpleAdapter = SimpleAdapter(this, typeList, R.layout.item_text, arrayOf("value"), intArrayOf(R.id.item_tv))
        listView.adapter = simpleAdapter
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                dialog1!!.dismiss()

                // The clicked row's "type" becomes the filter; state stays as the current tab set
                // it.
                type = typeList[position]["type"]!!

                title_top_tv_name.text = typeList[position]["value"]

                refreshData()
            }

        dialog1!!.setContentView(view)

        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // Sized from the screen in pixels: a 1080×1920 display gives a 780×1060 dialog, centered.
        lp.width = width - 300
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp

        dialog1!!.show()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // Steps back from the page that failed, so the next load-more asks for it again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getData(goodsAuditPageModel: GoodsAuditPageModel) {
        // Code "0" is success; anything else shows the message and rolls back pageNo as in
        // showError.
        if ("0" == goodsAuditPageModel.code) {
            // Total 0 only refreshes the view; after refreshData the list is already empty, so
            // this shows an empty list.
            if (goodsAuditPageModel.data.total == 0) {
                goodsAuditAdapter!!.notifyDataSetChanged()

                return
            }

            // A data.size of 0 returns without touching the list or the adapter.
            if (goodsAuditPageModel.data.size == 0) {
                return
            }

            itemList.addAll(goodsAuditPageModel.data.list)
            goodsAuditAdapter!!.notifyDataSetChanged()
        } else {
            if (pageNo > 1) pageNo--
            showToast(goodsAuditPageModel.message)
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_audit
    }
}
