/*
 * Declares the home-screen data fetch and a paged fetch of the refreshable product list.
 */
package com.garneno.b2b.android.service;

import com.garneno.b2b.android.bean.HomeBean;

import java.util.List;
import java.util.Map;

public interface HomeService {
	public Map<Object, Object> getHomeMessage();
    public List<HomeBean> getZdlRefreshMessage(int page);
}
