/*
 * Holds one customer record as a mutable, serializable bean. Its fields are read and written only
 * through plain getters and setters, with no validation or derived values. Identity rests on
 * custId alone: equals and hashCode both read it, so two instances with the same id count as the
 * same customer whatever their other fields hold. Every field is a wrapper or reference type, so
 * null stands for an unset value, and a caller that unboxes a numeric field must check it for null
 * first.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustMain implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes CustMain objects serialized
	 * earlier fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Sole key for equals and hashCode; changing it while the object sits in a HashSet or as a
	 * HashMap key leaves it filed under the old hash, where lookups no longer find it.
	 */
	private Long custId;
	private String property;
	private String man;
	private String areaId;
	private Long custOrgTypeId;
	private Integer custType;
	private String custTypeName;
	private String danwBh;
	private String danwNm;
	private Integer regType;
	private Integer firstOrgType;
	private String bizrange;
	/**
	 * Held here as an Integer, whereas CustManagerVO carries consumptionTotal, creditsType and
	 * custLevel as Strings, so moving values between the two needs explicit conversion and a null
	 * check.
	 */
	private Integer consumptionTotal;
	/**
	 * getLastSignDate and setLastSignDate pass this same Date reference in and out, so mutating
	 * the Date on either side changes this customer's stored value.
	 */
	private Date lastSignDate;
	private Integer credits;
	private Integer creditsType;
	private Integer moneyToJzb;
	private Integer priceType;
	private String kpyam;
	private String historyPriceDanwnm;
	/**
	 * These two flags are Short, while isShowHistoryPrice and isLevel are Integer, so passing an
	 * int literal to their setters needs a cast to short.
	 */
	private Short isShowFymed;
	private Short isShowZhbPrice;
	private Integer isShowHistoryPrice;
	private Integer isLevel;
	private Integer custLevel;
	/**
	 * BigDecimal equals also compares scale, so 1.0 and 1.00 differ under equals; use compareTo
	 * when testing this factor for a value.
	 */
	private BigDecimal salesFactor;
	private String sellecoefficientVendee;
	public Integer getMoneyToJzb() {
		return moneyToJzb;
	}

	public void setMoneyToJzb(Integer moneyToJzb) {
		this.moneyToJzb = moneyToJzb;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Date getLastSignDate() {
		return lastSignDate;
	}

	public String getMan() {
		return man;
	}

	public void setMan(String man) {
		this.man = man;
	}

	public String getManTel() {
		return manTel;
	}

	public void setManTel(String manTel) {
		this.manTel = manTel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCustTypeName() {
		return custTypeName;
	}

	public void setCustTypeName(String custTypeName) {
		this.custTypeName = custTypeName;
	}

	/**
	 * Java lets fields be declared anywhere in the class body, so these, and the block further
	 * down, behave exactly as if they were declared with the others at the top.
	 */
	private String manTel;
	private String address;

	public void setLastSignDate(Date lastSignDate) {
		this.lastSignDate = lastSignDate;
	}

	public Integer getConsumptionTotal() {
		return consumptionTotal;
	}

	public void setConsumptionTotal(Integer consumptionTotal) {
		this.consumptionTotal = consumptionTotal;
	}

	public Integer getCredits() {
		return credits;
	}

	public void setCredits(Integer credits) {
		this.credits = credits;
	}

	public Integer getCreditsType() {
		return creditsType;
	}

	public void setCreditsType(Integer creditsType) {
		this.creditsType = creditsType;
	}

	public Long getCustId() {
		return this.custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	private String branchId;
	private Long parentId;
	private Integer status;
	private String mnemonicCode;
	private String custName;
	private String wlz;
	private String zdlm;

	public String getBranchId() {
		return this.branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public Long getParentId() {
		return this.parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getCustOrgTypeId() {
		return this.custOrgTypeId;
	}

	public void setCustOrgTypeId(Long custOrgTypeId) {
		this.custOrgTypeId = custOrgTypeId;
	}

	public String getMnemonicCode() {
		return this.mnemonicCode;
	}

	public void setMnemonicCode(String mnemonicCode) {
		this.mnemonicCode = mnemonicCode;
	}

	public String getCustName() {
		return this.custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public Integer getRegType() {
		return regType;
	}

	public void setRegType(Integer regType) {
		this.regType = regType;
	}

	public Integer getFirstOrgType() {
		return firstOrgType;
	}

	public void setFirstOrgType(Integer firstOrgType) {
		this.firstOrgType = firstOrgType;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getWlz() {
		return wlz;
	}

	public void setWlz(String wlz) {
		this.wlz = wlz;
	}

	public String getBizrange() {
		return bizrange;
	}

	public void setBizrange(String bizrange) {
		this.bizrange = bizrange;
	}

	public Integer getCustType() {
		return custType;
	}

	public void setCustType(Integer custType) {
		this.custType = custType;
	}
	
	public Integer getCustLevel() {
		return custLevel;
	}

	public void setCustLevel(Integer custLevel) {
		this.custLevel = custLevel;
	}

	public String getDanwBh() {
		return danwBh;
	}

	public void setDanwBh(String danwBh) {
		this.danwBh = danwBh;
	}

	public String getDanwNm() {
		return danwNm;
	}

	public void setDanwNm(String danwNm) {
		this.danwNm = danwNm;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public Integer getIsShowHistoryPrice() {
		return isShowHistoryPrice;
	}

	public void setIsShowHistoryPrice(Integer isShowHistoryPrice) {
		this.isShowHistoryPrice = isShowHistoryPrice;
	}

	public String getSellecoefficientVendee() {
		return sellecoefficientVendee;
	}

	public void setSellecoefficientVendee(String sellecoefficientVendee) {
		this.sellecoefficientVendee = sellecoefficientVendee;
	}

	public String getKpyam() {
		return kpyam;
	}

	public void setKpyam(String kpyam) {
		this.kpyam = kpyam;
	}

	public String getHistoryPriceDanwnm() {
		return historyPriceDanwnm;
	}

	public void setHistoryPriceDanwnm(String historyPriceDanwnm) {
		this.historyPriceDanwnm = historyPriceDanwnm;
	}

	public Short getIsShowFymed() {
		return isShowFymed;
	}

	public void setIsShowFymed(Short isShowFymed) {
		this.isShowFymed = isShowFymed;
	}

	public Short getIsShowZhbPrice() {
		return isShowZhbPrice;
	}

	public void setIsShowZhbPrice(Short isShowZhbPrice) {
		this.isShowZhbPrice = isShowZhbPrice;
	}

	public String getZdlm() {
		return zdlm;
	}

	public void setZdlm(String zdlm) {
		this.zdlm = zdlm;
	}

	public Integer getIsLevel() {
		return isLevel;
	}

	public void setIsLevel(Integer isLevel) {
		this.isLevel = isLevel;
	}

	public BigDecimal getSalesFactor() {
		return salesFactor;
	}

	public void setSalesFactor(BigDecimal salesFactor) {
		this.salesFactor = salesFactor;
	}

	/**
	 * Keeps the equals contract: reflexive through the reference check, false for null, and
	 * symmetric because it compares only objects of exactly the same runtime class.
	 */
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (that == null) {
			return false;
		}
		// Using getClass rather than instanceof means a subclass instance never equals a CustMain,
		// even when both hold the same custId.
		if (getClass() != that.getClass()) {
			return false;
		}
		CustMain other = (CustMain) that;
		// Null ids match each other: two fresh objects with custId null are equal, while one with
		// id 7 and one with null are not; ids 7 and 7 are equal regardless of custName.
		if (this.getCustId() == null) {
			if (other.getCustId() != null)
				return false;
		} else if (!getCustId().equals(other.getCustId()))
			return false;
		return true;
	}

	/**
	 * Stays consistent with equals by hashing only custId, with 0 for a null id; for custId 7L,
	 * Long.hashCode gives 7.
	 */
	public int hashCode() {
		return (getCustId() == null ? 0 : getCustId().hashCode());
	}

}
