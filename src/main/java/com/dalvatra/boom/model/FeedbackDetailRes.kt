/*
 * Models one returned ticket with an optional reply and screenshots; the two helpers derive yes/no
 * flags from these fields.
 */
package com.dalvatra.boom.model

/**
 * 宝丁返回的工单数据
 */
data class FeedbackDetailRes(
        var createdOn: Long,          //"创建时间",
        var issue: String,            //"问题描述
        var issueTime: Long,          //"问题时间"
        var issueType: Int,           //"工单原因"
        var replyStatus: Int,         //"回复状态: 1: 已回复"
        var replyRes: FeedbackReplyRes?,   //回复内容
        var screenshots: MutableList<String>?  //工单图片列表,"
) : BaseModel() {

        fun hasPics(): Boolean {
                return !screenshots.isNullOrEmpty()
        }

        /**
         * Only replyStatus is checked, so replyRes may still be null when this returns true.
         */
        fun hasReply(): Boolean {
                return replyStatus == 1
        }

}
