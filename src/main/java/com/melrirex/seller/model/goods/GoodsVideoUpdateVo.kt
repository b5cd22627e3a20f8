package com.melrirex.seller.model.goods

/** Body of the unused goodsVideoUpdate call: no caller fills it. */
class GoodsVideoUpdateVo
