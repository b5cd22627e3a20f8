/*
 * Shows one e-card passed in the "data" intent extra: it turns the card's purchase limit, creation
 * date and term into readable text, shows the discounted price next to a struck-through original
 * price, and lists the card's projects in a vertical RecyclerView. Everything happens once in
 * initView. If the extra is missing, the non-null assertion throws.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ecard.ECardDetailsProjectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.StringUtil

class ECardDetailsActivity : BaseActivity() {
    override fun getResourceId() = R.layout.activity_e_card_details

    override fun isTitleBarVisible() = true

    /**
     * cardLimit is matched against these three markers. An exact "unlimited" means no limit. A
     * value containing "everyday" or "altogether" has its count pulled out by StringUtil.getNum.
     */
    private val unlimited = "unlimited"
    private val everyday = "everyday"
    private val altogether = "altogether"

    private var eCardData: ECardListModel.Data? = null

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).apply { text = "详情" }
        findViewById<ImageView>(R.id.title_top_iv_back).also {
            it.setOnClickListener { finish() }
        }
        eCardData = intent.getParcelableExtra("data")
        // Inside also, the card is it while this is still the activity, which is why the adapter
        // below can be built with this.
        eCardData!!.also {
            val cardLimit = it.cardLimit
            // The branches are checked in order. Exact "unlimited" wins first, and "everyday" is
            // tested before "altogether". Any other value gives empty text, so the mode line then
            // ends right after the colon.
            val data = when {
                cardLimit == unlimited -> "无限制"
                cardLimit.contains(everyday) -> {
                    "每人每日限领${StringUtil.getNum(cardLimit)}次"
                }
                cardLimit.contains(altogether) -> {
                    "每人总共限领${StringUtil.getNum(cardLimit)}次"
                }
                else -> ""
            }
            val createDate = it.cardCreatedate
            val term = it.cardTerm
            // "9999" marks a card without an expiry limit
            val end = if (term != "9999") "购买后${term}日内" else "无限制"
            // Keeps only the text before the first space and swaps dashes for slashes, so
            // "YYYY-MM-DD hh:mm" becomes "YYYY/MM/DD". If there is no space, the whole string is
            // used.
            val date = "${createDate.split(" ")[0].replace("-", "/")} | 有效期：$end"
            findViewById<TextView>(R.id.e_card_details_tv_name).apply {
                text = it.cardName
            }
            findViewById<TextView>(R.id.e_card_details_tv_rule).apply {
                text = it.cardRule
            }
            findViewById<TextView>(R.id.e_card_details_tv_discount).apply {
                text = "￥${CommUtil.getCurrencyFormt(it.cardDiscount.toString())}"
            }
            findViewById<TextView>(R.id.e_card_details_tv_amount).apply {
                text = "￥${CommUtil.getCurrencyFormt(it.cardPrice.toString())}"
                // Strikes through cardPrice next to the discount. The strike flag is added to
                // the existing paint flags, which are kept.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            findViewById<TextView>(R.id.e_card_details_tv_mode).apply {
                text = "${it.cardServicemode} | 购买限制：$data"
            }
            findViewById<TextView>(R.id.e_card_details_tv_date).apply {
                text = date
            }

            // Each entry of listCardinformatioproject becomes one row of the project list.
            val adapter = ECardDetailsProjectAdapter(this, it.listCardinformatioproject)
            findViewById<RecyclerView>(R.id.e_card_details_rv).apply {
                layoutManager = LinearLayoutManager(this@ECardDetailsActivity)
                // this.adapter is the RecyclerView's property, and adapter on the right is the
                // local val built above.
                this.adapter = adapter
            }
        }

    }

}
