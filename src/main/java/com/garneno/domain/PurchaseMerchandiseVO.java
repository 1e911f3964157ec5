package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product row of the collect list, a purchase template or an arrival notice. Unlike
 * ShowMerchandiseVo, the packing counts are text here, and the lists parse them as integers.
 */
public class PurchaseMerchandiseVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long merchandiseId;
	private long basketId; //到货通知id
	private String merchandiseName;
	private String merchandiseSpec;
	private String merchandiseUnit;
	private String manufacturer;
	private String middlingPacking;
	private String packingNumber;
	private Integer isDecimal;
	private String storage_number; //库存数
	private String showTactics;
	private BigDecimal retailPrice;
	private BigDecimal memberPrice;
	private BigDecimal p1; //模板会员价

	public Long getMerchandiseId() {
		return merchandiseId;
	}
	public long getBasketId() {
		return basketId;
	}
	public String getMerchandiseName() {
		return merchandiseName;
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
	public String getMiddlingPacking() {
		return middlingPacking;
	}
	public String getPackingNumber() {
		return packingNumber;
	}
	public Integer getIsDecimal() {
		return isDecimal;
	}
	public String getStorage_number() {
		return storage_number;
	}
	public String getShowTactics() {
		return showTactics;
	}
	public BigDecimal getRetailPrice() {
		return retailPrice;
	}
	public BigDecimal getMemberPrice() {
		return memberPrice;
	}
	public BigDecimal getP1() {
		return p1;
	}
}
