package com.dalvatra.boom.model

/**
 * 宝丁历史记录展示字段
 */
data class FeedbackHistoryRes(
        var feedbackId: Long,   //"工单id",
        var issueTime: Long,    //"问题时间"
        var createdOn: Long,    //"创建时间"
        var issueTitle: String,    //"标题"
        var issueType: Int,   //"工单原因"
        var replyStatus: Int  //"回复状态: 1: 已回复"
) : BaseModel()
