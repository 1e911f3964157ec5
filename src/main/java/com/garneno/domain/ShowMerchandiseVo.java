package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Product fields shared by the cart, product detail and order lines. Gson binds by field name, so
 * no subclass may declare a field of the same name. The code field is spelled orgMerchandiseCode,
 * as in the server's JSON, while its getter keeps the callers' spelling.
 */
public class ShowMerchandiseVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long merchandiseId;
	private String merchandiseName;
	private String merchandiseCode;
	private String orgMerchandiseCode;
	private String currencyName; //通用名/规格
	private String merchandiseSpec;
	private String merchandiseUnit;
	private String manufacturer;
	private String producingName; //产地
	private Integer middlingPacking; //中包装
	private Integer packingNumber; //件包装
	private Integer retail; //1 可拆零, 0 不可拆零
	private Integer isDecimal; //大于0 可按小数采购
	private BigDecimal retailPrice;
	private BigDecimal mermberPrice;
	private String formatRetailPrice;
	private String formatMermberPrice;
	private String showTactics; //库存
	private String sf_dzjg; //近效期
	private String fvalidity; //远效期
	private String level3Name;
	private String chuffl; //处方分类
	private String passfileNumber; //批准文号

	public Long getMerchandiseId() {
		return merchandiseId;
	}
	public String getMerchandiseName() {
		return merchandiseName;
	}
	public String getMerchandiseCode() {
		return merchandiseCode;
	}
	public String getOrgmerchandiseCode() {
		return orgMerchandiseCode;
	}
	public String getCurrencyName() {
		return currencyName;
	}
	public String getMerchandiseSpec() {
		return merchandiseSpec;
	}
	public String getMerchandiseUnit() {
		return merchandiseUnit;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getProducingName() {
		return producingName;
	}
	public Integer getMiddlingPacking() {
		return middlingPacking;
	}
	public Integer getPackingNumber() {
		return packingNumber;
	}
	public Integer getRetail() {
		return retail;
	}
	public Integer getIsDecimal() {
		return isDecimal;
	}
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	public BigDecimal getMermberPrice() {
		return mermberPrice;
	}
	public String getFormatRetailPrice() {
		return formatRetailPrice;
	}
	public String getFormatMermberPrice() {
		return formatMermberPrice;
	}
	public String getShowTactics() {
		return showTactics;
	}
	public String getSf_dzjg() {
		return sf_dzjg;
	}
	public String getFvalidity() {
		return fvalidity;
	}
	public String getLevel3Name() {
		return level3Name;
	}
	public String getChuffl() {
		return chuffl;
	}
	public String getPassfileNumber() {
		return passfileNumber;
	}
}
