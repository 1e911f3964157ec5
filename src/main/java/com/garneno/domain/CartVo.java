/*
 * One cart row, extending ShowMerchandiseVo with cart fields: ids, BigDecimal prices, a Double
 * quantity, status strings and purchase-limit data. The quantity is read and written through
 * getMerchandiseNumber and setMerchandiseNumber, which map to purchaseAmount, and getCartVo and
 * setCartVo map to the nested merchandiseVo field of the same type.
 */
package com.garneno.domain;

import java.math.BigDecimal;

public class CartVo extends ShowMerchandiseVo{

	private static final long serialVersionUID = -4702261335478602432L;
	private Long cartId; //购物车id
    private String orderCode; //商品编号
    private Long activityId; //活动id
    private BigDecimal detuctPrice;	//促销折扣
    private BigDecimal agentPrice; //代理价
    /**
     * No accessor uses this field's own name; it is reached only through the merchandise-number
     * pair below.
     */
    private Double purchaseAmount; //amount 购物车-数量 
    private String sPurchaseAmount; //gscy用参数
    private BigDecimal rowPrice; 
    private String numClass; //数量类型
    private String[] cartIds; //购物车ids
    private String cartState; //购物车状态
    private Long userAgentId; //代理商id
    private String mobileZP; //是否有赠品
    private String bjStatus; //报价标识(上市控销报价)
    private Integer xgState;//限购状态
    /**
     * xgCause and xgCauses are separate fields with their own accessors, so setting one leaves the
     * other unchanged.
     */
    private String xgCause;//限购原因
    private String xgCauses;//限购原因
    private String merchandiseSort; //视图区间调用需要拼接名称
    /**
     * A nested CartVo, exposed as getCartVo and setCartVo rather than by its own name.
     */
    private CartVo merchandiseVo ;
    
    
    public String getMerchandiseSort() {
		return merchandiseSort;
	}
	public void setMerchandiseSort(String merchandiseSort) {
		this.merchandiseSort = merchandiseSort;
	}
	/**
	 * Returns the stored array itself, so writes into it change this row.
	 */
	public String[] getCartIds() {
		return cartIds;
	}
	public void setCartIds(String[] cartIds) {
		this.cartIds = cartIds;
	}
	
  
	public String getNumClass() {
		return numClass;
	}
	public void setNumClass(String numClass) {
		this.numClass = numClass;
	}
	
	
	/**
	 * The accessor names keep the lowercase s after get and set, matching the field name
	 * sPurchaseAmount.
	 */
	public String getsPurchaseAmount() {
		return sPurchaseAmount;
	}
	public void setsPurchaseAmount(String sPurchaseAmount) {
		this.sPurchaseAmount = sPurchaseAmount;
	}
	public BigDecimal getRowPrice() {
		return rowPrice;
	}
	public void setRowPrice(BigDecimal rowPrice) {
		this.rowPrice = rowPrice;
	}
	
 	/**
 	 * A null purchaseAmount reads as 0.0, so callers never get null; setting null stores null,
 	 * which this getter turns back into 0.0.
 	 */
 	public Double getMerchandiseNumber() {
		return purchaseAmount == null ? 0d : purchaseAmount;
	}
	public void setMerchandiseNumber(Double merchandiseNumber) {
		this.purchaseAmount = merchandiseNumber;
	}
	
	public Long getUserAgentId() {
		return userAgentId;
	}
	public void setUserAgentId(Long userAgentId) {
		this.userAgentId = userAgentId;
	}
	
	
	public BigDecimal getAgentPrice() {
		return agentPrice;
	}
	public void setAgentPrice(BigDecimal agentPrice) {
		this.agentPrice = agentPrice;
	}
	public String getCartState() {
		return cartState;
	}
	public void setCartState(String cartState) {
		this.cartState = cartState;
	}
	public Long getCartId() {
		return cartId;
	}
	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public Long getActivityId() {
		return activityId;
	}
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	public BigDecimal getDetuctPrice() {
		return detuctPrice;
	}
	public void setDetuctPrice(BigDecimal detuctPrice) {
		this.detuctPrice = detuctPrice;
	}
	public String getMobileZP() {
		return mobileZP;
	}
	public void setMobileZP(String mobileZP) {
		this.mobileZP = mobileZP;
	}
	public CartVo getCartVo() {
		return merchandiseVo;
	}
	public void setCartVo(CartVo cartVo) {
		this.merchandiseVo = cartVo;
	}
	public String getBjStatus() {
		return bjStatus;
	}
	public void setBjStatus(String bjStatus) {
		this.bjStatus = bjStatus;
	}
	public Integer getXgState() {
		return xgState;
	}
	public void setXgState(Integer xgState) {
		this.xgState = xgState;
	}
	public String getXgCause() {
		return xgCause;
	}
	public void setXgCause(String xgCause) {
		this.xgCause = xgCause;
	}
	public String getXgCauses() {
	    return xgCauses;
	}
	public void setXgCauses(String xgCauses) {
	    this.xgCauses = xgCauses;
	}
    
    
    
}
