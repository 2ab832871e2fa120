/*
 * Lists the feedback categories with a numeric code, a title and a short description. It maps each
 * category to a drawable background and a font color, and maps each code back to a category.
 */
package com.dalvatra.boom.enums

import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R

enum class FeedType(
    val type: Int, val title: String, val detail: String
) {

    SUGGESTION(1, "意见反馈", "玩的不爽，我有话说"),
    BUGREPORT(2, "产品BUG", "功能故障或不能使用"),
    PERFORMANCE(3, "性能问题", "卡顿/闪退、发热/耗电"),
    ACCOUNT(4, "登录问题", "验证码收不到、网络问题"),
    PURCHASE(5, "充值问题", "充值不到账"),
    OTHER(6, "其他问题", "您说什么我们都会听");

    companion object {
        /**
         * The when has no else branch, so adding a category without a drawable here stops
         * compilation.
         */
        fun getWidgetBackRes(feedType: FeedType): Int {
            return when (feedType) {
                SUGGESTION -> R.drawable.feed_back_type_suggestion
                BUGREPORT -> R.drawable.feed_back_type_bugreport
                PERFORMANCE -> R.drawable.feed_back_type_performance
                ACCOUNT -> R.drawable.feed_back_type_account
                PURCHASE -> R.drawable.feed_back_type_purchase
                OTHER -> R.drawable.feed_back_type_other
            }
        }

        /**
         * Reads colors through the application returned by Utils.getApp(), so the utility library
         * must be set up before this runs.
         */
        fun getWidgetFontColor(feedType: FeedType): Int {
            return when (feedType) {
                SUGGESTION -> Utils.getApp().resources.getColor(R.color.feed_type_suggestion_font)
                BUGREPORT -> Utils.getApp().resources.getColor(R.color.feed_type_bugreport_font)
                PERFORMANCE -> Utils.getApp().resources.getColor(R.color.feed_type_performance_font)
                ACCOUNT -> Utils.getApp().resources.getColor(R.color.feed_type_account_font)
                PURCHASE -> Utils.getApp().resources.getColor(R.color.feed_type_purchase_font)
                OTHER -> Utils.getApp().resources.getColor(R.color.feed_type_other_font)
            }
        }

        /**
         * Codes 1 to 6 map directly; any other value, such as 0 or 7, falls back to OTHER.
         */
        fun parseToType(type: Int): FeedType {
            return when (type) {
                1 -> SUGGESTION
                2 -> BUGREPORT
                3 -> PERFORMANCE
                4 -> ACCOUNT
                5 -> PURCHASE
                6 -> OTHER
                else -> OTHER
            }
        }
    }

}
