/*
 * Lets the merchant pick a recharge quantity, either from one of three fixed labels or as a typed
 * number. It prices that quantity at 1.1 times its value and hands the price on to
 * DouDouRecharge2Activity. Clicks go through onClick to setItem, which resets every label with
 * clearState and then styles the chosen one. Typing updates add_num and amount through the
 * TextWatcher, so both paths share these two fields, which recharge reads. The page listens to
 * EventBus from initView to onDestroy and closes itself when a recharge-success event arrives.
 */
package com.melrirex.seller.activity.doudou

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.util.CommUtil
import kotlinx.android.synthetic.main.activity_dou_dou_recharge1.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 斗斗商家充值
 */
class DouDouRecharge1Activity : BaseActivity(), View.OnClickListener {

    /**
     * Quantity currently chosen; it starts at the first fixed label, 2000.
     */
    private var add_num = 2000
    /**
     * Price for add_num as returned by getAmountByNum, recomputed whenever add_num changes; 2200
     * is the value for 2000. It is scaled by 0.01 before it is shown or passed on.
     */
    private var amount = 2200

    /**
     * 添加监听
     */
    private fun addListener() {
        add_et_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            /**
             * 编辑框的动作监听
             */
            override fun afterTextChanged(s: Editable) {
                // Empty text is skipped, so clearing the field (as clearState does) leaves add_num
                // and amount unchanged until setItem recomputes them.
                if (s.toString() != "") {
                    add_num = s.toString().toInt()
                    amount = getAmountByNum(add_num)
                    // Example: typing 300 gives amount 330, which is shown as the formatted string
                    // of 330 times 0.01.
                    add_tv_amount.text = CommUtil.getCurrencyFormt((amount * 0.01).toString())
                    selectionStart = add_et_num.selectionStart
                    selectionEnd = add_et_num.selectionEnd
                    val selectionStart2 = selectionStart
                    // Reapplies the current cursor start, collapsing any selection to that
                    // position after the price label is updated.
                    add_et_num.setSelection(selectionStart2)
                }
            }

            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            private var temp: CharSequence? = null
        })
    }

    // 按数量计算金额（数量的1.1倍）
    private fun getAmountByNum(add_num: Int): Int {
        // Adds a tenth and truncates toward zero: 2000 gives 2200, 5000 gives 5500, 10000 gives
        // 11000, and 15 gives 16 (16.5 truncated); zero returns zero.
        return if (add_num != 0) (add_num.toDouble() + 0.1 * add_num.toDouble()).toInt() else add_num
    }

    /**
     * 清楚xml标签布局的状态
     */
    private fun clearState() {
        // Restores all three fixed labels to the unselected look and swaps the input field back to
        // the "other" label; setItem relies on this before it highlights its choice.
        add_tv_count_2000.setTextColor(resources.getColor(R.color.text_black))
        add_tv_count_5000.setTextColor(resources.getColor(R.color.text_black))
        add_tv_count_10000.setTextColor(resources.getColor(R.color.text_black))
        add_tv_count_2000.background = resources.getDrawable(R.drawable.label_bg_add_trans)
        add_tv_count_5000.background = resources.getDrawable(R.drawable.label_bg_add_trans)
        add_tv_count_10000.background = resources.getDrawable(R.drawable.label_bg_add_trans)
        add_tv_count_other.visibility = View.VISIBLE
        add_et_num.visibility = View.GONE
        add_et_num.setText("")
    }

    /**
     * 跳转到充值支付页
     */
    private fun recharge() {
        // A zero amount, as left by choosing the "other" label before typing anything, does not
        // open the payment page.
        if (amount <= 0) return
        val intent = Intent(this, DouDouRecharge2Activity::class.java)
        // Scaled by 0.01 and passed as a Double, which the next page reads with getDoubleExtra.
        intent.putExtra("amount", amount * 0.01)
        intent.putExtra("payType", 0)
        startActivity(intent)
    }

    // 设置标签自定样式
    private fun setItem(item: Int) {
        clearState()
        // Item 3 sets add_num to 0 and shows the input field, so amount stays 0 until text is
        // entered.
        when (item) {
            0 -> {
                add_num = 2000
                add_tv_count_2000.setTextColor(resources.getColor(R.color.white))
                add_tv_count_2000.background = resources.getDrawable(R.drawable.label_bg_add)
            }
            1 -> {
                add_num = 5000
                add_tv_count_5000.setTextColor(resources.getColor(R.color.white))
                add_tv_count_5000.background = resources.getDrawable(R.drawable.label_bg_add)
            }
            2 -> {
                add_num = 10000
                add_tv_count_10000.setTextColor(resources.getColor(R.color.white))
                add_tv_count_10000.background = resources.getDrawable(R.drawable.label_bg_add)
            }
            3 -> {
                add_num = 0
                add_tv_count_other.visibility = View.GONE
                add_et_num.visibility = View.VISIBLE
            }
        }
        // Recomputed after every choice, so the shown price always matches the selected label.
        amount = getAmountByNum(add_num)
        add_tv_amount.text = CommUtil.getCurrencyFormt((amount * 0.01).toString())
    }


    /**
     * 初始化
     */
    override fun initView() {
        title_top_tv_name.text = "充值"
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // page exists.
        EventBus.getDefault().register(this)
        // 点击事件
        title_top_iv_back.setOnClickListener(this)

        add_tv_count_2000.setOnClickListener(this)
        add_tv_count_5000.setOnClickListener(this)
        add_tv_count_10000.setOnClickListener(this)
        add_tv_count_other.setOnClickListener(this)
        add_btn_recharge.setOnClickListener(this)

        // Shows the price for the default quantity before any label is chosen.
        add_tv_amount.text = CommUtil.getCurrencyFormt((amount * 0.01).toString())//设置值

        // 添加监听
        addListener()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_dou_dou_recharge1
    }

    /**
     * 按钮点击监听
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            R.id.title_top_iv_back -> finish()
            // 充值2000
            R.id.add_tv_count_2000 -> setItem(0)
            // 充值5000
            R.id.add_tv_count_5000 -> setItem(1)
            // 充值10000
            R.id.add_tv_count_10000 -> setItem(2)
            // 其它充值
            R.id.add_tv_count_other -> setItem(3)
            // 提交充值
            R.id.add_btn_recharge -> recharge()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        when (messageEvent.message) {
            // Closes this page once a recharge-success event is posted, so the user does not land
            // back on it.
            ActivityType.DOUDOU_RECHARGE_SUCC.name -> finish()
        }
    }
}
