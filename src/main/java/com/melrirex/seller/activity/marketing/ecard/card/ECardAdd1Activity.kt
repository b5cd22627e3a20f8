/*
 * Collects the first step of adding or editing an electronic card, which is a card name plus a
 * list of project rows, and hands them to ECardAdd2Activity. If the intent carries a "data" card,
 * addData copies its fields and projects into cardInfo and projectList so the form opens filled
 * in; otherwise the form starts empty. The adapter edits the X objects in projectList in place. On
 * submit, getProject checks those rows and totals them into cardFrequency, and submit then bundles
 * everything into eCardAddVo. The screen stays open behind step two and closes on the back button
 * or when an E_CARD_CREATE_SUCC event arrives on EventBus.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.ecard.ECardProjectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo.Cardinformatio
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo.X
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel

import kotlinx.android.synthetic.main.activity_e_card_add1.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 电子卡第一步 填卡
 */
class ECardAdd1Activity : BaseActivity(), View.OnClickListener {
    /**
     * Sum of every project's frequency from the last getProject run; submit treats 0 as a failed
     * check.
     */
    private var cardFrequency = 0//电子卡次数
    private var eCardProjectAdapter: ECardProjectAdapter? = null
    /**
     * Shared by reference with the adapter and, on submit, with eCardAddVo.list, so the rows the
     * adapter edits are the ones sent to step two.
     */
    private var projectList: MutableList<ECardAddVo.X> = ArrayList()
    private var eCardAddVo = ECardAddVo()
    /**
     * Holds the card-level fields; in edit mode addData fills it, so values such as cardId and
     * cardTerm carry through to step two unchanged.
     */
    private var cardInfo = Cardinformatio()

    override fun getResourceId() = R.layout.activity_e_card_add1

    private var eCardData: ECardListModel.Data? = null

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onEvent can close this step when a
        // later step posts success.
        EventBus.getDefault().register(this)

        // A null result selects add mode, and a card here selects edit mode below.
        eCardData = intent.getParcelableExtra("data")

        title_top_iv_back.setOnClickListener(this)
        e_card_add_tv_add_project.setOnClickListener(this)
        e_card_add_btn_submit.setOnClickListener(this)
        this.eCardProjectAdapter = ECardProjectAdapter(this, projectList)

        val map = HashMap<String, Int>()
        map["top_decoration"] = 30
        e_card_add_rv_goods.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        e_card_add_rv_goods.layoutManager = LinearLayoutManager(this)
        e_card_add_rv_goods.adapter = eCardProjectAdapter
        if (eCardData == null) {
            title_top_tv_name.text = "添加电子卡"
        } else {
            title_top_tv_name.text = "编辑电子卡"
            // Runs after the adapter is attached, so its notifyDataSetChanged shows the copied
            // projects.
            addData()
        }
        addListener()
    }

    /**
     * 如果是编辑卡的话，那么直接赋值
     */
    private fun addData() {
        //放置原卡数据
        e_card_add_et_name.setText(eCardData!!.cardName)
        // Of these fields, submit overwrites shopId, cardName and cardFrequency again from spUtils
        // and the form.
        cardInfo.shopId = eCardData!!.shopId
        cardInfo.cardLimit = eCardData!!.cardLimit
        cardInfo.cardFrequency = eCardData!!.cardFrequency
        cardInfo.cardRule = eCardData!!.cardRule
        cardInfo.cardServicemode = eCardData!!.cardServicemode
        cardInfo.cardPrice = eCardData!!.cardPrice
        cardInfo.cardDiscount = eCardData!!.cardDiscount
        cardInfo.cardName = eCardData!!.cardName
        cardInfo.cardCreatedate = eCardData!!.cardCreatedate
        cardInfo.cardId = eCardData!!.cardId
        cardInfo.cardTerm = eCardData!!.cardTerm
        for (x in eCardData!!.listCardinformatioproject) {
            // Each project is copied into a new X, so editing rows does not change the objects
            // inside eCardData.
            val x1 = X()
            x1.cardId = x.cardId
            x1.id = x.id
            x1.projectName = x.projectName
            x1.projectPrice = x.projectPrice
            x1.projectFrequency = x.projectFrequency
            x1.projectDetails = x.projectDetails
            projectList.add(x1)
        }
        eCardProjectAdapter!!.notifyDataSetChanged()
    }

    private fun addListener() {
        eCardProjectAdapter!!.setOnRefreshListener(object : ECardProjectAdapter.OnRefreshListener {
            override fun onRefresh(data: MutableList<X>) {
            }
        })
    }

    /**
     * 添加卡项目
     */
    private fun addProject() {
        // Adds a blank row. The adapter fills its fields on X as they are typed, and getProject
        // checks them on submit.
        projectList.add(X())
        eCardProjectAdapter!!.notifyDataSetChanged()
    }

    /**
     * 获取子卡项目
     */
    private fun getProject() {
        //重新累计，校验未通过时保持为0
        cardFrequency = 0
        // Kept apart from cardFrequency so that a row failing partway leaves cardFrequency at 0;
        // for example, rows with frequencies 3 and 5 give 8.
        var totalFrequency = 0
        for (i in projectList.indices) {
            // Values are read from projectList, where the adapter keeps what each row's fields
            // hold, so rows that are not laid out are read too.
            //项目名称
            val name = projectList[i].projectName.orEmpty().trim { it <= ' ' }
            //项目价格
            val price = projectList[i].projectPrice?.toString().orEmpty()
            //项目次数
            val frequency = projectList[i].projectFrequency?.toString().orEmpty()
            //项目详情
            val details = projectList[i].projectDetails.orEmpty().trim { it <= ' ' }
            // On the first empty field the method returns with a toast, and rows before it have
            // already been trimmed and converted in projectList.
            if (TextUtils.isEmpty(name)) {
                showToast("请输入项目名称")
                return
            }
            if (price == "") {
                showToast("请输入项目价格")
                return
            }
            if (frequency == "") {
                showToast("请输入项目次数")
                return
            }
            if (details == "") {
                showToast("请输入项目详情")
                return
            }
            //次数累加 是卡总次数的依据
            totalFrequency += frequency.toInt()
            projectList[i].projectName = name
            projectList[i].projectPrice = price.toDouble()
            projectList[i].projectFrequency = frequency.toInt()
            projectList[i].projectDetails = details
        }
        // An empty projectList skips the loop and leaves 0, and so do rows whose frequencies are
        // all 0.
        cardFrequency = totalFrequency
    }

    /**
     * 提交
     */
    private fun submit() {
        var cardName = e_card_add_et_name.text.toString()
                .trim()
        if (TextUtils.isEmpty(cardName)) {
            showToast("请输入卡名称")
            return
        }
        getProject()
        // A 0 here means either a failed row check, which already showed a toast, or an empty or
        // zero-total list, which stops without any message.
        if (cardFrequency <= 0) return

        cardInfo.shopId = spUtils.getString("shopId")
        cardInfo.cardName = cardName
        cardInfo.cardFrequency = cardFrequency
        eCardAddVo.cardinformatio = cardInfo
        eCardAddVo.list = projectList

        //跳转第二步
        val intent = Intent(this, ECardAdd2Activity::class.java)
        // Step two receives eCardAddVo as an extra under "eCardAddVo", and this activity is not
        // finished here.
        intent.putExtra("eCardAddVo", eCardAddVo)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.e_card_add_tv_add_project -> {
                addProject()
            }
            R.id.e_card_add_btn_submit -> {
                submit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.E_CARD_CREATE_SUCC.name) {
            //关闭页面
            finish()
        }
    }
}
