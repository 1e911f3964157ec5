/*
 * Declares the cart operations: reading the cart, validating a merchandise or a quantity before
 * adding, adding and deleting cart lines, and fetching the order confirmation and order creation
 * results as maps.
 */
package com.garneno.b2b.android.service;

import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.CartResult;
import com.garneno.domain.CartVo;

import java.util.List;
import java.util.Map;

public interface CartService {
	public CartResult getCart();
	public CartAddResult CartAddValidate(Long merchandiseId);
	public CartVo CartAddValidateNum(Long merchandiseId, Double num);
	public List<CartVo> CartAddValidateNumCart(String cartId);
	public CartAddResult AddCart(List<AddToCart> list);
	/**
	 * cartIds is a single string passed through as given, and the call reports no result.
	 */
	void deleteCart(String cartIds);

	Map<String, Object> getOrderSureMessage();

	Map<String, Object> getOrderProduceMessage(Map<String, Object> map);
}
