/*
 * Lists the shop's e-cards, filtered by an open/closed status, and lets the user open a card's
 * details, change the filter from a popup, or start adding a card. initView registers with
 * EventBus, reads shopId, builds the filter options, binds the adapter to itemList and sends the
 * first request. ECardListImple reports back through getData, which appends to itemList. Every
 * refresh path first clears that list. Refreshes come from the adapter's refresh callback, a
 * filter choice, or the card-created event. EventBus registration is undone in onDestroy.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ECardDataTypeAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.ecard.ECardListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.DataType
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel
import com.melrirex.seller.model.marketing.ecard.card.ECardListVo
import com.melrirex.seller.presenter.marketing.ecard.card.list.ECardListImple
import com.melrirex.seller.presenter.marketing.ecard.card.list.ECardListListener
import com.melrirex.seller.util.OpenActManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class ECardListActivity : BaseActivity(), View.OnClickListener, ECardListListener {
    override fun getResourceId() = R.layout.activity_e_card_list

    override fun isTitleBarVisible() = true

    /**
     * Passed to ECardListAdapter in initView. getData and refreshData change it in place and then
     * notify the adapter.
     */
    private var itemList = mutableListOf<ECardListModel.Data>()
    private var eCardListAdapter: ECardListAdapter? = null
    private var eCardListImple: ECardListImple? = null
    private var shopId: String? = null
    /**
     * null asks for all cards (the "全部" option); "Y" or "N" come from the popup.
     */
    private var cardStatus: String? = null

    private val dataTypeList = ArrayList<DataType>()
    private var pop_state: PopupWindow? = null
    private var dataTypeListView: ListView? = null


    private fun addListener() {
        eCardListAdapter!!.also {
            it.setOnItemClickListener(object : ECardListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                   val intent = Intent(this@ECardListActivity,ECardDetailsActivity::class.java)
                    // Sent as the "data" extra that ECardDetailsActivity reads.
                    intent.putExtra("data",itemList[position])
                    startActivity(intent)
                }
            })

            it.setOnRefreshListener(object : ECardListAdapter.OnRefreshListener {
                override fun onRefresh() {
                    refreshData()
                }
            })

        }
    }

    /**
     * Clearing and notifying before the request empties the list at once. Because getData only
     * appends, skipping the clear would show old and new cards together.
     */
    private fun refreshData() {
        itemList.clear()
        eCardListAdapter!!.notifyDataSetChanged()
        requestForCardList()
    }

    private fun requestForCardList() {
        eCardListImple!!.also {
            it.eCardList(ECardListVo(cardStatus, shopId))
        }
    }

    /**
     * Only code "0" is handled. Any other code leaves the list as it is and shows nothing. Null or
     * empty data still notifies the adapter.
     */
    override fun getData(eCardListModel: ECardListModel) {
        if ("0" == eCardListModel.code) {
            val data = eCardListModel.data
            if (data.isNullOrEmpty()) {
                eCardListAdapter!!.notifyDataSetChanged()
            } else {
                itemList.addAll(data)
                eCardListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds a new focusable popup on every call, 270 by 350 pixels. It is anchored under the
     * status label and shifted 30 left and 26 down.
     */
    private fun showStatePowWindow() {
        val statePopviewWidth = 270
        val statePopViewHeigth = 350
        val xOff = -30
        val yOff = 26
        val contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_win, null)
        dataTypeListView = contentView.findViewById<View>(R.id.pop_listview) as ListView

        dataTypeListView!!.adapter = ECardDataTypeAdapter(
            this, dataTypeList
        )
        val width = statePopviewWidth
        val height = statePopViewHeigth
        pop_state = PopupWindow(contentView, width, height, true)
        pop_state!!.isTouchable = true
        // Returning false lets every touch go on to the popup's normal handling.
        pop_state!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        pop_state!!.setBackgroundDrawable(this.resources.getDrawable(R.drawable.bg_solid_rec_white_3))
        pop_state!!.showAsDropDown(findViewById<TextView>(R.id.e_card_list_tv_right), xOff, yOff)
        dataTypeListView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                pop_state!!.dismiss()
                // The picked position indexes dataTypeList, so position 1 sets "Y" and shows "开启".
                // The list is then refreshed with the new status.
                cardStatus = dataTypeList[position].code
                findViewById<TextView>(R.id.e_card_list_tv_right).also {
                    it.text = dataTypeList[position].name
                }
               refreshData()
            }

        })
    }


    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Events are matched by the enum constant's name, so only E_CARD_CREATE_SUCC reloads the
        // list.
        if (myEventBusEvent.message == ActivityType.E_CARD_CREATE_SUCC.name){
            refreshData()
        }
    }

    override fun initView() {
        // Paired with unregister in onDestroy so no events reach a destroyed activity.
        EventBus.getDefault().register(this)
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.e_card_list_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.e_card_list_tv_right).also {
            it.setOnClickListener(this)
        }
        findViewById<Button>(R.id.e_card_list_btn_add).also {
            it.setOnClickListener(this)
        }

        eCardListImple = ECardListImple(this, this)
        // The order here is the popup's row order, and the item click relies on it.
        dataTypeList.add(DataType("全部", null))
        dataTypeList.add(DataType("开启", "Y"))
        dataTypeList.add(DataType("关闭", "N"))
        eCardListAdapter = ECardListAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.e_card_list_rv).also {
            it.addItemDecoration(RecyclerViewSpacesItemDecoration(hashMapOf(
                "bottom_decoration" to 20
            )))
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = eCardListAdapter
        }
        // Listeners are attached before the first request so refresh and item taps work from the
        // start.
        addListener()
        requestForCardList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.e_card_list_iv_back -> finish()
            R.id.e_card_list_tv_right -> {
                showStatePowWindow()
            }
            R.id.e_card_list_btn_add -> {
                OpenActManager.get().goActivity(
                    this, ECardAdd1Activity::class.java
                )
            }
        }
    }



    /**
     * No loading indicator is shown when a request starts or finishes.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    /**
     * Request errors appear only as a toast; the list keeps its current items.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
