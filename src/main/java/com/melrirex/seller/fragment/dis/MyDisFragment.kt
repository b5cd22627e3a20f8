/*
 * Shows one of two child lists, distribution goods or distribution orders, in R.id.main_viewArea
 * and switches between them from two tab TextViews, while a message icon opens MsgActivity. Both
 * child fragments are created once in initView. After the first one is added, startFragmentAdd
 * hides the current child and shows or adds the next, rather than replacing it. current_fragment
 * records which child is visible so the next switch knows what to hide. setItem ties this
 * together: it resets both tab styles, switches the child and then highlights the chosen tab.
 */
package com.melrirex.seller.fragment.dis

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.melrirex.seller.R
import com.melrirex.seller.activity.msg.MsgActivity
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.util.OpenActManager

class MyDisFragment : BaseFragment(),View.OnClickListener{
    /**
     * Both children are kept for the fragment's lifetime and reused on every switch, so a hidden
     * list keeps its loaded rows.
     */
    private var myGoodsDisFragment: MyGoodsDisFragment? = null
    private var myOrderDisFragment: MyOrderDisFragment? = null
    /**
     * Child currently visible in main_viewArea; it stays null until the first startFragmentAdd
     * call adds one.
     */
    private var current_fragment:Fragment?=null


    override fun initView(v: View) {
        myGoodsDisFragment = MyGoodsDisFragment()
        myOrderDisFragment = MyOrderDisFragment()
        requireView().findViewById<ImageView>(R.id.my_goods_dis_tv_msg).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.my_goods_tv1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.my_goods_tv2).setOnClickListener(this)
        initTabSelected(0)
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_my_dis
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.my_goods_tv1 -> {
                setItem(0)
            }
            R.id.my_goods_tv2 -> {
                setItem(1)
            }
            R.id.my_goods_dis_tv_msg -> {
                OpenActManager.get().goActivity(activity, MsgActivity::class.java)
            }
        }
    }

    private fun setState(textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.white))
        textView.setBackgroundResource(R.drawable.bg_solid_rec_red_30)
    }

    private fun clearState(textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.red2))
        textView.setBackgroundColor(resources.getColor(R.color.trans))
    }

    /**
     * Resets both tabs to the unselected look so that setItem can then highlight exactly one.
     */
    private fun clearState(){
        clearState(requireView().findViewById<TextView>(R.id.my_goods_tv1))
        clearState(requireView().findViewById<TextView>(R.id.my_goods_tv2))
    }

    /**
     * Position 1 selects the order list; any other value, including 0, falls through to the goods
     * list.
     */
    private fun initTabSelected(position: Int) {
        when(position){
            1->{
                myOrderDisFragment?.let {
                    startFragmentAdd(it)
                }
            }
            else->{
                myGoodsDisFragment?.let {
                    startFragmentAdd(it)
                }
            }

        }
    }

    /**
     * Both tabs are reset before the chosen one is styled, so only one stays highlighted; a value
     * other than 0 or 1 shows the goods list and highlights no tab.
     */
    private fun setItem(item:Int) {
        clearState()
        initTabSelected(item)
        when(item){
            0->{
                setState(requireView().findViewById(R.id.my_goods_tv1))
            }
            1->{
                setState(requireView().findViewById(R.id.my_goods_tv2))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 添加/切换Fragment
     *
     * @param fragment 显示的Fragment
     */
    private fun startFragmentAdd(fragment: Fragment) {
        val manager: FragmentManager = childFragmentManager
        val transaction: FragmentTransaction = manager.beginTransaction()
        // On the first call the fragment is added and recorded, so the check below sees the same
        // fragment and does nothing more.
        if (current_fragment == null) {
            transaction.add(R.id.main_viewArea,fragment).commit()
            current_fragment = fragment
        }
        // Later calls hide the old child instead of removing it, so its view and data survive;
        // selecting the tab that is already visible does nothing.
        if (current_fragment !== fragment) {
            if (fragment.isAdded) {
                //已经被添加过了，只要隐藏之前，显示当前即可
                transaction.hide(current_fragment!!).show(fragment).commit()
            } else {
                //新的fragment，还需要添加
                transaction.hide(current_fragment!!).add(R.id.main_viewArea,fragment).commit()
            }
            current_fragment = fragment
        }
    }
}
