/*
 * Lets a seller edit the stock of each spec of one goods item and save it. initView reads goodsNo
 * and isSurprise from the intent. For ordinary goods it requests both the details and the spec
 * list; for surprise goods it makes a single details request that also carries the specs. Every
 * spec row is added to itemList, which is shared with GoodsSpecStockAdapter. The bottom bar runs
 * getSpec and then submit, which build a GoodsCreateVo and send it to the update presenter or the
 * add-stock presenter. Each presenter reports back through an overloaded getData that treats code
 * "0" as success, plus shared loading and error hooks.
 */
package com.melrirex.seller.activity.goodsnew.stock

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.goodsnew.GoodsSpecStockAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddStockModel
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDetailsModel
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.goods.surprise.addstock.SurpriseGoodsAddStockImple
import com.melrirex.seller.presenter.goods.surprise.addstock.SurpriseGoodsAddStockListener
import com.melrirex.seller.presenter.goods.surprise.details.SurpriseGoodsDetailsImple
import com.melrirex.seller.presenter.goods.surprise.details.SurpriseGoodsDetailsListener
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateListener
import com.melrirex.seller.util.CommUtil

class GoodsStockUpdateActivity : BaseActivity(), GoodsDetailsListener, GoodsSpecListListener, GoodsUpdateListener,
        SurpriseGoodsDetailsListener, SurpriseGoodsAddStockListener {

    /**
     * Taken from the "goodsNo" intent extra in initView. It is passed unchanged to every details,
     * spec and save request.
     */
    private var goodsNo: String? = null
    /**
     * Chooses between the surprise flow and the ordinary flow, both when loading and when saving.
     * It defaults to false if the extra is absent.
     */
    private var isSurprise = false

    private lateinit var goodsDetailsImple: GoodsDetailsImple
    private lateinit var goodsSpecListImple: GoodsSpecListImple
    private lateinit var goodsUpdateImple: GoodsUpdateImple
    private lateinit var surpriseGoodsDetailsImple: SurpriseGoodsDetailsImple
    private lateinit var surpriseGoodsAddStockImple: SurpriseGoodsAddStockImple

    private var goodsSpec2Adapter: GoodsSpecStockAdapter? = null
    /**
     * The one list of spec rows. The adapter gets this same instance, the spec callbacks add to
     * it, and getSpec and submit read it.
     */
    private val itemList: MutableList<GoodsCreateVo.GoodsSpec> = ArrayList()

    override fun getResourceId() = R.layout.activity_goods_stock_update

    /**
     * Checks each row's typed stock, which the adapter keeps in itemList, then submits. With no
     * rows, nothing is sent and no message is shown.
     */
    private fun getSpec() {
        if (itemList.isEmpty()) {
            return
        }
        // Each row's stock is the one typed into row i, which the adapter keeps in itemList as it
        // is typed, so rows scrolled off screen are read too; a blank row holds null.
        for (i in 0 until itemList.size) {
            val specStock = itemList[i].goodsSpecStock
            if (specStock == null) {
                showToast("请填写商品库存")
                return
            }
            // Copies the checked stock into goodsStock. For example, with rows holding 5 and null,
            // row 0 gets 5 and then the loop stops at row 1 with a toast, so nothing is sent.
            itemList[i].goodsStock = specStock
        }
        submit()
    }

    private fun requestForDetails() {
        goodsDetailsImple.goodsDetails(goodsNo)
    }

    private fun requestForSpec() {
        goodsSpecListImple.goodsSpecList(goodsNo)
    }

    private fun requestForSurpriseDetails() {
        surpriseGoodsDetailsImple.surpriseGoodsDetails(goodsNo)
    }

    private fun requestForSurpriseAddStock(goodsCreateVo: GoodsCreateVo) {
        surpriseGoodsAddStockImple.surpriseGoodsAddStock(goodsCreateVo)
    }

    private fun requestForUpdate(goodsCreateVo: GoodsCreateVo) {
        goodsUpdateImple.goodsUpdate(goodsCreateVo)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "编辑库存"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        // Saving starts here; getSpec decides whether submit runs.
        findViewById<LinearLayout>(R.id.goods_stock_update_ll_bottom).setOnClickListener { getSpec() }
        goodsNo = intent.getStringExtra("goodsNo")
        isSurprise = intent.getBooleanExtra("isSurprise", false)
        // The adapter is built before any request goes out, so the getData callbacks can safely
        // dereference it with !!.
        goodsSpec2Adapter = GoodsSpecStockAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.goods_stock_update_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_stock_update_rv).adapter = goodsSpec2Adapter

        goodsDetailsImple = GoodsDetailsImple(this, this)
        goodsSpecListImple = GoodsSpecListImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)

        surpriseGoodsDetailsImple = SurpriseGoodsDetailsImple(this, this)
        surpriseGoodsAddStockImple = SurpriseGoodsAddStockImple(this, this)

        // Surprise goods get their spec rows from the same details response, so no separate
        // spec-list request is made for them.
        if (isSurprise) {
            requestForSurpriseDetails()
        } else {
            requestForDetails()
            // The two requests are independent. Details fill only the header, and specs fill only
            // the list, so they can complete in either order.
            requestForSpec()
        }
    }

    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        if ("0" != goodsDetailsModel.code) {
            showToast(goodsDetailsModel.message)
            return
        }
        val data = goodsDetailsModel.data
        val goodsImg = data.goodsImg
        val goodsName = data.goodsName
        // 商品库存
        val goodsStock = data.goodsStock
        // 商品折扣价
        val goodsDiscount = data.goodsDiscount
        findViewById<TextView>(R.id.goods_stock_update_tv_name).text = goodsName
        // Shows the goods-level stock both as a label and in the edit field. getSpec reads only
        // itemList, not this field.
        findViewById<TextView>(R.id.goods_stock_update_tv_stock).text = "库存：${goodsStock}"
        findViewById<EditText>(R.id.goods_stock_update_et_spec_stock).setText(goodsStock.toString())
        // The discount is turned into a string and passed through CommUtil.getCurrencyFormt, then
        // prefixed with "￥".
        findViewById<TextView>(R.id.goods_stock_update_tv_amount).text = "￥${CommUtil.getCurrencyFormt(goodsDiscount.toString())}"
        Glide.with(this).load(goodsImg).into(findViewById<ImageView>(R.id.goods_stock_update_iv_pic))
    }

    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        if ("0" != goodsSpecListModel.code) {
            showToast(goodsSpecListModel.message)
            return
        }
        val data = goodsSpecListModel.data
        // A null or empty spec list leaves the list empty. The save button then does nothing,
        // because getSpec returns early on an empty list.
        if (data == null || data.isEmpty()) {
            return
        }
        for (it in data) {
            var goodsSpec = GoodsCreateVo.GoodsSpec()
            // A spec with no title falls back to "规格1" or "规格2". For example, a null specTitle2
            // becomes "规格2".
            goodsSpec.specTitle1 = it.specTitle1 ?: "规格1"
            goodsSpec.specTitle2 = it.specTitle2 ?: "规格2"
            goodsSpec.goodsSpecId = it.goodsSpecId
            goodsSpec.maxShopping = it.maxShopping
            goodsSpec.minShopping = it.minShopping
            goodsSpec.barCodeNo = it.barCodeNo
            goodsSpec.disAmount = it.disAmount
            goodsSpec.goodsSpecAmount = it.goodsSpecAmount
            goodsSpec.goodsSpecCost = it.goodsSpecCost
            goodsSpec.goodsSpecDiscount = it.goodsSpecDiscount
            goodsSpec.merchantPriceGoodsSpec = it.merchantPrice
            goodsSpec.goodsSpecName1 = it.goodsSpecName
            goodsSpec.goodsSpecName2 = it.goodsSpecName2
            goodsSpec.goodsSpecStock = it.goodsSpecStock
            goodsSpec.goodsVipAmount = it.goodsVipAmount
            // Rows are appended without clearing itemList first, so each successful response adds
            // its specs after any rows already there.
            itemList.add(goodsSpec)
        }
        goodsSpec2Adapter!!.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun getData(surpriseGoodsDetailsModel: SurpriseGoodsDetailsModel) {
        if ("0" != surpriseGoodsDetailsModel.code) {
            showToast(surpriseGoodsDetailsModel.message)
            return
        }
        val data = surpriseGoodsDetailsModel.data
        val goodsImg = data.goodsImg
        val goodsName = data.goodsName
        // 商品库存
        val goodsStock = data.goodsStock
        // 商品折扣价
        val shopDiscount = data.shopDiscount
        findViewById<TextView>(R.id.goods_stock_update_tv_name).text = goodsName
        findViewById<TextView>(R.id.goods_stock_update_tv_stock).text = "库存：${goodsStock}"
        findViewById<EditText>(R.id.goods_stock_update_et_spec_stock).setText(goodsStock.toString())
        // For surprise goods the price shown is shopDiscount rather than goodsDiscount, formatted
        // the same way.
        findViewById<TextView>(R.id.goods_stock_update_tv_amount).text = "￥${CommUtil.getCurrencyFormt(shopDiscount.toString())}"
        Glide.with(this).load(goodsImg).into(findViewById<ImageView>(R.id.goods_stock_update_iv_pic))
        data.goodsSpecList.forEach {
            var goodsSpec = GoodsCreateVo.GoodsSpec()
            goodsSpec.goodsSpecId = it.goodsSpecId
            goodsSpec.goodsSpecName1 = it.goodsSpecName
            goodsSpec.goodsSpecName2 = it.goodsSpecName2
            goodsSpec.goodsSpecStock = it.goodsSpecStock
            // Surprise rows get goodsStock filled in straight away as well as goodsSpecStock.
            // getSpec still overwrites it with the stock typed into the row.
            goodsSpec.goodsStock = it.goodsSpecStock
            itemList.add(goodsSpec)
        }
        goodsSpec2Adapter!!.notifyDataSetChanged()
    }

    private fun submit() {
        // Safe to index because getSpec returns on an empty list before calling submit. The
        // goods-level prices and purchase limits are all taken from the first row.
        val goodsSpec = itemList[0]
        var goodsCreateVo = GoodsCreateVo()
        goodsCreateVo.goodsNo = goodsNo
        goodsCreateVo.goodsAmount = goodsSpec.goodsSpecAmount
        goodsCreateVo.goodsDiscount = goodsSpec.goodsSpecDiscount
        // Surprise rows carry only id, names and stock, so in that flow these price fields are
        // whatever a fresh GoodsSpec holds.
        goodsCreateVo.merchantPrice = goodsSpec.merchantPriceGoodsSpec
        goodsCreateVo.goodsCost = goodsSpec.goodsSpecCost
        goodsCreateVo.goodsVipAmount = goodsSpec.goodsVipAmount
        goodsCreateVo.minShopping = goodsSpec.minShopping
        goodsCreateVo.maxShopping = goodsSpec.maxShopping
        // Sends the same list instance, including the stocks typed into its rows.
        goodsCreateVo.goodsSpecList = itemList

        if (isSurprise) {
            // Only the surprise add-stock request gets a goods-level stock, which is the first
            // row's stock. For example, rows of 5 and 8 send a goodsStock of 5 along with both
            // rows.
            goodsCreateVo.goodsStock = itemList[0].goodsStock
            requestForSurpriseAddStock(goodsCreateVo)
        } else {
            requestForUpdate(goodsCreateVo)
        }
    }

    override fun onRequestStart() {
        // Every presenter shares this single loading view.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        }
        showToast("添加成功")
        // RESULT_OK tells the launching activity that the stock was saved before this screen
        // closes. On a non-"0" code the screen stays open and shows the server message.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getData(surpriseGoodsAddStockModel: SurpriseGoodsAddStockModel) {
        if ("0" != surpriseGoodsAddStockModel.code) {
            showToast(surpriseGoodsAddStockModel.message)
            return
        }
        showToast("添加成功")
        // The surprise add-stock success is handled the same way as an ordinary update: a toast,
        // RESULT_OK, then finish.
        setResult(Activity.RESULT_OK)
        finish()
    }

}
