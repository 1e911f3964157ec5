/*
 * Carries one order line for display, with every price, amount, id, state and time held as a
 * String on top of the fields inherited from ShowMerchandiseVo. It also holds an
 * OrderDetailPartitionVo, which keeps many of the same names (orderId, agentPrice, rowPrice,
 * detuctPrice, numClass, sPurchaseAmount) in Long, BigDecimal or Double form. Nothing here
 * converts or copies between the two, so callers must fill whichever set their reader uses.
 */
package com.garneno.domain;

public class OrderDetailPV extends ShowMerchandiseVo {
	private String status;
	private String merchandisePrice;
	private String orderDetailId;
	private String zpNumber;
	private String fxPrice;
	private String areaId;
	private String custType;
	private String info;
	private String purchaseAmount;
	
	private OrderDetailPartitionVo orderDetailPartitionVo;
	private String orderMprice;
	private String createTime;

	public String getPurchaseAmount() {
		return purchaseAmount;
	}
	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * orderMprice here differs in case from OrderDetailPartitionVo's orderMPrice, so copying
	 * properties by name does not pair the two.
	 */
	public String getOrderMprice() {
		return orderMprice;
	}
	public void setOrderMprice(String orderMprice) {
		this.orderMprice = orderMprice;
	}
	private String custName;
	/**
	 * Uses detuctPrice, declared just below; Java lets methods refer to fields declared later in
	 * the class, so the scattered field declarations here can be moved without effect.
	 */
	public String getDetuctPrice() {
		return detuctPrice;
	}
	public void setDetuctPrice(String detuctPrice) {
		this.detuctPrice = detuctPrice;
	}

	private String detuctPrice;
	private String orderStateWord;

	private String orderState;

	public String getOrderStateWord() {
		return orderStateWord;
	}
	public void setOrderStateWord(String orderStateWord) {
		this.orderStateWord = orderStateWord;
	}
	public String getOrderState() {
		return orderState;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	private String bjStatus;
	private String rowPrice;
	 
	private String agentPrice;
	private String orderId;
	/**
	 * orderIds is a single String here, while OrderDetail holds a String array under the same
	 * name, so values do not move between them by plain assignment.
	 */
	private String orderIds;
	private String sOrderId;
	private String sPurchaseAmount;
	private String numClass;

	public String getRowPrice() {
		return rowPrice;
	}
	public void setRowPrice(String rowPrice) {
		this.rowPrice = rowPrice;
	}
	/**
	 * The getter keeps a lowercase s after get, so bean-based binding sees the property as
	 * sPurchaseAmount; renaming the accessor changes the property name found by name-based
	 * binding.
	 */
	public String getsPurchaseAmount() {
		return sPurchaseAmount;
	}
	public void setsPurchaseAmount(String sPurchaseAmount) {
		this.sPurchaseAmount = sPurchaseAmount;
	}
	public String getNumClass() {
		return numClass;
	}
	public void setNumClass(String numClass) {
		this.numClass = numClass;
	}
	private String cartMerchandise;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderDetailId() {
		return orderDetailId;
	}
	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}
	public String getAgentPrice() {
		return agentPrice;
	}
	public void setAgentPrice(String agentPrice) {
		this.agentPrice = agentPrice;
	}
	public String getOrderIds() {
		return orderIds;
	}
	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}
	/**
	 * Same naming rule as getsPurchaseAmount: the accessor name fixes the property name sOrderId.
	 */
	public String getsOrderId() {
		return sOrderId;
	}
	public void setsOrderId(String sOrderId) {
		this.sOrderId = sOrderId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getCustType() {
		return custType;
	}
	public void setCustType(String custType) {
		this.custType = custType;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getCartMerchandise() {
		return cartMerchandise;
	}
	public void setCartMerchandise(String cartMerchandise) {
		this.cartMerchandise = cartMerchandise;
	}
	private String zpCode;
	private String zpName;
	public String getZpCode() {
		return zpCode;
	}
	public void setZpCode(String zpCode) {
		this.zpCode = zpCode;
	}
	public String getZpName() {
		return zpName;
	}
	public void setZpName(String zpName) {
		this.zpName = zpName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMerchandisePrice() {
		return merchandisePrice;
	}
	public void setMerchandisePrice(String merchandisePrice) {
		this.merchandisePrice = merchandisePrice;
	}
	public String getZpNumber() {
		return zpNumber;
	}
	public void setZpNumber(String zpNumber) {
		this.zpNumber = zpNumber;
	}
	public String getFxPrice() {
		return fxPrice;
	}
	public void setFxPrice(String fxPrice) {
		this.fxPrice = fxPrice;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getBjStatus() {
		return bjStatus;
	}
	public void setBjStatus(String bjStatus) {
		this.bjStatus = bjStatus;
	}
	/**
	 * The nested object is held by reference and may be null; none of its values are mirrored into
	 * the String fields above.
	 */
	public OrderDetailPartitionVo getOrderDetailPartitionVo() {
		return orderDetailPartitionVo;
	}
	public void setOrderDetailPartitionVo(
			OrderDetailPartitionVo orderDetailPartitionVo) {
		this.orderDetailPartitionVo = orderDetailPartitionVo;
	}
}
