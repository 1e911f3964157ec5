/*
 * Empty marker interface extended by the lifecycle listener interfaces here.
 */
package com.garneno.b2b.android.manager;

public interface BaseManagerInterface {

}
