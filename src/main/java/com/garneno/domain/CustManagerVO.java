/*
 * Carries a customer together with its contact person, login and display data as a flat
 * serializable bean, with only getters and setters and no logic. Several values that are numbers
 * in CustMain arrive here as text, such as custLevel, consumptionTotal and creditsType, and the
 * times are held only as strings, so formatting and parsing happen outside this class. It
 * overrides neither equals nor hashCode, so two instances are equal only when they are the same
 * object, even if both hold the same custId.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustManagerVO implements Serializable {

	/**
	 * Same Long id type as CustMain.custId, but unlike there it plays no part in equality.
	 */
	private Long custId;
	private String branchId;

	private String danwBh;

	private String custName;
	private String man;
	private String loginName;
	private String loginPass;
	private String tel;
	/**
	 * Text here but Integer in CustMain, so copying between them needs Integer.valueOf or
	 * String.valueOf, and the caller has to handle a null or non-numeric string.
	 */
	private String custLevel;
	private String manTel;
	private String manMobile;
	private String zip;
	private String fax;
	private String email;
	private String address;
	/**
	 * custType stays an Integer while custTypeName holds its display text; the two are set
	 * separately, and nothing here keeps them in step.
	 */
	private Integer custType;
	private String custTypeName;
	private String wlz;
	private String danwNm;
	/**
	 * stringTime and createTimeString hold times already rendered as text; the bean has no Date
	 * field behind them to reformat from.
	 */
	private String stringTime;

	private String areaId;
	
	private String tcmStatus;
	
	/**
	 * Pagination state passed as a single String, which this class neither parses nor builds.
	 */
	private String pagination;

	/**
	 * consumptionTotal and creditsType are Strings here but Integers in CustMain, so a CustMain
	 * value must be converted to text before it is set.
	 */
	private String consumptionTotal;

	private String kpyam;

	private String creditsType;

	private String manSex;

	private Integer moneyToJzb;

	/**
	 * sumCredits and sumCredits2 are independent Integer fields with separate accessors; setting
	 * one leaves the other untouched, and nothing here sums them.
	 */
	private Integer sumCredits;

	private Integer sumCredits2;

	private Integer isShowHistoryPrice;

	private Integer priceType;

	private String createTimeString;

	private String manAddress;

	private String manZip;

	private String manEmail;

	private String tbbName;

	private Integer tbbStatus;

	private Integer status;

	/**
	 * Boxed Integer, so an unset value reads as null, and unboxing it to int throws a
	 * NullPointerException.
	 */
	private Integer userAgentId;//渠道代理商ID

	private String zdlm;
	
	private Integer isLevel;
	
	/**
	 * BigDecimal equals also compares scale, so 1.0 and 1.00 differ; use compareTo when checking
	 * this factor.
	 */
	private BigDecimal salesFactor;
	
	/**
	 * Accessors start here; each getter returns the field as stored and each setter assigns its
	 * argument directly, so no value is trimmed, defaulted or validated on the way.
	 */
	public String getStringTime() {
		return stringTime;
	}

	public void setStringTime(String stringTime) {
		this.stringTime = stringTime;
	}

	public Integer getIsLevel() {
		return isLevel;
	}

	public void setIsLevel(Integer isLevel) {
		this.isLevel = isLevel;
	}

	public String getZdlm() {
		return zdlm;
	}

	public void setZdlm(String zdlm) {
		this.zdlm = zdlm;
	}

	public Integer getMoneyToJzb() {
		return moneyToJzb;
	}

	public void setMoneyToJzb(Integer moneyToJzb) {
		this.moneyToJzb = moneyToJzb;
	}

	public Integer getSumCredits() {
		return sumCredits;
	}

	public void setSumCredits(Integer sumCredits) {
		this.sumCredits = sumCredits;
	}

	public Integer getSumCredits2() {
		return sumCredits2;
	}

	public void setSumCredits2(Integer sumCredits2) {
		this.sumCredits2 = sumCredits2;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getManSex() {
		return manSex;
	}

	public void setManSex(String manSex) {
		this.manSex = manSex;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getManZip() {
		return manZip;
	}

	public void setManZip(String manZip) {
		this.manZip = manZip;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getManEmail() {
		return manEmail;
	}

	public void setManEmail(String manEmail) {
		this.manEmail = manEmail;
	}

	public String getManAddress() {
		return manAddress;
	}

	public void setManAddress(String manAddress) {
		this.manAddress = manAddress;
	}

	public String getConsumptionTotal() {
		return consumptionTotal;
	}

	public void setConsumptionTotal(String consumptionTotal) {
		this.consumptionTotal = consumptionTotal;
	}

	public Integer getIsShowHistoryPrice() {
		return isShowHistoryPrice;
	}

	public void setIsShowHistoryPrice(Integer isShowHistoryPrice) {
		this.isShowHistoryPrice = isShowHistoryPrice;
	}

	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public String getTcmStatus() {
		return tcmStatus;
	}

	public void setTcmStatus(String tcmStatus) {
		this.tcmStatus = tcmStatus;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPass() {
		return loginPass;
	}

	public void setLoginPass(String loginPass) {
		this.loginPass = loginPass;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public Integer getCustType() {
		return custType;
	}

	public void setCustType(Integer custType) {
		this.custType = custType;
	}

	public String getMan() {
		return man;
	}

	public void setMan(String man) {
		this.man = man;
	}

	public Integer getTbbStatus() {
		return tbbStatus;
	}

	public void setTbbStatus(Integer tbbStatus) {
		this.tbbStatus = tbbStatus;
	}

	public String getCustTypeName() {
		return custTypeName;
	}

	public void setCustTypeName(String custTypeName) {
		this.custTypeName = custTypeName;
	}

	public String getTbbName() {
		return tbbName;
	}

	public void setTbbName(String tbbName) {
		this.tbbName = tbbName;
	}

	public String getManTel() {
		return manTel;
	}

	public void setManTel(String manTel) {
		this.manTel = manTel;
	}

	public String getManMobile() {
		return manMobile;
	}

	public void setManMobile(String manMobile) {
		this.manMobile = manMobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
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

	public String getCustLevel() {
		return custLevel;
	}

	public void setCustLevel(String custLevel) {
		this.custLevel = custLevel;
	}

	public String getWlz() {
		return wlz;
	}

	public void setWlz(String wlz) {
		this.wlz = wlz;
	}

	public Integer getUserAgentId() {
		return userAgentId;
	}

	public void setUserAgentId(Integer userAgentId) {
		this.userAgentId = userAgentId;
	}

	public String getCreditsType() {
		return creditsType;
	}

	public void setCreditsType(String creditsType) {
		this.creditsType = creditsType;
	}

	public String getKpyam() {
		return kpyam;
	}

	public void setKpyam(String kpyam) {
		this.kpyam = kpyam;
	}

	public BigDecimal getSalesFactor() {
		return salesFactor;
	}

	public void setSalesFactor(BigDecimal salesFactor) {
		this.salesFactor = salesFactor;
	}

	/**
	 * getPagination and setPagination close the accessor list, which pairs one getter and one
	 * setter with each field declared above.
	 */
	public String getPagination() {
		return pagination;
	}

	public void setPagination(String pagination) {
		this.pagination = pagination;
	}
}
