/*
 * Data binding base class for the activity_stock layout. It holds the views that carry ids or
 * bindings as final fields, plus the bindable StockViewModel variable. The static inflate and bind
 * methods hand the layout id to ViewDataBinding. That class returns the concrete binding, which is
 * the one that reacts to setViewModel and pushes values into the views.
 */
package com.dorrotix.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorrotix.stock.R;
import com.dorrotix.stock.ui.supply.StockViewModel;

public abstract class ActivityStockBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout stockClAssets;

  @NonNull
  public final LinearLayout stockLlFreeze;

  @NonNull
  public final LinearLayout stockLlRebate;

  /**
   * The binding of the included title layout, not a plain view. Its lifecycle and rebinds are
   * driven by the parent binding.
   */
  @NonNull
  public final IncludeTitleStockBinding stockTitle;

  @NonNull
  public final TextView stockTvCheck;

  @NonNull
  public final TextView stockTvFreezeAmount;

  @NonNull
  public final TextView stockTvGoods;

  @NonNull
  public final TextView stockTvGoodsSell;

  @NonNull
  public final TextView stockTvOrder;

  @NonNull
  public final TextView stockTvRebateAmount;

  /**
   * Setting this field directly marks nothing dirty, so the views do not update. Use setViewModel
   * so the implementation flags a rebind.
   */
  @Bindable
  public StockViewModel stockViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass listens to.
   * ActivityStockBindingImpl passes 2.
   */
  public ActivityStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout stockClAssets, LinearLayout stockLlFreeze, LinearLayout stockLlRebate,
      IncludeTitleStockBinding stockTitle, TextView stockTvCheck, TextView stockTvFreezeAmount,
      TextView stockTvGoods, TextView stockTvGoodsSell, TextView stockTvOrder,
      TextView stockTvRebateAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stockClAssets = stockClAssets;
    this.stockLlFreeze = stockLlFreeze;
    this.stockLlRebate = stockLlRebate;
    this.stockTitle = stockTitle;
    this.stockTvCheck = stockTvCheck;
    this.stockTvFreezeAmount = stockTvFreezeAmount;
    this.stockTvGoods = stockTvGoods;
    this.stockTvGoodsSell = stockTvGoodsSell;
    this.stockTvOrder = stockTvOrder;
    this.stockTvRebateAmount = stockTvRebateAmount;
  }

  /**
   * Returns whatever was last given to setViewModel, or null before any call.
   */
  @Nullable
  public StockViewModel getViewModel() {
    return stockViewModel;
  }

  /**
   * Each implementation stores the model, marks it dirty and schedules executeBindings.
   */
  public abstract void setViewModel(@Nullable StockViewModel viewModel);

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_stock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from a container are not applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_stock, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_stock layout, or the cast of the returned
   * binding fails.
   */
  public static ActivityStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStockBinding) ViewDataBinding.bind(component, view, R.layout.activity_stock);
  }
}
