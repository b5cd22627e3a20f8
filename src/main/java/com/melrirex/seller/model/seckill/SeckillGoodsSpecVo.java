/*
 * Holds one product specification within a flash-sale activity as a plain serializable value
 * object. It carries string identifiers, several double-valued price figures, and integer stock
 * and sales counters, each read and written through its own getter and setter. The setters only
 * overwrite a field and run no checks. Keeping stock, original stock and sales count consistent,
 * or the various prices in line with each other, is left to whoever fills the object.
 */
package com.melrirex.seller.model.seckill;

import java.io.Serializable;

/**
 * Serializable works without extra code because every field is a String or a primitive.
 */
public class SeckillGoodsSpecVo implements Serializable{
    /**
     * String fields stay null until their setter runs, and the getters return that null as is.
     */
    private String activityId;      //活动id
    private String goodsNo;     //商品编码
    private String barCodeNo;       //商品条形码
    private String goodsSpecName;       //规格名称
    /**
     * Unset double fields read as 0.0, so a price that was never filled in looks the same as a
     * real zero price.
     */
    private double goodsSpecCost;       //成本价
    private double goodsSpecAmount;     //价格
    private double goodsSpecDiscount;       //会员折扣
    private double pensionAmount;       //繁星
    private double goodsGroupAmount;        //团长购/顾团价格
    private double goodsVipAmount;      //会员价格
    private double disAmount;       //优惠价格
    private double integralAmount;      //积分抵扣金额
    /**
     * The three stock and sales counters are ints that start at 0. Nothing here enforces a
     * relation such as original stock = current stock + sales.
     */
    private int goodsSpecStock;     //当前库存
    private int goodsSpecOldStock;      //原始库存
    private int goodsSpecSaleNum;       //销量
    /**
     * Numeric record id, separate from the string goodsNo and barCodeNo identifiers. It reads as 0
     * when never set.
     */
    private int goodsSpecId;    //商品spec表id

    public String getActivityId() {
        return activityId;
    }

    public String getBarCodeNo() {
        return barCodeNo;
    }

    public double getDisAmount() {
        return disAmount;
    }

    public double getGoodsGroupAmount() {
        return goodsGroupAmount;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public double getGoodsSpecAmount() {
        return goodsSpecAmount;
    }

    public double getGoodsSpecCost() {
        return goodsSpecCost;
    }

    public double getGoodsSpecDiscount() {
        return goodsSpecDiscount;
    }

    public int getGoodsSpecId() {
        return goodsSpecId;
    }

    public String getGoodsSpecName() {
        return goodsSpecName;
    }

    public int getGoodsSpecOldStock() {
        return goodsSpecOldStock;
    }

    public int getGoodsSpecSaleNum() {
        return goodsSpecSaleNum;
    }

    public int getGoodsSpecStock() {
        return goodsSpecStock;
    }

    public double getGoodsVipAmount() {
        return goodsVipAmount;
    }

    public double getIntegralAmount() {
        return integralAmount;
    }

    public double getPensionAmount() {
        return pensionAmount;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBarCodeNo(String barCodeNo) {
        this.barCodeNo = barCodeNo;
    }

    public void setDisAmount(double disAmount) {
        this.disAmount = disAmount;
    }

    public void setGoodsGroupAmount(double goodsGroupAmount) {
        this.goodsGroupAmount = goodsGroupAmount;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsSpecAmount(double goodsSpecAmount) {
        this.goodsSpecAmount = goodsSpecAmount;
    }

    public void setGoodsSpecCost(double goodsSpecCost) {
        this.goodsSpecCost = goodsSpecCost;
    }

    public void setGoodsSpecDiscount(double goodsSpecDiscount) {
        this.goodsSpecDiscount = goodsSpecDiscount;
    }

    public void setGoodsSpecId(int goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public void setGoodsSpecName(String goodsSpecName) {
        this.goodsSpecName = goodsSpecName;
    }

    public void setGoodsSpecOldStock(int goodsSpecOldStock) {
        this.goodsSpecOldStock = goodsSpecOldStock;
    }

    public void setGoodsSpecSaleNum(int goodsSpecSaleNum) {
        this.goodsSpecSaleNum = goodsSpecSaleNum;
    }

    public void setGoodsSpecStock(int goodsSpecStock) {
        this.goodsSpecStock = goodsSpecStock;
    }

    public void setGoodsVipAmount(double goodsVipAmount) {
        this.goodsVipAmount = goodsVipAmount;
    }

    public void setIntegralAmount(double integralAmount) {
        this.integralAmount = integralAmount;
    }

    public void setPensionAmount(double pensionAmount) {
        this.pensionAmount = pensionAmount;
    }
}
