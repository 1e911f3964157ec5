/*
 * Declares a product-detail lookup by id that returns the raw reply as a map, plus two helpers
 * that pull typed parts out of that map.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.AppContext;
import com.garneno.domain.MerchandiseDetailVo;

import java.util.Map;

public interface ProductDetailService {

	Map<Object, Object> showProductDetail(AppContext context, long id);

	MerchandiseDetailVo parseToMerchandiseDetailVo(Map<Object, Object> map);

	String parseToImgUrl(Map<Object, Object> map);

}
