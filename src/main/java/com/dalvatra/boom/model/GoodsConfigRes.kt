package com.dalvatra.boom.model

/**
 * 商品
 */
data class GoodsConfigRes(
        val goodsId: String = "",    //商品id
        val goodsName: String = "",  //商品展示名称
        val goodsType: Int = 0,      //商品类型
        val priceFen: Int = 0   //商品价格（以分为单位）
) : BaseModel()
