/*
 * Inflates every data-binding layout of the SDK through DataBindingUtil and checks three things
 * for each: it yields its generated binding class, the first binding pass runs, and the root leads
 * back to the same binding. A second test calls DataBinderMapperImpl directly. It covers lookup
 * from tag to layout id, names of BR ids, a layout without a binding, and a root whose tag names
 * another layout. Both tests inflate with the Robolectric application held in context.
 */
package com.dalvatra.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.Utils;
import com.dalvatra.boom.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts reach their bindings through DataBindingUtil and the mapper, as the screens inflate them. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Robolectric's application for the test; every inflater in this class is built from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ViewDataBinding inflate(int layoutId) {
        // Inflated with no parent and attachToParent false, so the root comes back alone. For a
        // layout that is not a binding layout the result is null, as the second test asserts.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    @Test
    public void everyBindingLayoutInflatesAndBinds() {
        // utilcode is set up before any layout is inflated in this test.
        Utils.init(RuntimeEnvironment.getApplication());
        // Pairs of a layout id and the binding class it must produce. A class name does not always
        // follow its layout name, e.g. dialog_recharge_help gives RechargeHelpDialogBinding.
        Object[][] layouts = {
            {R.layout.activity_web_external_link, ActivityWebExternalLinkBinding.class},
            {R.layout.dialog_cashier, DialogCashierBinding.class},
            {R.layout.dialog_common_prompt, DialogCommonPromptBinding.class},
            {R.layout.dialog_guest_login_prompt, DialogGuestLoginPromptBinding.class},
            {R.layout.dialog_loading, DialogLoadingBinding.class},
            {R.layout.dialog_network_error, DialogNetworkErrorBinding.class},
            {R.layout.dialog_one_key_binding, DialogOneKeyBindingBinding.class},
            {R.layout.dialog_one_key_login, DialogOneKeyLoginBinding.class},
            {R.layout.dialog_phone_login, DialogPhoneLoginBinding.class},
            {R.layout.dialog_phone_number_binding, DialogPhoneNumberBindingBinding.class},
            {R.layout.dialog_privacy_policy, DialogPrivacyPolicyBinding.class},
            {R.layout.dialog_qrcode, DialogQrcodeBinding.class},
            {R.layout.dialog_real_name_authentication, RealNameAuthenticationDialogBinding.class},
            {R.layout.dialog_recharge_help, RechargeHelpDialogBinding.class},
            {R.layout.dialog_verification_code_input, VerificationCodeInputDialogBinding.class},
            {R.layout.feed_back_history_item, FeedbackHistoryItemBinding.class},
            {R.layout.feed_back_view, FeedbackViewBinding.class},
            {R.layout.feed_detail_view, FeedDetailBinding.class},
            {R.layout.feed_history_view, FeedHistoryBinding.class},
            {R.layout.feed_time_picker, FeedTimePickerBinding.class},
            {R.layout.feed_type_view, FeedTypeBinding.class},
            {R.layout.image_picker, ImagePickerBinding.class},
            {R.layout.popup_window_auto_login, PopupWindowAutoLoginBinding.class},
            {R.layout.popup_window_loading, PopupWindowLoadingBinding.class},
            {R.layout.time_picker_item, TimePickerItemBinding.class},
            {R.layout.toast_cutom_default, ToastCustomDefaultBinding.class},
            {R.layout.toast_cutom_indicate, ToastCutomIndicateBinding.class},
        };
        for (Object[] layout : layouts) {
            ViewDataBinding binding = inflate((Integer) layout[0]);
            // The resource entry name labels each assertion, so a failure shows which layout
            // broke.
            String name = context.getResources().getResourceEntryName((Integer) layout[0]);
            assertTrue(name, ((Class<?>) layout[1]).isInstance(binding));
            // the first pass applies the skin to the views the layout gives each slot
            binding.executePendingBindings();
            // getBinding on the root must return the same object, so the binding is found again
            // from its root view.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
        // A fresh cashier binding, checked without executePendingBindings.
        DialogCashierBinding cashier = (DialogCashierBinding) inflate(R.layout.dialog_cashier);
        // The order-confirm block inside the included layout starts out GONE.
        assertEquals(View.GONE, cashier.includeOrderConfirm.clConfirmOrder.getVisibility());
    }

    @Test
    public void tagsDecideWhatBinds() {
        // A mapper used on its own, without going through DataBindingUtil.
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // A tag string maps to its layout id; the tag for feed_pic_item maps to 0 because that
        // layout has no binding.
        assertEquals(R.layout.feed_back_view, mapper.getLayoutId("layout/feed_back_view_0"));
        assertEquals(0, mapper.getLayoutId("layout/feed_pic_item_0"));
        // A BR id maps back to its property name.
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel));
        // an adapter's plain item layout is not a binding layout
        assertNull(inflate(R.layout.feed_pic_item));
        // time_picker_item is inflated plainly and then given the tag of toast_cutom_default, so
        // the root's tag and the requested layout disagree.
        View plain = LayoutInflater.from(context).inflate(R.layout.time_picker_item, null);
        plain.setTag("layout/toast_cutom_default_0");
        try {
            // Asking for time_picker_item on that root must throw IllegalArgumentException, whose
            // message names time_picker_item.
            mapper.getDataBinder(null, plain, R.layout.time_picker_item);
            fail("a root tagged for another layout must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("time_picker_item"));
        }
    }
}
