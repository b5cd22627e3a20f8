package com.melrirex.seller.model.setUpShop

class ShopAuthVo
