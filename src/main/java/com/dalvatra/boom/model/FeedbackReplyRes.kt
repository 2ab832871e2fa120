package com.dalvatra.boom.model

/**
 * 宝丁聊天的数据
 */
data class FeedbackReplyRes(
        var describe: String?,    //描述
        var name: String,        //名称
        var reply: String,        //回复消息
        var replyTime: Long        //回复时间
) : BaseModel()
