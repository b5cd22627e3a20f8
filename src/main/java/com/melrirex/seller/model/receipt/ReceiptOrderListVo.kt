package com.melrirex.seller.model.receipt

/**
 * Request body of the receipt order list; no caller sets a field on it yet.
 */
class ReceiptOrderListVo
