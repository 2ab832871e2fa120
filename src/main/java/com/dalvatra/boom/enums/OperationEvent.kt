/*
 * Lists the operation events the app can record. Each one pairs a numeric eventId with a Chinese
 * eventName and an uploadEvent flag, and callers read those three fields. Small ids and the 1000s
 * and 2000s cover initialisation, login, payment and error events. The 10000000 range covers UI
 * and flow steps.
 */
package com.dalvatra.boom.enums

/**
 * eventName is not unique. BINDING_PHONE (17, uploaded) and BIND_PHONE_SUCCESS (10000018, not
 * uploaded) share the same text, so lookups should key on eventId rather than eventName.
 */
enum class OperationEvent(val eventId: Int, val eventName: String, val uploadEvent: Boolean) {
    INIT_SUCCESS(1, "初始化成功", true),

    INIT_FAILURE(2, "初始化失败", true),

    REGISTER_SUCCESS(3, "注册成功", true),

    LOGIN_FAILURE(4, "登录失败", true),

    LOGIN_SUCCESS(5, "登录成功", true),

    CASHIER_CLICK(6, "点击收银台", true),

    CASHIER_FAILURE(7, "收银台失败", true),


    CREATE_ORDER_SUCCESS(8, "创建订单成功", true),

    CREATE_ORDER_FAILURE(9, "创建订单失败", true),

    PAY_SUCCESS(10, "支付成功", true),

    AGREE_POLICY(11, "用户授权隐私", true),

    CLIENT_ERROR(12, "客户端错误码", true),

    INVOKE_LOGIN(13, "调用登录接口", true),

    LOGIN_ENTER_PHONE(14, "手机号页面有输入", true),

    LOGIN_ENTER_CODE(15, "验证码界面有输入", true),

    CL_GET_PHONE_INFO(16, "创蓝获取手机号结果", true),

    BINDING_PHONE(17, "绑定手机号成功", true),

    CLICK_STRIP_COPY(18, "点击复制按钮", true),

    /**
     * Ids jump from 18 to 1000 here. The 1000s hold verification-code, account-switch and
     * code-binding events.
     */
    LOGIN_BINDING_GET_CODE_SUCCESS(1000, "登录/绑定验证码获取成功", true),

    LOGIN_BINDING_GET_CODE_FAILURE(1001, "登录/绑定验证码获取失败", true),

    AUTO_LOGIN_CLICK_CHANGE_ACCOUNT(1002, "自动登录过程中点击切换", true),

    CODE_BIND_PHONE_FAILED(1022, "验证码绑定手机号失败", true),

    /**
     * Ids 2001 to 2003 are initialisation and device-info failures, and all of them are uploaded.
     */
    YI_DUN_INIT_ERROR(2001, "易盾初始化失败", true),

    SHANYAN_INIT_ERROR(2002, "创蓝闪验初始化失败", true),

    DEVICE_INFO_GET_ERROR(2003, "获取设备信息失败", true),

    /**
     * From this entry to the end, every entry sets uploadEvent to false.
     */
    PHONE_LOGIN_SUCCESS(10000000, "手机号登录成功", false),

    SELECT_ONE_KEY_BIND_PHONE(10000001, "开始一键绑定手机号", false),

    DISPATCH_VERIFICATION_CODE(10000002, "传递手机号验证码", false),

    RETRY_REQUEST_CONFIG(10000003, "重新获取配置", false),

    PROMPT_DIALOG_CLICK_CONFIRM(10000004, "通用提示框点击确认按钮", false),

    PROMPT_DIALOG_CLICK_CANCEL(10000005, "通用提示框点击取消按钮", false),

    CLOSE_QRCODE_DIALOG(10000006, "关闭二维码支付框", false),

    SELECT_FEED_TYPE(10000007, "选择问题分类", false),

    SELECT_FEED_TYPE_CANCEL(10000008, "取消选择问题分类", false),

    SELECT_FEED_TIME(10000009, "选择问题发生时间", false),

    SELECT_FEED_TIME_CANCEL(10000010, "取消选择问题发生时间", false),

    SELECT_FEED_IMAGE(10000011, "选择反馈截图", false),

    SELECT_FEED_IMAGE_CANCEL(10000012, "取消选择反馈截图", false),

    GET_USER_INFO_FAILED_AFTER_LOGIN(10000013, "登录后获取用户信息失败", false),

    SHOW_USER_INFO_COMPLETE_AFTER_LOGIN(10000014, "登录后显示用户信息过程结束", false),

    PHONE_CHANGE_SUCCESS(10000015, "换绑手机号成功", false),

    CLOSE_BIND_PHONE(10000016, "关闭手机号绑定页面", false),

    CLOSE_REAL_NAME(10000017, "关闭实名认证页面", false),

    BIND_PHONE_SUCCESS(10000018, "绑定手机号成功", false),

    ONE_KEY_BIND_PHONE_FAILED(10000019, "一键绑定手机号失败", false),

    SELECT_ONE_KEY_LOGIN(10000021, "开始一键登录", false),

    SELECT_GUEST_LOGIN(10000022, "开始游客登录", false),

    CLOSE_PHONE_LOGIN(10000023, "关闭手机号登录页面", false),

    GUEST_LOGIN_SUCCESS(10000024, "游客登录成功", false),

    GUEST_LOGIN_FAILED(10000025, "游客登录失败", false),

    ONE_KEY_LOGIN_SUCCESS(10000026, "一键登录成功", false),

    ONE_KEY_LOGIN_FAILED(10000027, "一键登录失败", false),

    START_REAL_NAME(10000028, "开始实名认证", false),

    /**
     * Declaration order does not follow eventId. REAL_NAME_SUCCESS (10000020) sits between
     * 10000028 and 10000029, so ordinal cannot stand in for eventId.
     */
    REAL_NAME_SUCCESS(10000020, "实名认证成功", false),

    REAL_NAME_FAILED(10000029, "实名认证失败", false),

    CLOSE_CASHIER_DIALOG(10000030, "关闭收银台", false),

    ORDER_PURCHASE_SUCCESS(10000031, "订单支付成功", false),

    ORDER_PURCHASE_FAILED(10000032, "订单支付失败", false),

    ROUTE_TO_BIND_PHONE_PAGE(10000033, "跳转绑定手机号页面", false),

    ABORT_FEED_BACK(10000034, "取消问题反馈", false),

    FEED_BACK_SUCCESS(10000035, "问题反馈成功", false),

    CLOSE_WX_H5_PAY_WEB(1000036, "关闭微信h5支付网页", false),

    /**
     * Its id 1021 sits next to CODE_BIND_PHONE_FAILED (1022), but unlike that entry it is not
     * uploaded.
     */
    PHONE_LOGIN_FAILED(1021, "手机号登录失败", false)
}
