package com.garneno.domain;

import java.io.Serializable;

public class MerchandiseDetailVo extends ShowMerchandiseVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes, such as adding a field.
	 */
	private static final long serialVersionUID = -8564795977710645762L;

	/** 优惠说明 */
	private String preferentialContent;

	/**
	 * 获得 优惠说明
	 * 
	 * @return the preferentialContent
	 */
	public String getPreferentialContent() {
		return preferentialContent;
	}

	/**
	 * 设置 优惠说明
	 * 
	 * @param preferentialContent
	 *            the preferentialContent to set
	 */
	public void setPreferentialContent(String preferentialContent) {
		this.preferentialContent = preferentialContent;
	}
}
