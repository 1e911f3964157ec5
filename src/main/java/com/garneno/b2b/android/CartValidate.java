/*
 * Each method packs a Bundle tagged with operateType 1, 2 or 3 and starts an AddToCartValidateTask
 * bound to the given activity. The call returns at once and the task handles the result
 * asynchronously.
 */
package com.garneno.b2b.android;

import android.content.Context;
import android.os.Bundle;

import com.garneno.support.task.AddToCartValidateTask;
import com.garneno.support.ui.BaseActivity;

import java.io.Serializable;

public class CartValidate {
	/**
	 * Type 1 carries only the merchandise id; a null merchandiseId throws NullPointerException
	 * when unboxed for putLong.
	 */
	public  void  AddCartValidate(Context context, String  taskName,
            BaseActivity activity ,Long merchandiseId){
		AddToCartValidateTask acvt = new AddToCartValidateTask(activity);

		Bundle b = new Bundle();
		b.putInt("operateType", 1);
		b.putLong("merchandiseId", merchandiseId);
       
		acvt.execute(b);
       
	}
	
	/**
	 * Type 2 also carries the requested quantity as a double.
	 */
	public  void  AddCartValidateNum(Context context, String  taskName,
            BaseActivity activity ,Long merchandiseId, double num){
		
		AddToCartValidateTask acvt = new AddToCartValidateTask(activity);
        Bundle b = new Bundle();
        b.putInt("operateType",  2);
        b.putDouble("num", num);
        b.putLong("merchandiseId", merchandiseId);
        acvt.execute(b);    
       
       // The outcome is known only when the task finishes; the task itself acts on it.
	}
	
	/**
	 * Type 3 works on whole cart entries: the cart id string, the serializable check list, the
	 * total price and a remark.
	 */
	public  void  AddCartValidateNumCart(Context context, String  taskName,
			BaseActivity activity ,String cartIds,Serializable checkList, String  totalPrice, String remark){
		
         AddToCartValidateTask acvt = new AddToCartValidateTask(activity);
         Bundle b = new Bundle();
         b.putInt("operateType",  3);
         b.putString("cartIds", cartIds);
         b.putSerializable("checkList", checkList);
         b.putString("totalPrice", totalPrice);
         b.putString("remark", remark);
         acvt.execute(b);    
      
      // As above, the task acts on the outcome when it finishes.
	}
}
