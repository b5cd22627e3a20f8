/*
 * Shows a paged list of marketing entries for the provider in Constants.PROVIDER_ID. Requests go
 * through MarketingByProviderImple, and its results come back to getData and its errors to
 * showError. initView builds the adapter over the shared itemList, wires refresh and load-more,
 * and requests page 1. pageNo is shared state: load-more raises it before requesting, refresh
 * resets it to 1 and clears the list, and each failure path lowers it again so the next load-more
 * asks for the same page.
 */
package com.melrirex.seller.activity.marketing

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MarketingAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.MarketingType
import com.melrirex.seller.model.marketing.MarketingByProviderModel
import com.melrirex.seller.presenter.marketing.provider.MarketingByProviderImple
import com.melrirex.seller.presenter.marketing.provider.MarketingByProviderListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_marketing.*

/**
 * 营销市场
 */
class MarketingActivity : BaseActivity(), MarketingByProviderListener {
    private val pageSize = 10
    // One-based page sent with each request; every decrement is guarded, so it never drops below
    // 1.
    private var pageNo = 1
    private lateinit var marketingByProviderImple: MarketingByProviderImple
    // The same list instance is handed to the adapter, so it is only changed in place and the
    // adapter is then notified.
    private lateinit var itemList: MutableList<MutableMap<String, *>>
    private lateinit var marketingAdapter: MarketingAdapter
    
    // Undoes the page increment from load-more; for example, a failed load of page 3 returns
    // pageNo to 2, while page 1 stays 1.
    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
    }
    
    override fun onRequestStart() {
        
    }
    
    override fun onRequestFinish() {
        
    }
    
    override fun getResourceId(): Int =
            R.layout.activity_marketing
    
    private fun initRefresh() {
        // Both callbacks run their work 1000 ms later on a Handler; finishLoadMore and
        // finishRefresh run right after the request is sent, before its result arrives.
        marketing_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                val handler = Handler()
                handler.postDelayed( {
                    pageNo ++
                    requestForMarketingByProvider()
                    marketing_refresh.finishLoadMore()
                }, 1000)
            }
            
            override fun refresh() {
                val handler = Handler()
                handler.postDelayed( {
                    pageNo = 1
                    // Old rows are cleared and shown as gone first, because getData only appends,
                    // and fresh page-1 rows would otherwise follow stale ones.
                    itemList.clear()
                    marketingAdapter.notifyDataSetChanged()
                    requestForMarketingByProvider()
                    marketing_refresh.finishRefresh()
                }, 1000)
            }
        })
    }
    
    override fun initView() {
        title_top_tv_name.text = "营销市场"                         //toolbar名字
        title_top_iv_back.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View) {
                finish()
            }
        })
            
        
        // Must exist before requestForMarketingByProvider is first called below.
        marketingByProviderImple = MarketingByProviderImple(this, this)
        
        itemList = mutableListOf()
        marketingAdapter = MarketingAdapter(this, itemList)
        marketing_rv.layoutManager = LinearLayoutManager(this)
        marketing_rv.adapter = marketingAdapter
        
        initRefresh()
        
        requestForMarketingByProvider()
    }
    
    private fun requestForMarketingByProvider() {
        val map = hashMapOf<String, Any>("providerId" to Constants.PROVIDER_ID)
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        marketingByProviderImple.marketingByProvider(map)
    }
    
    // A code of "0" means success; any other code shows the server message. A zero total ends
    // silently, and an empty page shows a toast; both undo the page step and skip the adapter
    // update.
    override fun getData(marketingByProviderModel: MarketingByProviderModel) {
        if ("0" == marketingByProviderModel.code) {
            if (marketingByProviderModel.data.total == 0) {
                if (pageNo > 1) pageNo--
                return
            }
            if (marketingByProviderModel.data.size == 0) {
                showToast("已无更多数据")
                if (pageNo > 1) pageNo--
                return
            } else {
                // The six listed types are skipped and the others are appended in server order; a
                // page of 10 holding 3 GROUP entries adds 7 rows.
                val size = marketingByProviderModel.data.list.size
                (0 until size)
                        .filterNot {
                            marketingByProviderModel.data.list[it].marketingType == MarketingType.GROUP.name
                                    || marketingByProviderModel.data.list[it].marketingType == MarketingType.REWARD_OPEN_SHOP.name
                                    || marketingByProviderModel.data.list[it].marketingType == MarketingType.REWARD_REGISTER.name
                                    || marketingByProviderModel.data.list[it].marketingType == MarketingType.ACTIVITY.name
                                    || marketingByProviderModel.data.list[it].marketingType == MarketingType.REPAY.name
                                    || marketingByProviderModel.data.list[it].marketingType == MarketingType.SUBSIDIES.name
                        }
                        .forEach {
                            // Each row is a map keyed by the names the adapter reads:
                            // marketingName, marketingType, content and amount.
                            val map = hashMapOf<String, Any>("marketingName" to marketingByProviderModel.data.list[it].marketingName)
                            map["marketingType"] = marketingByProviderModel.data.list[it].marketingType
                            map["content"] = marketingByProviderModel.data.list[it].content
                            map["amount"] = marketingByProviderModel.data.list[it].amount
                            itemList.add(map)
                        }
            }
            
            // One notification covers the whole appended page.
            marketingAdapter.notifyDataSetChanged()
            
        } else {
            if (pageNo > 1) pageNo--
            showToast(marketingByProviderModel.message)
        }
    }
}
