/*
 * Concrete binding for activity_stock. It wires StockViewModel into the views through bit flags in
 * mDirtyFlags: 0x1 the rebate field, 0x2 the included title, 0x4 the model, 0x8 the full refresh.
 * Setters and change callbacks only set flags and request a rebind; executeBindings then reads the
 * flags and updates only the views each flag covers. The rebate amount TextView is bound both
 * ways. The model's rebate field sets its text, and an inverse listener writes edited text back
 * into rebate.
 */
package com.dorrotix.stock.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dorrotix.stock.BR;
import com.dorrotix.stock.R;
import com.dorrotix.stock.ui.supply.StockViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityStockBindingImpl extends ActivityStockBinding  {

    /**
     * Eleven binding slots in total. The include_title_stock layout, included under the root (slot
     * 0), fills slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_title_stock"},
            new int[] {6},
            new int[] {R.layout.include_title_stock});
        // Views that have ids but no binding expressions are found by id and put in slots 7 to 10.
        // Views with expressions (slots 1 to 5) are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stock_cl_assets, 7);
        sViewsWithIds.put(R.id.stock_ll_rebate, 8);
        sViewsWithIds.put(R.id.stock_ll_freeze, 9);
        sViewsWithIds.put(R.id.stock_tv_freeze_amount, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener stockTvRebateAmountandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the rebate TextView's text changes. It copies the text into viewModel.rebate
        // and silently does nothing if the model or its rebate field is null. That set triggers
        // onChangeViewModelRebate and a rebind. TextViewBindingAdapter.setText skips text that has
        // not changed, so the two directions do not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.rebate.get()
            //         is viewModel.rebate.set((java.lang.String) callbackArg_0)
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rebate != null
            boolean viewModelRebateJavaLangObjectNull = false;
            // viewModel.rebate.set
            androidx.databinding.ObservableField<java.lang.String> viewModelRebate = null;
            // viewModel
            com.dorrotix.stock.ui.supply.StockViewModel viewModel = stockViewModel;
            // stockTvRebateAmount.getText()
            java.lang.CharSequence stockTvRebateAmountGetText = null;

            // stockTvRebateAmount.getText()
            stockTvRebateAmountGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(stockTvRebateAmount);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRebate = viewModel.rebate;

                viewModelRebateJavaLangObjectNull = (viewModelRebate) != (null);
                if (viewModelRebateJavaLangObjectNull) {




                    viewModelRebate.set(((java.lang.String) (stockTvRebateAmountGetText)));
                }
            }
        }
    };

    public ActivityStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 11-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as follows. Slot 1 is rebate amount, 2 goods, 3 check, 4 order, 5 goods
        // sell, 7 assets, 8 rebate row, 9 freeze row, 10 freeze amount.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dorrotix.stock.databinding.IncludeTitleStockBinding) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views have been located, the binding tags are cleared so those views carry no
        // leftover tag values.
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so it is rebound and given the same lifecycle
        // owner as this one.
        setContainedBinding(this.stockTitle);
        this.stockTvCheck.setTag(null);
        this.stockTvGoods.setTag(null);
        this.stockTvGoodsSell.setTag(null);
        this.stockTvOrder.setTag(null);
        this.stockTvRebateAmount.setTag(null);
        // Stores this binding on the root view, so later bind calls on that view find it instead
        // of creating a new one.
        setRootTag(root);
        // Sets flag 0x8 so the first executeBindings fills every view and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies in every mask that executeBindings checks
                // (0xd, 0xc and 0x8), so it covers any flags that were pending.
                mDirtyFlags = 0x8L;
        }
        stockTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts as pending for this binding.
        if (stockTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((StockViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StockViewModel viewModel) {
        this.stockViewModel = viewModel;
        synchronized(this) {
            // 0x4 refreshes both the rebate text and the four click commands on the next
            // executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the included binding.
        stockTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the observable slots. 0 is the rebate field registered in executeBindings
        // and 1 is the title binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRebate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStockTitle((com.dorrotix.stock.databinding.IncludeTitleStockBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRebate(androidx.databinding.ObservableField<java.lang.String> ViewModelRebate, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField.set sends) marks 0x1. Other
        // field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStockTitle(com.dorrotix.stock.databinding.IncludeTitleStockBinding StockTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is in none of executeBindings' masks. A title change only brings a pass
                    // in which executeBindingsOn rebinds the child.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. Changes that arrive while views are being
        // updated set fresh flags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelRebate.get()
        java.lang.String viewModelRebateGet = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dorrotix.stock.ui.supply.StockViewModel viewModel = stockViewModel;
        // viewModel.orderOnClickCommand
        BindingCommand viewModelOrderOnClickCommand = null;
        // viewModel.goodsCheckOnClickCommand
        BindingCommand viewModelGoodsCheckOnClickCommand = null;
        // viewModel.myGoodsOnClickCommand
        BindingCommand viewModelMyGoodsOnClickCommand = null;
        // viewModel.rebate
        androidx.databinding.ObservableField<java.lang.String> viewModelRebate = null;
        // viewModel.goodsSellOnClickCommand
        BindingCommand viewModelGoodsSellOnClickCommand = null;

        // 0xd is 0x1|0x4|0x8. For example, if only rebate changed, the flags are 0x1: 0x1 & 0xd is
        // non-zero, so the text is refreshed, while 0x1 & 0xc is zero, so the commands stay as
        // they are.
        if ((dirtyFlags & 0xdL) != 0) {



                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRebate = viewModel.rebate;
            }
            // Moves the slot-0 listener to the current rebate field, or drops it when that is
            // null, so a replaced model's old field stops triggering rebinds.
            updateRegistration(0, viewModelRebate);


            if (viewModelRebate != null) {
                // read viewModel.rebate.get()
                viewModelRebateGet = viewModelRebate.get();
            }
        }
        // Only a new model (0x4) or a full refresh (0x8) re-reads the commands. A null model
        // leaves all four null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.orderOnClickCommand
                    viewModelOrderOnClickCommand = viewModel.orderOnClickCommand;
                    // read viewModel.goodsCheckOnClickCommand
                    viewModelGoodsCheckOnClickCommand = viewModel.goodsCheckOnClickCommand;
                    // read viewModel.myGoodsOnClickCommand
                    viewModelMyGoodsOnClickCommand = viewModel.myGoodsOnClickCommand;
                    // read viewModel.goodsSellOnClickCommand
                    viewModelGoodsSellOnClickCommand = viewModel.goodsSellOnClickCommand;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.stockTvCheck, viewModelGoodsCheckOnClickCommand, false);
            ViewAdapter.onClickCommand(this.stockTvGoods, viewModelMyGoodsOnClickCommand, false);
            ViewAdapter.onClickCommand(this.stockTvGoodsSell, viewModelGoodsSellOnClickCommand, false);
            ViewAdapter.onClickCommand(this.stockTvOrder, viewModelOrderOnClickCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Shows null text when the model or its rebate field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stockTvRebateAmount, viewModelRebateGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installed only on the 0x8 pass. The listener reads stockViewModel when it fires, so
            // swapping models needs no reinstall.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stockTvRebateAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stockTvRebateAmountandroidTextAttrChanged);
        }
        // Runs on every pass, so pending changes in the included title are flushed along with this
        // layout.
        executeBindingsOn(stockTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rebate
        flag 1 (0x2L): stockTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
