/*
 * Turns a layout id into its generated binding: it finds the id in two parallel arrays, checks the
 * root view's tag, then builds the binding class at the matching index. getLayoutId runs the same
 * tag rule backwards, and convertBrIdToString names BR ids through a third array. NAMES, LAYOUTS
 * and the cases of create all share one index, so a layout added or removed in one place must
 * change at the same position in all three.
 */
package com.dalvatra.boom;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvatra.boom.databinding.*;

/**
 * Maps this SDK's binding layouts to their binding classes, as the data-binding compiler
 * generates it. A layout's root carries the tag "layout/&lt;name&gt;_0"; a view whose tag differs is
 * refused, a layout that is not listed gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout names at the same indexes as LAYOUTS; each name also forms the expected tag, so index 5
   * gives layout/dialog_loading_0.
   */
  private static final String[] NAMES = {
      "activity_web_external_link", "boom_title_layout", "dialog_cashier", "dialog_common_prompt",
      "dialog_guest_login_prompt", "dialog_loading", "dialog_network_error",
      "dialog_one_key_binding", "dialog_one_key_login", "dialog_phone_login",
      "dialog_phone_number_binding", "dialog_privacy_policy", "dialog_qrcode",
      "dialog_real_name_authentication", "dialog_recharge_help",
      "dialog_verification_code_input", "feed_back_history_item", "feed_back_type_widget",
      "feed_back_view", "feed_detail_view", "feed_history_view", "feed_issue_card",
      "feed_reply_card", "feed_time_picker", "feed_type_view", "image_picker",
      "layout_cashier_channel_closed", "layout_cashier_network_error",
      "layout_cashier_order_confirm", "popup_window_auto_login", "popup_window_loading",
      "time_picker_item", "toast_cutom_default", "toast_cutom_indicate"};

  /**
   * The 34 layout resource ids, in the same order as NAMES.
   */
  private static final int[] LAYOUTS = {
      R.layout.activity_web_external_link, R.layout.boom_title_layout, R.layout.dialog_cashier,
      R.layout.dialog_common_prompt, R.layout.dialog_guest_login_prompt, R.layout.dialog_loading,
      R.layout.dialog_network_error, R.layout.dialog_one_key_binding,
      R.layout.dialog_one_key_login, R.layout.dialog_phone_login,
      R.layout.dialog_phone_number_binding, R.layout.dialog_privacy_policy,
      R.layout.dialog_qrcode, R.layout.dialog_real_name_authentication,
      R.layout.dialog_recharge_help, R.layout.dialog_verification_code_input,
      R.layout.feed_back_history_item, R.layout.feed_back_type_widget, R.layout.feed_back_view,
      R.layout.feed_detail_view, R.layout.feed_history_view, R.layout.feed_issue_card,
      R.layout.feed_reply_card, R.layout.feed_time_picker, R.layout.feed_type_view,
      R.layout.image_picker, R.layout.layout_cashier_channel_closed,
      R.layout.layout_cashier_network_error, R.layout.layout_cashier_order_confirm,
      R.layout.popup_window_auto_login, R.layout.popup_window_loading, R.layout.time_picker_item,
      R.layout.toast_cutom_default, R.layout.toast_cutom_indicate};

  /**
   * Indexed by BR value, so BR_NAMES[17] is viewModel, matching BR.viewModel.
   */
  private static final String[] BR_NAMES = {
      "_all", "clickHandler", "clickListener", "companion", "feedType", "feedback",
      "feedbackDetail", "feedbackReply", "loading", "menuText", "menuVisible", "selected",
      "selectedCount", "showButton", "skinConfig", "title", "typeIndex", "viewModel"};

  /**
   * Indexes 0 to 32 each name a class; any other index, including 33 for toast_cutom_indicate,
   * falls to the default. Several class names differ from their layout names, such as index 13
   * building RealNameAuthenticationDialogBindingImpl for dialog_real_name_authentication, so only
   * the case number ties them together.
   */
  private static ViewDataBinding create(int index, DataBindingComponent c, View view) {
    switch (index) {
      case 0: return new ActivityWebExternalLinkBindingImpl(c, view);
      case 1: return new BoomTitleLayoutBindingImpl(c, view);
      case 2: return new DialogCashierBindingImpl(c, view);
      case 3: return new DialogCommonPromptBindingImpl(c, view);
      case 4: return new DialogGuestLoginPromptBindingImpl(c, view);
      case 5: return new DialogLoadingBindingImpl(c, view);
      case 6: return new DialogNetworkErrorBindingImpl(c, view);
      case 7: return new DialogOneKeyBindingBindingImpl(c, view);
      case 8: return new DialogOneKeyLoginBindingImpl(c, view);
      case 9: return new DialogPhoneLoginBindingImpl(c, view);
      case 10: return new DialogPhoneNumberBindingBindingImpl(c, view);
      case 11: return new DialogPrivacyPolicyBindingImpl(c, view);
      case 12: return new DialogQrcodeBindingImpl(c, view);
      case 13: return new RealNameAuthenticationDialogBindingImpl(c, view);
      case 14: return new RechargeHelpWithDividerBindingImpl(c, view);
      case 15: return new VerificationCodeInputDialogBindingImpl(c, view);
      case 16: return new FeedbackHistoryItemBindingImpl(c, view);
      case 17: return new FeedTypeWidgetBindingImpl(c, view);
      case 18: return new FeedbackFormBinding(c, view);
      case 19: return new FeedDetailContentBinding(c, view);
      case 20: return new FeedHistoryBindingImpl(c, view);
      case 21: return new FeedIssueCardBindingImpl(c, view);
      case 22: return new FeedReplyCardBindingImpl(c, view);
      case 23: return new FeedTimePickerBindingImpl(c, view);
      case 24: return new FeedTypeBindingImpl(c, view);
      case 25: return new ImagePickerBindingImpl(c, view);
      case 26: return new LayoutCashierChannelClosedBindingImpl(c, view);
      case 27: return new LayoutCashierNetworkErrorBindingImpl(c, view);
      case 28: return new LayoutCashierOrderConfirmBindingImpl(c, view);
      case 29: return new PopupWindowAutoLoginBindingImpl(c, view);
      case 30: return new PopupWindowLoadingBindingImpl(c, view);
      case 31: return new TimePickerItemBindingImpl(c, view);
      case 32: return new ToastCustomDefaultBindingImpl(c, view);
      default: return new ToastCutomIndicateBindingImpl(c, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A linear scan over the 34 ids; if an id appeared twice, the first match would win.
    for (int i = 0; i < LAYOUTS.length; i++) {
      if (LAYOUTS[i] != layoutId) {
        continue;
      }
      Object tag = view.getTag();
      if (tag == null) {
        // A root without a tag cannot be matched to its layout, so the mapper throws instead of
        // binding.
        throw new RuntimeException("view must have a tag");
      }
      // For dialog_qrcode at index 12 the only accepted tag is layout/dialog_qrcode_0; any other
      // tag throws IllegalArgumentException naming the layout and the tag received.
      if (!("layout/" + NAMES[i] + "_0").equals(tag)) {
        throw new IllegalArgumentException("The tag for " + NAMES[i] + " is invalid. Received: " + tag);
      }
      return create(i, component, view);
    }
    // A layout id that is not in LAYOUTS gives null rather than an exception.
    return null;
  }

  /**
   * Returns null for any layout id, even one listed in LAYOUTS.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout here has a merge root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag != null) {
      for (int i = 0; i < NAMES.length; i++) {
        // Builds the tag for each name and compares it: layout/feed_type_view_0 returns
        // R.layout.feed_type_view, while null or an unknown tag gives 0.
        if (tag.equals("layout/" + NAMES[i] + "_0")) {
          return LAYOUTS[i];
        }
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 17 have names; a negative id, or one of 18 or more, returns null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
