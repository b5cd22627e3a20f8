package com.melrirex.seller.model.marketing.win.activity

/**
 * An empty class: it has no properties and no body.
 */
class WinRecordVo
