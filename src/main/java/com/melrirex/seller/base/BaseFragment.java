/*
 * Abstract base for fragments. onCreateView inflates the layout from getResourceId() and fills the
 * shared fields: host activity, application context, preferences, child fragment manager, a
 * loading dialog and a progress dialog. onViewCreated then passes the root view to the subclass's
 * initView. The fields are set only once onCreateView has run, so subclasses should use them from
 * initView onward.
 */
package com.melrirex.seller.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrirex.seller.R;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.util.SPUtils;
import com.melrirex.seller.util.ToastUtils;
import com.melrirex.seller.view.Loading_view;

public abstract class BaseFragment extends Fragment implements BasicFragmentMethod {
    public Activity mActivity;
    public Context mContext;
    public View mView;
    public SPUtils spUtils;
    public FragmentManager mFragmentManager;
    public ProgressDialog progressDialog;

    public Loading_view mLoading_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getResourceId(), container, false);
        mActivity = getActivity();
        // getActivity() must not be null here. showToast uses this application context rather than
        // the activity.
        mContext = getActivity().getApplicationContext();
        spUtils = BaseApplication.getSpUtils();
        mFragmentManager = getChildFragmentManager();
        mLoading_view = new Loading_view(mActivity, R.style.CustomDialog);
        progressDialog = new ProgressDialog(getActivity());
        // The progress dialog stays open when the user taps outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        LogTools.i("activity", this.getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView gets the same root view that onCreateView returned.
        initView(view);
    }

    /**
     * 显示吐司
     */
    public void showToast(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
