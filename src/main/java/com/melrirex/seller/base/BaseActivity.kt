package com.melrirex.seller.base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.melrirex.seller.R
import com.melrirex.seller.http.LogTools
import com.melrirex.seller.util.SPUtils
import com.melrirex.seller.util.ToastUtils
import com.melrirex.seller.view.Loading_view

/**
 * Subclasses supply the layout through getResourceId and bind widgets in initView, which runs
 * after the layout is set. The boolean hooks are per-screen flags under the names the screens
 * override; each extra name defaults to its main one. Only translucentStatusBar is acted on here.
 */
abstract class BaseActivity : AppCompatActivity(), BasicActivityMethod {
    lateinit var mContext: Context
    lateinit var preferences: SPUtils
    lateinit var loadingView: Loading_view

    init {
        // Set at construction: some screens read spUtils in their property initializers.
        spUtils = BaseApplication.getSpUtils()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (translucentStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(getResourceId())
        mContext = applicationContext
        preferences = spUtils
        loadingView = Loading_view(this, R.style.CustomDialog)
        LogTools.i("activity", javaClass.name)
        initView()
    }

    /**
     * 显示吐司
     */
    fun showToast(message: String?) {
        ToastUtils.showToast(mContext, message)
    }

    /**
     * Removes the fragments the system restored into containerId after recreation, so only the
     * instances the screen creates itself remain.
     */
    fun removeRestoredFragments(containerId: Int) {
        val restored = supportFragmentManager.fragments.filter { it.id == containerId }
        if (restored.isNotEmpty()) {
            val removal = supportFragmentManager.beginTransaction()
            restored.forEach { removal.remove(it) }
            removal.commit()
        }
    }

    open fun translucentStatusBar(): Boolean = false

    open fun isSwipeBackEnabled(): Boolean = false
    open fun allowSwipeBack(): Boolean = isSwipeBackEnabled()
    open val isSwipeEnabled: Boolean get() = isSwipeBackEnabled()

    open fun isTitleBarVisible(): Boolean = false
    open fun isTitleBarShown(): Boolean = isTitleBarVisible()
    open fun isTitleBarEnabled(): Boolean = isTitleBarVisible()
    open fun isTitleVisible(): Boolean = isTitleBarVisible()
    open fun useCustomTitleBar(): Boolean = isTitleBarVisible()

    open fun shouldShowBackButton(): Boolean = false
    open fun supportsBack(): Boolean = shouldShowBackButton()
    open fun allowBackPress(): Boolean = shouldShowBackButton()
    open fun allowsBackNavigation(): Boolean = shouldShowBackButton()
    open val isCloseable: Boolean get() = shouldShowBackButton()

    open fun isLoadingEnabled(): Boolean = false
    open fun isShowLoading(): Boolean = isLoadingEnabled()

    open fun isFeatureEnabled(): Boolean = false
    open fun isOptionEnabled(): Boolean = isFeatureEnabled()
    open fun isAvailable(): Boolean = isFeatureEnabled()
    open fun useDefaultConfig(): Boolean = false
    open fun isNeedLogin(): Boolean = false

    companion object {
        /** The shared "seller" store. */
        lateinit var spUtils: SPUtils
    }
}
