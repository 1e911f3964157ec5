/*
 * Declares reading the user's information as a map and logging out.
 */
package com.garneno.b2b.android.service;

import java.util.Map;

public interface UserService {

	public abstract Map<String,Object> getUserInfo();

	public void logOut();
}
