package com.garneno.domain;

import java.io.Serializable;

/**
 * A saved purchase template; its id opens the template's products.
 */
public class TemplateMain implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long templateId;
	private String templateName;

	public Long getTemplateId() {
		return templateId;
	}
	public String getTemplateName() {
		return templateName;
	}
}
