/*
 * Adapts the AnFengSDK channel library to the TWSDK core. init registers one listener with the
 * library, and that listener turns each library outcome into a TWSDK call. Login starts in login()
 * and ends in onLoginSuccess, which packs uid and token into JSON through getThirdLoginParam and
 * passes it to TWSDK.onLoginResult for server verification. Pay, logout, exit and role reports
 * call the library directly. Every call uses the Activity held by TWSDK, so TWSDK.init must have
 * stored it first.
 */
package com.a.b.c.a;

import android.util.Log;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.eltator.game.sdk.TWActivityCallbackAdapter;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.statistics.util.Util;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * sdk 成员函数实现，SDK 的所有回调 从AnFengSDKListener 进行回调
 */
public class Tsdk extends BaseChannelSDK {
	private static Tsdk mInstance;
	
	/**
	 * Lazily creates the single adapter on first call and returns the same object after that.
	 */
	public static Tsdk getInstance() {
		if (mInstance == null)
			mInstance = new Tsdk();
		
		return mInstance;
	}
	@Override
	public void getParams(TWSDKParams params)
	{
		Log.i("eltator","getParams sdk");
	}
	
	/**
	 * SDK 初始化
	 */
	@Override
	public void init() {
		Log.i("eltator","s init sdk");
		AnFengSDK.setDebugMode(false);
		//返回键回调
		TWSDK.getInstance().setActivityCallback(new TWActivityCallbackAdapter() {
					@Override
					public void onBackPressed() {
						//当用户点击返回键时，调用此方法
						exit();
					}
		});
		//设置初始化参数（上下文（activity），监听）
		AnFengSDK.sdkInit(TWSDK.getInstance().getContext(), new AnFengSDKListener() {
			
			//初始化成功回调
			@Override
			public void onInitSuccess() {
				Log.i("eltator", "init success");
				// Marks the adapter as initialized and forwards flag 1 with "init success" to
				// every TWSDK listener.
				state = SDKState.StateInited;
				TWSDK.getInstance().onResult(1, "init success");
			}
			
			//初始化失败回调
			@Override
			public void onInitFailure(String msg) {
				Log.i("eltator", "init fail");
			}
			
			//登录成功回调
			@Override
			public void onLoginSuccess(String uId, String token) {
				Log.i("eltator", "login success");
				state = SDKState.StateLogined;
				String result = getThirdLoginParam(uId, token);
				// The empty channel argument makes TWSDK.onLoginResult fall back to
				// TwBaseInfo.gChannelId.
				TWSDK.getInstance().onLoginResult(result, "");
			}
			
			//登录失败的回调
			@Override
			public void onLoginFailure(String msg) {
				Log.i("eltator", "login fail");
			}
			
			//登录取消回调
			@Override
			public void onLoginCancel() {
				Log.i("eltator", "login cancel");
			}
			
			//支付取消回调
			@Override
			public void onPayCancel() {
				Log.i("eltator", "onPayCancel");
				TWSDK.getInstance().onResult(33, "pay cancel");
			}
			
			//支付失败回调
			@Override
			public void onPayFailure(String msg) {
				Log.i("eltator", "onPayFailure");
				TWSDK.getInstance().onResult(11, "pay fail");
			}
			
			//支付成功回调
			@Override
			public void onPaySuccess(String msg) {
				Log.i("eltator", "onPaySuccess");
				TWSDK.getInstance().onResult(10, "pay success");
			}
			
			//切换账号时候的回调
			@Override
			public void onChangeUser() {
				Log.i("eltator", "onChangeUser");
				// Listeners are told "logout success" only when the library reports that no user
				// is logged in after the switch.
				if(AnFengSDK.isLogin()){
					
				}else{
					Log.i("eltator", "!AnFengSDK.isLogin()");
					TWSDK.getInstance().onResult(8, "logout success");
				}
			}
			
			@Override
			public void onLogout() {
				Log.i("eltator", "onLogout");
				// Finishes the game Activity and then ends the process, so nothing after this line
				// runs.
				TWSDK.getInstance().getContext().finish();
				System.exit(0);
			}
			
			@Override
			public void onRealNameRegister(String msg) {
				
			}
			
			@Override
			public void onPreventWallowQuery(String msg) {
				
			}
			
			@Override
			public void onPayUnderway(String msg) {
				
			}
		 });
	}

	@Override
	protected String getThirdLoginParam(String uid, String token) {
		
		// Builds the login extension that the server checks. If a lookup throws, the partly filled
		// object is still returned, for example with openid and access_token but no device fields.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("openid", uid);
			jsonObject.put("access_token", token); 
			jsonObject.put("uuid", Util.getDeviceParams(TWSDK.getInstance().getContext()));
			jsonObject.put("agent_id", CommonFunctionUtils.getAgentId(TWSDK.getInstance().getContext()));
			jsonObject.put("site_id", CommonFunctionUtils.getSiteId(TWSDK.getInstance().getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
		
	}

	@Override
	public void login() {
		Log.i("eltator","s login sdk");
	  	//登录，执行登录的回调
		AnFengSDK.Login(TWSDK.getInstance().getContext());
	}
	
	@Override
	public void pay(TWPayParams params) {
		Log.i("eltator","s pay sdk");
		String orderNo = params.getOrderID();
		
		// Formats with exactly two decimals: a price of 6 becomes "6.00" and 12.5 becomes "12.50".
		// A value that Double.valueOf cannot parse throws before the order is built.
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		String price = decimalFormat.format(Double.valueOf(params.getPrice()));
		String productName = params.getProductName();
		
		String productDesc = params.getProductDesc();
		OrderInfo order = new OrderInfo(orderNo, price,productName,productDesc);
		// The library reports the result through onPaySuccess, onPayFailure or onPayCancel in
		// init, which forward flags 10, 11 or 33.
		AnFengSDK.pay(TWSDK.getInstance().getContext(), order, "http://pay.gamesdk.example/api/sdk_v4/server/anfeng/pay_callback.php");
	}
	
	@Override
	public void logout() {
		Log.i("eltator","init logout");
		// Logout is done as an account switch. Listeners hear "logout success" from onChangeUser
		// once the library reports no login.
		AnFengSDK.changeAccount(TWSDK.getInstance().getContext());
	}

	@Override
	public void exit() {
		Log.i("eltator","exit sdk");
		AnFengSDK.Logout(TWSDK.getInstance().getContext());
	}
	
	/**
	 * 上报游戏信息
	 */
	public void submitExtraData(TWUserExtraData extraData) {
		// Types 2 and 3 send full role data, type 4 sends a level change, and any other type is
		// ignored. The role level must be a decimal integer string, or Integer.valueOf and
		// parseInt throw.
		if (extraData.getDataType() == 3
				|| extraData.getDataType() == 2) {
			AnFengSDK.setRoleData(TWSDK.getInstance().getContext(), extraData.getRoleID(), extraData.getRoleName(), Integer.valueOf(extraData.getRoleLevel()), extraData.getServerID(), extraData.getServerName());
		} else if (extraData.getDataType() == 4) {
			AnFengSDK.roleUpgrade(TWSDK.getInstance().getContext(), Integer.parseInt(extraData.getRoleLevel()), extraData.getRoleLevel());
		}
	}

}
