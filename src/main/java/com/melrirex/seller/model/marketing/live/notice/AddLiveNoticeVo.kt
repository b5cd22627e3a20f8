/*
 * Declares a class with no properties, so it carries no fields.
 */
package com.melrirex.seller.model.marketing.live.notice

class AddLiveNoticeVo
