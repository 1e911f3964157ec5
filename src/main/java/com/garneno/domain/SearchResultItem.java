package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product of a search, hot-sale or new-product list. The lists answer with two spellings:
 * snake_case keys for the id, prices and name, or the camelCase keys of the product detail. The
 * list adapter copies the camelCase value into the snake_case field when that one is missing.
 */
public class SearchResultItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long merchandise_id;
	private Long merchandiseId;
	private BigDecimal retail_price;
	private BigDecimal retailPrice;
	private BigDecimal member_price;
	private BigDecimal memberPrice;
	private String currency_name;
	private String currencyName;
	private Integer middling_packing;
	private Integer packing_number;
	private int retail; //0 不可拆零
	private String showTactics;
	private String fvalidity;
	private String sf_dzjg;
	private String manufacturer;
	private String activityPolicy; //政策
	private int ispromotion; //1 促销
	private int is_ybsp; //4,5 挤占
	private int iszhanxiaohui; //1 展销会
	private int isyibao; //1 医保

	public Long getMerchandise_id() {
		return merchandise_id;
	}
	public void setMerchandise_id(Long merchandise_id) {
		this.merchandise_id = merchandise_id;
	}
	public Long getMerchandiseId() {
		return merchandiseId;
	}
	public BigDecimal getRetail_price() {
		return retail_price;
	}
	public void setRetail_price(BigDecimal retail_price) {
		this.retail_price = retail_price;
	}
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	public BigDecimal getMember_price() {
		return member_price;
	}
	public void setMember_price(BigDecimal member_price) {
		this.member_price = member_price;
	}
	public BigDecimal getMemberPrice() {
		return memberPrice;
	}
	public String getCurrency_name() {
		return currency_name;
	}
	public void setCurrency_name(String currency_name) {
		this.currency_name = currency_name;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public Integer getMiddling_packing() {
		return middling_packing;
	}
	public Integer getPacking_number() {
		return packing_number;
	}
	public int getRetail() {
		return retail;
	}
	public String getShowTactics() {
		return showTactics;
	}
	public String getFvalidity() {
		return fvalidity;
	}
	public String getSf_dzjg() {
		return sf_dzjg;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getActivityPolicy() {
		return activityPolicy;
	}
	public int getIspromotion() {
		return ispromotion;
	}
	public int getIs_ybsp() {
		return is_ybsp;
	}
	public int getIszhanxiaohui() {
		return iszhanxiaohui;
	}
	public int getIsyibao() {
		return isyibao;
	}
}
