/*
 * Drives the QR-code purchase dialog from its QRCodePurchaseVM and a shared click listener.
 * Setters and the countdown callback set bits in mDirtyFlags under the lock. executeBindings takes
 * the mask, works out which of three groups changed (channel and amount, click listener,
 * countdown) and updates only those views. The countdown is observed, so each tick re-runs just
 * the hint text and the visibility of the expired image and retry button. Amount and channel are
 * re-read only after setViewModel or invalidateAll.
 */
package com.dalvatra.boom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalvatra.boom.BR;
import com.dalvatra.boom.R;
import com.dalvatra.boom.enums.PurchaseChannel;

public class DialogQrcodeBindingImpl extends DialogQrcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Amount icon and QR image take no binding expression, so they get slots 7 and 8 of the 9
        // from mapBindings; slots 0 to 6 are tagged views.
        sViewsWithIds.put(R.id.boom_qrcode_amount_icon, 7);
        sViewsWithIds.put(R.id.boom_qrcode_image, 8);
    }

    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must line up with the base constructor order: bindings[7] is the amount
        // icon and bindings[8] the QR image, matching the ids registered above.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.amountText.setTag(null);
        this.closeImage.setTag(null);
        this.scanHintText.setTag(null);
        this.retryButton.setTag(null);
        this.channelText.setTag(null);
        this.expiredImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because masks 0xd, 0xc and 0xa each include it, so
                // every group is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than clickHandler and viewModel, so the caller knows the
        // layout lacks that variable.
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dalvatra.boom.viewmodel.QRCodePurchaseVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 only reaches the listener group; the model-driven texts are not recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dalvatra.boom.viewmodel.QRCodePurchaseVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xc and 0xd, so a new model refreshes the amount, channel and
            // countdown views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountdownSeconds((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountdownSeconds(androidx.databinding.ObservableInt ViewModelCountdownSeconds, int fieldId) {
        // Only a whole-object notice (BR._all) marks bit 0x1; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so changes during this pass set new bits and
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        com.dalvatra.boom.viewmodel.QRCodePurchaseVM viewModel = mViewModel;
        java.lang.String scanUnknownText = null;
        int channelTextRes = 0;
        java.lang.String viewModelAmountText = null;
        PurchaseChannel viewModelChannel = null;
        boolean viewModelChannelAliSc = false;
        androidx.databinding.ObservableInt viewModelCountdownSeconds = null;
        int viewModelCountdownSecondsGet = 0;
        boolean viewModelCountdownSecondsInt0 = false;
        boolean viewModelCountdownSecondsLessThan0 = false;
        int expiredImageVisibility = 0;
        int retryButtonVisibility = 0;

        // 0xd means countdown, model or all; the countdown is read in this block even when only
        // the model changed.
        if ((dirtyFlags & 0xdL) != 0) {

            // 0xc means model or all; only then are amount and channel re-read.
            if ((dirtyFlags & 0xcL) != 0) {

                // A null model leaves amount and channel null, and null is not ALI_SC, so
                // wx_scan_qrcode is chosen.
                if (viewModel != null) {
                    // read viewModel.amountText
                    viewModelAmountText = viewModel.getAmountText();
                    // read viewModel.channel
                    viewModelChannel = viewModel.getChannel();
                }


                // read viewModel.channel == com.dalvatra.boom.enums.PurchaseChannel.ALI_SC
                viewModelChannelAliSc = viewModelChannel == PurchaseChannel.ALI_SC;
                // Sets 0x80 for ALI_SC and 0x40 otherwise; the bit set here guards the resource
                // lookup below.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelChannelAliSc) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
                if (viewModel != null) {
                    // read viewModel.countdownSeconds
                    viewModelCountdownSeconds = viewModel.getCountdownSeconds();
                }
                // Binds local field 0 to the current ObservableInt, or unbinds when it is null, so
                // a replaced model's countdown stops triggering passes.
                updateRegistration(0, viewModelCountdownSeconds);


                // With no view model or field the count stays 0. That counts as running: progress
                // text shown, expired image and retry button hidden.
                if (viewModelCountdownSeconds != null) {
                    // read viewModel.countdownSeconds.get()
                    viewModelCountdownSecondsGet = viewModelCountdownSeconds.get();
                }


                // read viewModel.countdownSeconds.get() >= 0
                viewModelCountdownSecondsInt0 = (viewModelCountdownSecondsGet) >= (0);
                // read viewModel.countdownSeconds.get() < 0
                viewModelCountdownSecondsLessThan0 = (viewModelCountdownSecondsGet) < (0);
            // Sets 0x20 when the count is 0 or more, which makes the scan_progress line below
            // format the text; otherwise it sets 0x10.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelCountdownSecondsInt0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= viewModelCountdownSecondsLessThan0 ? 0x800L : 0x400L;
            }
                // read viewModel.countdownSeconds.get() >= 0 ? View.GONE : View.VISIBLE
                expiredImageVisibility = ((viewModelCountdownSecondsInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.countdownSeconds.get() < 0 ? View.VISIBLE : View.GONE
                retryButtonVisibility = ((viewModelCountdownSecondsLessThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int wxScanQrcodeRes = ((dirtyFlags & 0x40L) != 0) ? R.string.wx_scan_qrcode : 0;
        // Example: a count of 12 sets 0x20, so this gives scan_progress formatted with 12; with a
        // count of -1 the bit is clear and the text comes from the block below.
        java.lang.String scanHintTextValue = ((dirtyFlags & 0x20L) != 0) ? this.scanHintText.getResources().getString(R.string.scan_progress, viewModelCountdownSecondsGet) : null;
        int aliScanQrcodeRes = ((dirtyFlags & 0x80L) != 0) ? R.string.ali_scan_qrcode : 0;

        // A negative countdown shows scan_unknow, the expired image and the retry button. A
        // countdown of 0 or more hides both views.
        if ((dirtyFlags & 0xdL) != 0) {
            if (!viewModelCountdownSecondsInt0) {
                scanUnknownText = this.scanHintText.getResources().getString(R.string.scan_unknow);
                scanHintTextValue = scanUnknownText;
            }
        }
        else {
            scanHintTextValue = scanUnknownText;
        }
        // Within 0xc exactly one of 0x40 and 0x80 is set, so channelTextRes is a real string id,
        // never 0, when it reaches setText.
        if ((dirtyFlags & 0xcL) != 0) {
            // read viewModel.channel == ALI_SC ? @string/ali_scan_qrcode : @string/wx_scan_qrcode
            channelTextRes = viewModelChannelAliSc ? aliScanQrcodeRes : wxScanQrcodeRes;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.amountText, viewModelAmountText);
            // setText(int) looks the id up as a string resource, unlike the String overload used
            // for amountText.
            this.channelText.setText(channelTextRes);
        }
        // 0xa covers clickHandler or all. The same listener serves both the close icon and the
        // retry button.
        if ((dirtyFlags & 0xaL) != 0) {

            this.closeImage.setOnClickListener(clickHandler);
            this.retryButton.setOnClickListener(clickHandler);
        }
        // Example: a countdown change seen by onChangeViewModelCountdownSeconds sets only 0x1.
        // Here 0x1 & 0xd is nonzero, but 0x1 & 0xc and 0x1 & 0xa are zero, so only these three
        // views change.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.scanHintText, scanHintTextValue);
            this.retryButton.setVisibility(retryButtonVisibility);
            this.expiredImage.setVisibility(expiredImageVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countdownSeconds
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.countdownSeconds.get() >= 0 ? @string/scan_progress : @string/scan_unknow
        flag 5 (0x20L): viewModel.countdownSeconds.get() >= 0 ? @string/scan_progress : @string/scan_unknow
        flag 6 (0x40L): viewModel.channel == ALI_SC ? @string/ali_scan_qrcode : @string/wx_scan_qrcode
        flag 7 (0x80L): viewModel.channel == ALI_SC ? @string/ali_scan_qrcode : @string/wx_scan_qrcode
        flag 8 (0x100L): viewModel.countdownSeconds.get() >= 0 ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.countdownSeconds.get() >= 0 ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.countdownSeconds.get() < 0 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.countdownSeconds.get() < 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
