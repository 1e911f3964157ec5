/*
 * Serializable order record: a mutable bean whose getters and setters only read and write private
 * fields, with value-based equals and hashCode. Both equals and hashCode use the same nineteen
 * fields in the same order, and both leave out history. Nothing is validated, so any field may be
 * null, and both methods treat null as an ordinary value.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderMain implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts a stream written by another build of this class
	 * as long as its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * history is read and written here but is not part of equals or hashCode, so two orders that
	 * differ only in history compare equal.
	 */
	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * purchaseAmount is a Double while the other money fields are BigDecimal, so equality on it
	 * follows Double.equals: 0.0 and -0.0 differ, and NaN equals NaN.
	 */
	public Double getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(Double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	/**
	 * BigDecimal.equals also compares scale, so an agentPrice of 1.0 and one of 1.00 make two
	 * orders unequal even though the amounts match numerically.
	 */
	public BigDecimal getAgentPrice() {
		return agentPrice;
	}

	public void setAgentPrice(BigDecimal agentPrice) {
		this.agentPrice = agentPrice;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Integer getDispatchWays() {
		return dispatchWays;
	}

	public void setDispatchWays(Integer dispatchWays) {
		this.dispatchWays = dispatchWays;
	}

	public Integer getPayWays() {
		return payWays;
	}

	public void setPayWays(Integer payWays) {
		this.payWays = payWays;
	}

	public Integer getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(Integer printStatus) {
		this.printStatus = printStatus;
	}

	/**
	 * Creation and modification times are kept as text, so equals compares them character by
	 * character and not as instants.
	 */
	public String getCreateTimeString() {
		return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public String getModifyTimeString() {
		return modifyTimeString;
	}

	public void setModifyTimeString(String modifyTimeString) {
		this.modifyTimeString = modifyTimeString;
	}

	public BigDecimal getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(BigDecimal memberPrice) {
		this.memberPrice = memberPrice;
	}

	public BigDecimal getDetuctPrice() {
		return detuctPrice;
	}

	public void setDetuctPrice(BigDecimal detuctPrice) {
		this.detuctPrice = detuctPrice;
	}

	public Integer getDispatchTimeType() {
		return dispatchTimeType;
	}

	public void setDispatchTimeType(Integer dispatchTimeType) {
		this.dispatchTimeType = dispatchTimeType;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public Long getLoginId() {
		return loginId;
	}

	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	/**
	 * The fields are declared below their accessors, and none has an initializer, so a freshly
	 * built instance has every field null.
	 */
	private Long orderId;

	private String branchId;

	private Long custId;

	private String orderCode;

	private Double purchaseAmount;

	private BigDecimal agentPrice;

	private String notes;

	private Integer dispatchWays;

	private Integer payWays;

	private Integer printStatus;

	private String createTimeString;

	private String modifyTimeString;

	private BigDecimal memberPrice;

	private BigDecimal detuctPrice;

	private Integer dispatchTimeType;

	private String orderState;

	private Long loginId;

	private String prefix;
	
	private String contractNo;

	/**
	 * history is the only instance field outside equals and hashCode.
	 */
	private String history;

	@Override
	public boolean equals(Object that) {
		// result starts true and only turns false, so a reference to this same object falls
		// straight through to return true.
		boolean result = true;
		if (this != that) {
			if (that == null) {
				result = false;
			} else if (getClass() != that.getClass()) {
				result = false;
			} else {
				OrderMain other = (OrderMain) that;
				// Each branch is a null-safe comparison: a null field matches only a null field,
				// and otherwise the field's own equals decides. The else-if chain stops at the
				// first field that differs.
				if ((getOrderId() == null ? (other.getOrderId() != null)
						: !getOrderId().equals(other.getOrderId()))) {
					result = false;
				} else if ((getBranchId() == null ? (other.getBranchId() != null)
						: !getBranchId().equals(other.getBranchId()))) {
					result = false;
				} else if ((getCustId() == null ? (other.getCustId() != null)
						: !getCustId().equals(other.getCustId()))) {
					result = false;
				} else if ((getOrderCode() == null ? (other.getOrderCode() != null)
						: !getOrderCode().equals(other.getOrderCode()))) {
					result = false;
				} else if ((getPurchaseAmount() == null ? (other
						.getPurchaseAmount() != null) : !getPurchaseAmount()
						.equals(other.getPurchaseAmount()))) {
					result = false;
				} else if ((getAgentPrice() == null ? (other.getAgentPrice() != null)
						: !getAgentPrice().equals(other.getAgentPrice()))) {
					result = false;
				} else if ((getNotes() == null ? (other.getNotes() != null)
						: !getNotes().equals(other.getNotes()))) {
					result = false;
				} else if ((getDispatchWays() == null ? (other
						.getDispatchWays() != null) : !getDispatchWays().equals(
						other.getDispatchWays()))) {
					result = false;
				} else if ((getPayWays() == null ? (other.getPayWays() != null)
						: !getPayWays().equals(other.getPayWays()))) {
					result = false;
				} else if ((getPrintStatus() == null ? (other.getPrintStatus() != null)
						: !getPrintStatus().equals(other.getPrintStatus()))) {
					result = false;
				} else if ((getCreateTimeString() == null ? (other
						.getCreateTimeString() != null) : !getCreateTimeString()
						.equals(other.getCreateTimeString()))) {
					result = false;
				} else if ((getModifyTimeString() == null ? (other
						.getModifyTimeString() != null) : !getModifyTimeString()
						.equals(other.getModifyTimeString()))) {
					result = false;
				} else if ((getMemberPrice() == null ? (other.getMemberPrice() != null)
						: !getMemberPrice().equals(other.getMemberPrice()))) {
					result = false;
				} else if ((getDetuctPrice() == null ? (other.getDetuctPrice() != null)
						: !getDetuctPrice().equals(other.getDetuctPrice()))) {
					result = false;
				} else if ((getDispatchTimeType() == null ? (other
						.getDispatchTimeType() != null) : !getDispatchTimeType()
						.equals(other.getDispatchTimeType()))) {
					result = false;
				} else if ((getOrderState() == null ? (other.getOrderState() != null)
						: !getOrderState().equals(other.getOrderState()))) {
					result = false;
				} else if ((getLoginId() == null ? (other.getLoginId() != null)
						: !getLoginId().equals(other.getLoginId()))) {
					result = false;
				} else if ((getPrefix() == null ? (other.getPrefix() != null)
						: !getPrefix().equals(other.getPrefix()))) {
					result = false;
				} else if ((getContractNo() == null ? (other.getContractNo() != null)
						: !getContractNo().equals(other.getContractNo()))) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the same nineteen fields that equals checks, with 31 as the multiplier and 0 for a
		// null field. Equal orders therefore always hash alike. Overflow wraps silently under int
		// arithmetic. Example: with orderId 5 (Long hash 5) and a null branchId, the value goes 1,
		// then 31*1+5 = 36, then 31*36+0 = 1116.
		int result = 1;
		result = 31 * result
				+ (getOrderId() == null ? 0 : getOrderId().hashCode());
		result = 31 * result
				+ (getBranchId() == null ? 0 : getBranchId().hashCode());
		result = 31 * result
				+ (getCustId() == null ? 0 : getCustId().hashCode());
		result = 31 * result
				+ (getOrderCode() == null ? 0 : getOrderCode().hashCode());
		result = 31
				* result
				+ (getPurchaseAmount() == null ? 0 : getPurchaseAmount()
						.hashCode());
		result = 31 * result
				+ (getAgentPrice() == null ? 0 : getAgentPrice().hashCode());
		result = 31 * result
				+ (getNotes() == null ? 0 : getNotes().hashCode());
		result = 31
				* result
				+ (getDispatchWays() == null ? 0 : getDispatchWays().hashCode());
		result = 31 * result
				+ (getPayWays() == null ? 0 : getPayWays().hashCode());
		result = 31 * result
				+ (getPrintStatus() == null ? 0 : getPrintStatus().hashCode());
		result = 31
				* result
				+ (getCreateTimeString() == null ? 0 : getCreateTimeString()
						.hashCode());
		result = 31
				* result
				+ (getModifyTimeString() == null ? 0 : getModifyTimeString()
						.hashCode());
		result = 31 * result
				+ (getMemberPrice() == null ? 0 : getMemberPrice().hashCode());
		result = 31 * result
				+ (getDetuctPrice() == null ? 0 : getDetuctPrice().hashCode());
		result = 31
				* result
				+ (getDispatchTimeType() == null ? 0 : getDispatchTimeType()
						.hashCode());
		result = 31 * result
				+ (getOrderState() == null ? 0 : getOrderState().hashCode());
		result = 31 * result
				+ (getLoginId() == null ? 0 : getLoginId().hashCode());
		result = 31 * result
				+ (getPrefix() == null ? 0 : getPrefix().hashCode());
		// The ternary is written the other way round from the others, but it has the same effect:
		// 0 when contractNo is null, its hash otherwise.
		result = 31 * result
				+ (getContractNo() != null ? getContractNo().hashCode() : 0);
		return result;
	}

}
