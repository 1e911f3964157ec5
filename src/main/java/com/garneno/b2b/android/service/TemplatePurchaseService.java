/*
 * Declares fetching the purchase template list and the merchandise of one template by its id.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.domain.TemplateMain;

import java.util.List;

public interface TemplatePurchaseService {

	public abstract List<TemplateMain> getTemplate();

	public abstract List<PurchaseMerchandiseVO> getDetailById(String templateId);

}
