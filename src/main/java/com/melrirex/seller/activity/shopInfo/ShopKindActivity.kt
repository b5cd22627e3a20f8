/*
 * Shows which seller identities this shop holds and how its applications for an IP shop, a
 * physical shop, dealer and supplier stand. The identity label comes from the launching intent and
 * stored preferences. Each onResume calls refreshData, which sends a physical-shop list request
 * and starts the dealer-then-supplier kind request chain. The two getData overloads fill the
 * status labels and store the states that the click handlers check later. A click then shows a
 * toast, shows the pending-application dialog, or opens an application screen. The requests need
 * shopId, phone and the two presenters that initView sets up.
 */
package com.melrirex.seller.activity.shopInfo

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisApplyActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.shop.PhysicalShopListModel
import com.melrirex.seller.model.shop.ShopKindListModel
import com.melrirex.seller.presenter.shop.physicalShopList.PhysicalShopListImple
import com.melrirex.seller.presenter.shop.physicalShopList.PhysicalShopListListener
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListImple
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_shop_kind.*

/**
 * 商家身份
 */
class ShopKindActivity : BaseActivity(),
    View.OnClickListener, PhysicalShopListListener, ShopKindListListener {

    // Created once in initView and reused by showSuccDialog for every pending-application notice;
    // each showing replaces its content view.
    private var dialog1: Dialog? = null
    private var shopId: String? = null
    private var phone: String? = null
    private var physicalShopListImple: PhysicalShopListImple? = null
    private var shopKindListImple: ShopKindListImple? = null
    // Request codes for startActivityForResult: PHYSICAL_CODE for the IP-shop application,
    // KIND_CODE for both the dealer and the supplier application.
    private val PHYSICAL_CODE = 0x01
    private val KIND_CODE = 0x02


    /**
     * 实体店/ip店申请状态  0申请中 1已通过 2未通过
     */
    private var physical_state = ""
    // Compared with the state strings in physical-shop records; a state matching none of them
    // leaves its label unchanged.
    private val physical_review = "0"
    private val physical_succ = "1"
    private val physical_failed = "2"


    /**
     * 兜货商/供应商状态
     */
    private var kind_state = ""
    // kind_state holds the dealer record's state and kind_sup_state the supplier record's; both
    // stay "" until a matching reply has at least one record, and a later empty reply does not
    // clear them.
    private var kind_sup_state = ""
    private val kind_review = "0"
    private val kind_succ = "1"
    private val kind_failed = "2"


    // Starts the dealer-then-supplier chain. The first list request asks for DEALER, and a
    // DEALER reply with a "0" code switches this to SUPPLIER and asks again. If the DEALER reply
    // has a non-"0" code, no SUPPLIER request is made.
    private var shopKind: String = ShopKind.DEALER.name
    // Null when the extra is absent; virtual() then falls through to its application path, and
    // both kind-application handlers show the physical-shop-first toast.
    private var shopIdentity: String? = null
    // Only an exact "Y" in these stored values counts as holding the role, both for the label and
    // for the "already a member" toasts.
    private var supplierState: String? = null
    private var dealerState: String? = null

    private var virtual = false //是否已有ip店申请记录
    private var entity = false  //是否已有实体店申请记录

    override fun getResourceId(): Int {
        return R.layout.activity_shop_kind
    }

    override fun initView() {
        title_top_tv_name.text = "商家身份"
        shopId = spUtils.getString("shopId")
        phone = spUtils.getString("phone")
        title_top_iv_back.setOnClickListener(this)
        shop_kind_rl_shiti.setOnClickListener(this)
        shop_kind_rl_virtual.setOnClickListener(this)
        shop_kind_rl_dou.setOnClickListener(this)
        shop_kind_rl_supplier.setOnClickListener(this)
        shopIdentity = intent.getStringExtra("shopIdentity")
        supplierState = spUtils.getString("supplierState")
        dealerState = spUtils.getString("dealerState")
        // Example: dealerState "Y" and supplierState "N" gives 商家身份：【销售商】【兜货商】; with both "Y",
        // 【供应商】 is added after 【兜货商】.
        val isDealer = "Y" == dealerState
        val dealerLabel = run {
            val content = "商家身份：【销售商】"
            if (isDealer) content + "【兜货商】" else content
        }
        val identityLabel = run {
            if ("Y".equals(supplierState)) dealerLabel + "【供应商】" else dealerLabel
        }
        shop_kind_tv_identity.text = identityLabel
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        physicalShopListImple = PhysicalShopListImple(this, this)
        shopKindListImple = ShopKindListImple(this, this)
    }

    // Resetting to DEALER is needed because an empty or failed SUPPLIER reply leaves shopKind at
    // SUPPLIER; without the reset the next refresh would skip the dealer request.
    private fun refreshData() {
        shopKind = ShopKind.DEALER.name
        // Both requests go out back to back, and their replies are handled independently by the
        // two getData overloads.
        requestForPhysicalShopList()
        requestForShopKindList()
    }

    // Only the first page of up to 10 records is fetched, so getData never sees records beyond
    // that; the `!!` throws if shopId or phone is null.
    private fun requestForPhysicalShopList() {
        var form: HashMap<String, Any> = HashMap()
        form["pageNo"] = 1
        form["pageSize"] = 10
        var data: HashMap<String, Any> = HashMap()
        data["shopId"] = shopId!!
        data["cellphone"] = phone!!
        physicalShopListImple!!.physicalShopList(form, data)
    }

    // With pageSize 1 a single record is fetched, and getData treats list[0] as the current state
    // of the kind named in shopKind.
    private fun requestForShopKindList() {
        val form: HashMap<String, Any> = HashMap()
        form["pageNo"] = 1
        form["pageSize"] = 1
        var data: HashMap<String, Any> = HashMap()
        data["providerId"] = Constants.PROVIDER_ID
        data["shopId"] = shopId!!
        data["phone"] = phone!!
        data["shopKind"] = shopKind
        shopKindListImple!!.shopKindList(form, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the upgrade flow without a state check and without a request code, so
            // returning from it does not reach onActivityResult; the onResume refresh still
            // updates the labels.
            R.id.shop_kind_rl_shiti -> {
                val intent = Intent(this, SetUpShop3Activity::class.java)
                intent.putExtra("openShopType", "UPGRADE")
                intent.putExtra("currentShopIdentity", ShopIdentity.ENTITY.name)
                startActivity(intent)
            }
            R.id.shop_kind_rl_virtual -> {
                virtual()
            }
            R.id.shop_kind_rl_dou -> {
                toShopKindApply()
            }
            R.id.shop_kind_rl_supplier -> {
                supplierApply()
            }
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }


    // Example: shopIdentity null with physical_state "0" shows the pending dialog, while
    // physical_state "2" or "" opens the IP-shop application.
    private fun virtual() {
        if (shopIdentity == ShopIdentity.VIRTUAL.name) {
            showToast("您已成为ip店")
        } else if (shopIdentity == ShopIdentity.ENTITY.name) {
            showToast("您已成为实体店，无需申请ip店")
        } else {
            if (physical_state == physical_review) {
                showSuccDialog()
            } else {
                toPhysicalShopApply(ShopIdentity.VIRTUAL.name)
            }

        }

    }


    // A reply whose code is not "0" leaves the labels, the flags and physical_state as they were.
    override fun getData(physicalShopListModel: PhysicalShopListModel) {
        if ("0" == physicalShopListModel.code) {
            virtual = false
            entity = false
            var virtualState = ""
            if (physicalShopListModel.data.total != 0) {
                for (data in physicalShopListModel.data.list) {
                    // This is overwritten for every record. After the loop it holds the state of
                    // the first VIRTUAL record, or "" if there is none. virtual() relies on it.
                    physical_state = data.state
                    // Only the first record of each identity sets a label. The flags are cleared
                    // on every reply, so later refreshes from onResume update the labels.
                    if (!virtual && (data.shopIdentity == ShopIdentity.VIRTUAL.name)) {
                        virtual = true
                        virtualState = physical_state
                        if (physical_state == physical_review) {
                            //审核中
                            setVirtualState("申请中", resources.getColor(R.color.red))
                        } else if (physical_state == physical_succ) {
                            setVirtualState("已通过", resources.getColor(R.color.green))
                        } else if (physical_state == physical_failed) {
                            setVirtualState("未通过", resources.getColor(R.color.red))
                        }
                    }

                    // physical_state here is the current record's state, set at the top of the
                    // loop, not the saved VIRTUAL state.
                    if (!entity && (data.shopIdentity == ShopIdentity.ENTITY.name)) {
                        entity = true
                        if (physical_state == physical_review) {
                            //审核中
                            setPhysicalState("申请中", resources.getColor(R.color.red))
                        } else if (physical_state == physical_succ) {
                            setPhysicalState("已通过", resources.getColor(R.color.green))
                        } else if (physical_state == physical_failed) {
                            setPhysicalState("未通过", resources.getColor(R.color.red))
                        }
                    }
                }
            }
            // Example: records [ENTITY "1", VIRTUAL "0"] end with physical_state "0", so virtual()
            // shows the pending dialog; with no VIRTUAL record it becomes "".
            physical_state = virtualState
        }
    }

    // setKindState is called before shopKind is switched, so the reply's state lands on the label
    // of the kind that was actually requested.
    override fun getData(shopKindListModel: ShopKindListModel) {
        if ("0" == shopKindListModel.code) {
            if (shopKindListModel.data.total != 0) {
                var state = shopKindListModel.data.list.get(0).state
                if (state == kind_review) {
                    setKindState("申请中", resources.getColor(R.color.red))
                } else if (state == kind_succ) {
                    setKindState("已通过", resources.getColor(R.color.green))
                } else if (state == kind_failed) {
                    setKindState("未通过", resources.getColor(R.color.red))
                }

                // A DEALER reply stores the dealer state and sends the SUPPLIER request; a
                // SUPPLIER reply stores the supplier state and sets shopKind back to DEALER, which
                // ends the chain.
                if (shopKind == ShopKind.DEALER.name) {
                    kind_state = shopKindListModel.data.list.get(0).state
                    shopKind = ShopKind.SUPPLIER.name
                    requestForShopKindList()
                } else {
                    shopKind = ShopKind.DEALER.name
                    kind_sup_state = shopKindListModel.data.list.get(0).state
                }

            } else if (shopKind == ShopKind.DEALER.name) {
                shopKind = ShopKind.SUPPLIER.name
                requestForShopKindList()
            }
        }
    }

    // The target label follows shopKind, so this must run while shopKind still names the kind of
    // the reply being handled.
    private fun setKindState(content: String, color: Int) {
        if (shopKind == ShopKind.DEALER.name) {
            shop_kind_tv_dou_state.text = content
            shop_kind_tv_dou_state.setTextColor(color)
        } else {
            shop_kind_tv_supplier_state.text = content
            shop_kind_tv_supplier_state.setTextColor(color)
        }
    }

    private fun setPhysicalState(content: String, color: Int) {
        shop_kind_tv_shiti_state.text = content
        shop_kind_tv_shiti_state.setTextColor(color)
    }

    private fun setVirtualState(content: String, color: Int) {
        shop_kind_tv_virtual_state.text = content
        shop_kind_tv_virtual_state.setTextColor(color)
    }

    // This screen shows no loading indicator while its list requests run.
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }


    // The chosen identity goes to the application screen; a RESULT_OK from it makes
    // onActivityResult reload the physical-shop list.
    private fun toPhysicalShopApply(type: String) {
        var intent: Intent = Intent(this, PhysicalShopApplyActivity::class.java)
        intent.putExtra("shopIdentity", type)
        startActivityForResult(intent, PHYSICAL_CODE)
    }

    // Reached from each pending-application case; the confirm button only dismisses the dialog,
    // and the `!!` needs the dialog created in initView.
    private fun showSuccDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_physical_shop_apply_succ, null)
        dialogView.findViewById<Button>(R.id.dialog_psa_btn_confirm).setOnClickListener {

            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(dialogView)
        val dialogWindow: Window = dialog1!!.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // The dialog spans the full width and is centred with no x or y offset.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0 //新位置X坐标
        lp.y = 0 //新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is ignored. Dealer and supplier applications both use KIND_CODE, and
        // any RESULT_OK refreshes the physical-shop list. onResume follows and refreshes everything.
        if (resultCode == RESULT_OK) {
            requestForPhysicalShopList()
        }
    }


    // Pending is checked before membership: a dealer state of "0" shows the dialog even when
    // dealerState is "Y"; otherwise a "Y" toasts, and any other value opens the dealer application
    // for a result.
    private fun toShopKindApply() {
        if (shopIdentity != ShopIdentity.ENTITY.name) {
            showToast("请先成为实体店")
            return
        }
        if (kind_state == kind_review) {
            showSuccDialog()
        } else {
            if ("Y" == dealerState) {
                showToast("您已成为兜货商")
            } else {
                OpenActManager.get().goActivityResult(this, ShopKindApplyActivity::class.java, KIND_CODE)
            }
        }
    }


    // Follows the same gate as the dealer case, but uses the supplier state and supplierState and
    // opens DisApplyActivity instead.
    private fun supplierApply() {
        if (shopIdentity != ShopIdentity.ENTITY.name) {
            showToast("请先成为实体店")
            return
        }
        // kind_sup_state is only filled after a DEALER reply has triggered the SUPPLIER request.
        if (kind_sup_state == kind_review) {
            showSuccDialog()
        } else {
            if ("Y" == supplierState) {
                showToast("您已成为供应商")
            } else {
                OpenActManager.get().goActivityResult(this, DisApplyActivity::class.java, KIND_CODE)
            }
        }
    }

    // Runs after returning from every application screen, so all labels are reloaded even when
    // onActivityResult reloads only the physical list.
    override fun onResume() {
        super.onResume()
        refreshData()
    }
}
