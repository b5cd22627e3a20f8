package com.melrirex.seller.model.goods

/** Body of the unused addPlatformGoods call: no caller fills it. */
class AddPlatformGoodsVo
