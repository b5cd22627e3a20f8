/*
 * Lists decoration templates by position, template code and title, all mutable; codes match
 * positions only up to 4, so MODEL_COMPANY is position 5 with code "11".
 */
package com.melrirex.seller.model.enumE

/**
 *功能:装修模版
 */
enum class DecorateModel(var position: Int, var template: String, var title: String) {
    MODEL_DEFAULT(0, "0", "默认模板"),
    MODEL_1(1, "1", "模板一"),
    MODEL_2(2, "2", "模板二"),
    MODEL_3(3, "3", "模板三"),
    MODEL_4(4, "4", "模板四"),
    MODEL_COMPANY(5, "11", "企业模板"),
    MODEL_DIS(6, "12", "增值模板")
}
