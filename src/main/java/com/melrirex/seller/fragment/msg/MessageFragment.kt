/*
 * Hosts two child fragments, message management and the dynamic list, and switches between them in
 * main_viewArea using hide and show in the child fragment manager, so each keeps its state while
 * hidden. A tap on a tab goes through setItem, which resets both tab styles, swaps the fragment
 * through initTabSelected and startFragmentAdd, and then highlights the tapped tab.
 * current_fragment records which child is showing and decides whether a switch commits a
 * transaction at all.
 */
package com.melrirex.seller.fragment.msg

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseFragment

/**
 * 消息
 */
class MessageFragment : BaseFragment(), View.OnClickListener {

    override fun initView(view: View) {
        // Child fragments restored by the manager are reused, otherwise they are created, and
        // position 0 opens message management. The tab highlight is not set here, so its
        // starting look comes from the layout.
        dongTaiFragment = childFragmentManager.fragments.filterIsInstance<DongTaiFragment>().firstOrNull() ?: DongTaiFragment()
        msgManageFragment = childFragmentManager.fragments.filterIsInstance<MsgManageFragment>().firstOrNull() ?: MsgManageFragment()
        requireView().findViewById<TextView>(R.id.message_tv_notify).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.message_tv_dynamic).setOnClickListener(this)
        initTabSelected(0)
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_message
    }

    /**
     * Set only in startFragmentAdd; it stays null until the first child is shown.
     */
    private var current_fragment: Fragment? = null
    private var dongTaiFragment: DongTaiFragment? = null
    private var msgManageFragment: MsgManageFragment? = null
    override fun onClick(v: View) {
        when (v.id) {
            R.id.message_tv_dynamic -> {
                setItem(1)
            }
            R.id.message_tv_notify -> {
                setItem(0)
            }
        }
    }

    /**
     * 清除状态
     */
    private fun clearState() {
        // Both labels go back to the unselected color, and both underline views are removed from
        // the layout before one is selected again.
        requireView().findViewById<TextView>(R.id.message_tv_notify).setTextColor(resources.getColor(R.color.translate_white))
        requireView().findViewById<TextView>(R.id.message_tv_dynamic).setTextColor(resources.getColor(R.color.translate_white))
        requireView().findViewById<View>(R.id.message_line_notify).visibility = View.GONE
        requireView().findViewById<View>(R.id.message_line_dynamic).visibility = View.GONE
    }

    /**
     * 设置当前
     *
     * @param item
     */
    private fun setItem(item: Int) {
        // Both tabs are reset first, so after setState exactly one tab is highlighted. An item
        // other than 0 or 1 switches to message management and leaves no tab highlighted.
        clearState()
        initTabSelected(item)
        when (item) {
            0 -> setState(requireView().findViewById(R.id.message_tv_notify), requireView().findViewById(R.id.message_line_notify))
            1 -> setState(requireView().findViewById(R.id.message_tv_dynamic), requireView().findViewById(R.id.message_line_dynamic))
        }
    }


    /**
     * 设置状态
     *
     * @param textView tv
     * @param line     line
     */
    private fun setState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.white))
        line.visibility = View.VISIBLE
    }

    private fun initTabSelected(position: Int) {
        when {
            // Every position except 1, not only 0, selects message management.
            position != 1 -> {
                //消息管理
                msgManageFragment?.let {
                    startFragmentAdd(it)
                }
            }
            else -> {
                //动态
                dongTaiFragment?.let { startFragmentAdd(it) }
            }
        }
    }

    private fun startFragmentAdd(fragment: Fragment) {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // On the first call the fragment is added (or, if restored, shown) and becomes current, so
        // the identity check below is false and nothing more is committed.
        if (current_fragment == null) {
            if (fragment.isAdded) {
                // Restored children may all be attached at once, so every other fragment is hidden
                // to leave only this one visible.
                fragmentManager.fragments.forEach { if (it !== fragment) transaction.hide(it) }
                transaction.show(fragment).commit()
            } else {
                transaction.add(R.id.main_viewArea, fragment).commit()
            }
            current_fragment = fragment
        }
        // Switching to the fragment already showing commits nothing. A fragment not yet added is
        // added after the current one is hidden; one already added is simply shown.
        if (current_fragment !== fragment) {
            if (!fragment.isAdded) {
                current_fragment?.let {
                    transaction.hide(it)
                            .add(R.id.main_viewArea, fragment).commit()
                }
            } else {
                current_fragment?.let {
                    transaction.hide(it)
                            .show(fragment).commit()
                }
            }
            current_fragment = fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
