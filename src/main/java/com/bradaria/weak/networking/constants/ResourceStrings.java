/*
 * Loads localized SDK messages from the app's string resources by name when the class is first
 * initialized. Each value is looked up through AppUtils.getStringId and App's Context. The
 * Application must therefore be registered through App.setApplication beforehand, or
 * initialization fails with a NullPointerException. Values are read once and kept for the life of
 * the class.
 */
package com.bradaria.weak.networking.constants;

import com.bradaria.weak.networking.App;
import com.bradaria.weak.networking.utils.AppUtils;

public final class ResourceStrings {
	private static String getResString(String name) {
		return App.getContext().getString(AppUtils.getStringId(App.getContext(), name));
	}

	public final static String networkUnavailable = getResString("bradaria_network_unavailable");
	public final static String unknownError = getResString("bradaria_unknown_error");
	public final static String sdkNotInit = getResString("bradaria_sdk_not_init");
	private static String userNotLogin = getResString("bradaria_user_not_login");
	private static String hintClickCheckout = getResString("bradaria_hint_click_checkout");
	private static String promptPhoneUsed = getResString("bradaria_prompt_phone_used");
	private static String promptEmailUsed = getResString("bradaria_prompt_email_used");
	private static String hintLoginLoading = getResString("bradaria_hint_login_loading");
	private static String promptLoginSuccess = getResString("bradaria_prompt_login_success");
	private static String promptLoginCancel = getResString("bradaria_prompt_login_cancel");
	private static String promptLoginFail = getResString("bradaria_prompt_login_fail");
}
