package com.melrirex.seller.model.order

class OrderChangeRecordVo
