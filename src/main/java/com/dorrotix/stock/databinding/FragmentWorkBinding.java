/*
 * Data binding base class for the fragment_work layout. It holds no view fields, only the bindable
 * WorkViewModel variable and the inflate and bind entry points. Each static method sends the
 * fragment_work layout id to ViewDataBinding's inflateInternal or bind. The binding returned is
 * the concrete implementation, which reacts to setViewModel. The overloads without a component use
 * DataBindingUtil's default component, and the parent-less inflate gives up container layout
 * params.
 */
package com.dorrotix.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrotix.stock.R;
import com.dorrotix.stock.ui.viewmodel.WorkViewModel;

public abstract class FragmentWorkBinding extends ViewDataBinding {
  /**
   * Writing this field directly skips dirty tracking. Go through setViewModel so a rebind is
   * scheduled.
   */
  @Bindable
  public WorkViewModel workViewModel;

  /**
   * No views with ids or binding expressions are exposed, so the constructor passes only the base
   * arguments through.
   */
  public FragmentWorkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public WorkViewModel getViewModel() {
    return workViewModel;
  }

  /**
   * Implementations store the model and request a rebind.
   */
  public abstract void setViewModel(@Nullable WorkViewModel viewModel);

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to build layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_work, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_work, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_work layout. An existing binding stored on
   * it is returned if there is one.
   */
  public static FragmentWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWorkBinding) ViewDataBinding.bind(component, view, R.layout.fragment_work);
  }
}
