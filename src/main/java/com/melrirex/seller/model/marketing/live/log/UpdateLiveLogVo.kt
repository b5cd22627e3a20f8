/*
 * An empty class: it has no properties and no body.
 */
package com.melrirex.seller.model.marketing.live.log

class UpdateLiveLogVo
