/*
 * Serializable bean for one picture entry: ids, an image url, a link, a branch, an open type and a
 * show switch. equals and hashCode use only picId, orderId, url and link. Instances that differ
 * only in the other four fields count as the same picture.
 */
package com.garneno.domain;

import java.io.Serializable;

public class Pic implements Serializable {
	private static final long serialVersionUID = 1L;

	public Integer getLoadingPicResourceId() {
		return loadingPicResourceId;
	}

	public void setLoadingPicResourceId(Integer loadingPicResourceId) {
		this.loadingPicResourceId = loadingPicResourceId;
	}

	public Long getPicId() {
		return picId;
	}

	public void setPicId(Long picId) {
		this.picId = picId;
	}

	/**
	 * orderId here is an Integer, so equality on it follows Integer.equals.
	 */
	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public Integer getOpenType() {
		return openType;
	}

	public void setOpenType(Integer openType) {
		this.openType = openType;
	}

	private Long picId;

	private Integer orderId;

	private Integer loadingPicResourceId;

	private String url;

	private String link;

	private String branchId;

	private Integer openType;

	/**
	 * showSwitch is a String and, like branchId, openType and loadingPicResourceId, it plays no
	 * part in equality.
	 */
	private String showSwitch;

	public String getShowSwitch() {
		return showSwitch;
	}

	public void setShowSwitch(String showSwitch) {
		this.showSwitch = showSwitch;
	}

	@Override
	public boolean equals(Object that) {
		// result starts true and only turns false, so the same reference returns true without any
		// field being compared.
		boolean result = true;
		if (this != that) {
			if (that == null) {
				result = false;
			} else if (getClass() != that.getClass()) {
				result = false;
			} else {
				Pic other = (Pic) that;
				// Compares picId, orderId, url and link in turn, null-safely, and stops at the
				// first one that differs. Two pics that differ only in branchId or showSwitch
				// still collapse into one entry of a HashSet.
				if ((getPicId() == null ? (other.getPicId() != null) : !getPicId()
						.equals(other.getPicId()))) {
					result = false;
				} else if ((getOrderId() == null ? (other.getOrderId() != null) : !getOrderId()
						.equals(other.getOrderId()))) {
					result = false;
				} else if ((getUrl() == null ? (other.getUrl() != null) : !getUrl().equals(other.getUrl()))) {
					result = false;
				} else if ((getLink() == null ? (other.getLink() != null) : !getLink()
						.equals(other.getLink()))) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the same four fields as equals, with 0 for null, so equal pics always hash alike.
		// Example: with picId 1 (Long hash 1) and the other three null, the value goes 1, 32, 992,
		// 30752, 953312.
		int result = 1;
		result = 31 * result + (getPicId() == null ? 0 : getPicId().hashCode());
		result = 31 * result + (getOrderId() == null ? 0 : getOrderId().hashCode());
		result = 31 * result + (getUrl() == null ? 0 : getUrl().hashCode());
		result = 31 * result + (getLink() == null ? 0 : getLink().hashCode());
		return result;
	}

}
