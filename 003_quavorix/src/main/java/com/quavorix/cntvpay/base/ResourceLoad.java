/*
 * Resolves a view id by name in the context's own package; yields 0 when the name is absent and -1
 * when the lookup throws.
 */
package com.quavorix.cntvpay.base;

import android.content.Context;

public class ResourceLoad {
	public static int getResourcesId(Context context, String name){return  getResourceIdentifier(context, name, "id");}
	private static int getResourceIdentifier(Context context, String name, String type){
		int resId = -1;
		try{
			resId = context.getResources().getIdentifier(name, type, context.getPackageName());
		}catch(Exception e){
			e.printStackTrace();
		}
		return resId;
		
	}
}
