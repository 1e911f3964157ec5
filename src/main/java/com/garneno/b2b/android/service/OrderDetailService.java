/*
 * Declares the order queries the app can make: the order summary and its detail lines, filtered or
 * paged listings, one order's full detail by code, and confirming an order by code.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.OrderDetail;
import com.garneno.domain.OrderInfo;
import com.garneno.domain.OrderNewInfo;

import java.util.List;
import java.util.Map;

public interface OrderDetailService {

	public abstract OrderInfo getOrderInfo();

	public abstract List<OrderDetail> getOrderDetail();
	
	public abstract List<OrderDetail> getOrderDetailByParams(String... params);
	
	public abstract List<OrderDetail> getNewOrderDetail();
	
	public abstract OrderNewInfo getOrderNewInfo(String... params);

	public Map<String, Object> getOrderDetailByOrderCode(String orderCode);

	public Map<String, Object> sureOrderDetail(String orderCode);

}
