/*
 * Callback through which other screens ask the cart to reload.
 */
package com.garneno.b2b.android.ui;

public interface FragmentCartListen {

    public void refshCat();
}
