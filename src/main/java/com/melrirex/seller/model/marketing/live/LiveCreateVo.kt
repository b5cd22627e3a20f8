package com.melrirex.seller.model.marketing.live

class LiveCreateVo
