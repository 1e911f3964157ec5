/*
 * Bean that carries a purchase-history filter and a returned product row. Only the filter fields,
 * checked and medNumber have setters here, so the product fields keep whatever deserialization put
 * in them. equals and hashCode both read merchandiseId alone, which keeps them consistent in hash
 * sets and maps.
 */
package com.garneno.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Both the filter of the purchase-history query (page, startTime, endTime, codeName) and one row
 * of its answer. checked and medNumber are screen state only. Rows are equal when their
 * merchandiseId is, so a page fetched twice adds no row twice.
 */
public class HistoryOrderVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Zero until setPage is called.
	 */
	private int page;
	/** The server sends 10 rows a page; a shorter page is the last one. */
	private int pageSize = 10;
	private String startTime;
	private String endTime;
	private String codeName; //名称/编码/助记码
	/**
	 * A primitive boolean, so a new row reads as unchecked and never as null.
	 */
	private boolean checked;
	/**
	 * Null until setMedNumber is called.
	 */
	private BigDecimal medNumber; //采购数量
	/**
	 * Boxed, so a row may arrive without an id; equals and hashCode then work on null.
	 */
	private Long merchandiseId;
	private String merchandiseName;
	private String merchandiseSpec;
	private String merchandiseUnit;
	private String currencyName;
	private String manufacturer;
	/**
	 * Boxed like the two fields below it, so an absent value is null rather than 0.
	 */
	private Integer middlingPacking;
	private Integer packingNumber;
	private Integer isDecimal;
	private String showTactics;
	private BigDecimal retailPrice;
	private BigDecimal memberPrice;
	private String formatMermberPrice;

	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public boolean getChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public BigDecimal getMedNumber() {
		return medNumber;
	}
	public void setMedNumber(BigDecimal medNumber) {
		this.medNumber = medNumber;
	}
	public Long getMerchandiseId() {
		return merchandiseId;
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
	public String getCurrencyName() {
		return currencyName;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public Integer getMiddlingPacking() {
		return middlingPacking;
	}
	public Integer getPackingNumber() {
		return packingNumber;
	}
	public Integer getIsDecimal() {
		return isDecimal;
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
	public String getFormatMermberPrice() {
		return formatMermberPrice;
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		// Comparing classes instead of using instanceof means a subclass instance never equals a
		// plain HistoryOrderVo, which keeps equals symmetric.
		if (obj == null || obj.getClass() != getClass())
			return false;
		// Objects.equals treats two null ids as equal, so rows without a merchandiseId all
		// collapse into one in a set.
		return Objects.equals(merchandiseId, ((HistoryOrderVo) obj).merchandiseId);
	}
	@Override
	public int hashCode() {
		// Gives 0 for a null id, matching how equals treats null ids; equal ids always give equal
		// hashes.
		return Objects.hashCode(merchandiseId);
	}
}
