package com.melrirex.seller.activity.goodsnew

/**
 * "上架商品" and the edit entries of the goods lists. GoodsInfoActivity already creates a product
 * when no goodsNo is passed and updates it otherwise, with the same extras (goodsNo, goodsKind).
 */
class GoodsCreateActivity : GoodsInfoActivity()
