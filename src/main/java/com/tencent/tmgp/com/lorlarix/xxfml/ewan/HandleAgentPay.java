package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

import android.util.Log;

import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts an SDK payment on the UI thread from a JSON argument holding price, serverid, name and
 * oid, and returns an empty string at once. Listener outcomes are only logged, so the game gets no
 * reply through this handler.
 */
class HandleAgentPay implements IHandler {

	@Override
	public String handle(final AppInterface app, final String fun, final String arg,final String key) throws Exception {
		app._activity.runOnUiThread(new Runnable()
        {
			public void run() 
			{
				Log.e("hj5", "HandleAgentPay");
				/*
				 * json:{
				 * 		price:pricestring,
				 * 		serverid:serveridstring,
				 * 		name:namestring,//商品名称
				 * 		oid:oidstring,
				 * }
				 * */
				try {

					// A missing key or bad JSON is printed by the catch below, and no payment
					// starts.
					JSONObject json_obj = new JSONObject(arg);

					Log.e("json_obj==", json_obj.toString());
					// price must be a whole number as a string; other text starts no payment. The
					// product number is ten times it, so "6" gives 60.
					int price = Integer.parseInt(json_obj.getString("price"));
					String serverid = json_obj.getString("serverid");
					String name = json_obj.getString("name");
					String oid     = json_obj.getString("oid");
					PayInfo payinfo = new PayInfo();
					payinfo.setPrice(price);
					payinfo.setServerId(serverid);
					payinfo.setProductNumber(price * 10);
					payinfo.setProductName(name);

					// The game's order id travels as the custom info, tying the platform's payment
					// back to the game's order.
					payinfo.setCutsomInfo(oid);
					// Success, cancel and failure each only log; none calls back into the game.
					SuperPlatform.getInstance().pay(AppInterface.getActivity(), payinfo, new SuperPayListener() {

						@Override
						public void onComplete() {
							Log.e("hj5", "onPaySuccess");
						}
						@Override
						public void onCancel() {
							Log.e("hj5", "onPayCancel");
						}
						@Override
						public void onFail(String s) {
							Log.e("hj5", "onPayFaild");
						}

					});
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

		return "";
	}

}
