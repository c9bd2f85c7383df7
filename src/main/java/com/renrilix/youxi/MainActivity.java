/*
 * Activity that connects the game's bridge calls, inherited from CommonBaseActivity, to
 * AcehandSDK. onCreate registers result notifiers for init, login, logout, payment and exit, and
 * only then starts the SDK. Overridden bridge methods (Login, LoginOut, Pay, Exit, CreateRole,
 * UpdatePlayerInfo, UpdateLevel) call the base version and then post their SDK work to the UI
 * thread. Each role report packs the inherited fields zoneId, zoneName, roleName, roleId,
 * roleLevel, vip, balance and partyName into a new GameRoleInfo. Login and logout results go back
 * to the game through U3DInterface.SendMessage, and lifecycle and configuration changes are passed
 * on to the SDK.
 */
package com.renrilix.youxi;

import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.lanrenia.sdk.api.AcehandNotifier;
import com.lanrenia.sdk.api.AcehandSDK;
import com.lanrenia.sdk.api.ExitNotifier;
import com.lanrenia.sdk.api.InitNotifier;
import com.lanrenia.sdk.api.LoginNotifier;
import com.lanrenia.sdk.api.LogoutNotifier;
import com.lanrenia.sdk.api.PayNotifier;
import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.zhwq.jyjh.CommonBaseActivity;
import com.zhwq.jyjh.MessageType;
import com.zhwq.jyjh.U3DInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notifiers are set before AcehandSDK.init so the init result already has an InitNotifier
        // to reach.
        AcehandNotifier.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        Print("初始化成功" +
                                "package: " + getPackageName() +
                                "\n\r" + "appID: " + AcehandSDK.getInstance().getAppId(MainActivity.this) +
                                "\n\r" + "appKey: " + AcehandSDK.getInstance().getAppKey(MainActivity.this) +
                                "\n\r" + "platform: " + AcehandSDK.getInstance().getPlatform(MainActivity.this) +
                                "\n\r" + "tgKey: " + AcehandSDK.getInstance().getTGKey(MainActivity.this) +
                                "\n\r" + "channelID: " + AcehandSDK.getInstance().getChannelID(MainActivity.this) +
                                "\n\r" + "Debug: " + AcehandSDK.getDebug());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Print("初始化失败 " + code);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
					@Override
					public void onSuccess(UserInfo info) {
						Print("登陆成功" + "\n\r" + "UserID: " + info.getUserID() + "\n\r" + "UserName: " + info.getUserName());
                        //获取用户的登陆后的 Uid 和 Token
                        String token = null;
                        try {
                            // The access token is URL-encoded so characters such as & or = cannot
                            // break the query-style string. If encoding threw, token would stay
                            // null and be joined as the text null.
                            token = URLEncoder.encode(info.getAccessToken(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // For user ID 42 and token a+b/c this gives uid=42&token=a%2Bb%2Fc, which
                        // is sent to the game as ON_LOGIN.
                        String loginInfo = "uid=" + info.getUserID() + "&token=" + token;

						U3DInterface.SendMessage(MessageType.ON_LOGIN, loginInfo);
					}

					@Override
					public void onCancel() {
						Print("登陆取消");
					}
					
					@Override
					public void onFailed(String code, String message) {
						Print("登陆失败 " + code);
					}
				})
				.setLogoutNotifier(new LogoutNotifier() {
					@Override
					public void onSuccess() {
						Print("注销成功");
                        //执行游戏注销操作

                        //游戏登出需要上传用户数据
                        onRoleOff();
                        // onRoleOff runs first so the SDK gets the role's offline report before
                        // the game is told of the logout, which carries a null payload.
                        U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);

                    }

					@Override
					public void onFailed(String code, String message) {
						Print("注销失败 " + code);
					}
				})
				.setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String cpOrderID, String extData, String message) {
						// The SDK's message argument is shown as the SP order id; extData is not
						// used.
						Print("支付成功 " + "CP_OrderID:" + cpOrderID + "\n\r" + "SP_OrderID:" + message);
                    }

					@Override
					public void onCancel(String cpOrderID) {
						Print("支付取消");
					}

					@Override
					public void onFailed(String cpOrderID, String code, String message) {
						Print("支付失败 " + "\n\r" +"CP_OrderID:" + cpOrderID + "\n\r" + "message:" + code);
					}
				})
				.setExitNotifier(new ExitNotifier() {
					@Override
					public void onSuccess() {
						Print("退出成功");
						// Only a successful exit finishes the activity; cancel and failure leave
						// the game running.
						finish();
					}

					@Override
					public void onCancel() {
						Print("退出取消");
					}

					@Override
					public void onFailed(String code, String message) {
						Print("退出失败 " + code);
					}
				});
        AcehandSDK.getInstance().init(this);//sdk初始化
    }

    @Override
    public void CreateRole(final String roleInfo) {
        super.CreateRole(roleInfo);
        // runOnUiThread runs the SDK work on the UI thread whatever thread called this method;
        // flag 1 marks role creation.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                //创建用户
                setUserInfo(1);
            }
        });
    }

    @Override
    public void UpdatePlayerInfo(final String roleInfo) {
        super.UpdatePlayerInfo(roleInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                //游戏上线,登录或切换角色
                setUserInfo(0);
                // The role is reported with flag 0 before setGameRoleOn marks it online.
                onRoleOn();
            }
        });
    }

    @Override
    public void UpdateLevel(int level) {
        super.UpdateLevel(level);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

                //角色升级时调用
                setUserInfo(2);
            }
        });
    }

    @Override
    public void Login() {
        super.Login();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                AcehandSDK.getInstance().login(MainActivity.this);
            }
        });
    }

    @Override
    public void LoginOut() {
        super.LoginOut();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                AcehandSDK.getInstance().logout(MainActivity.this);
            }
        });
    }

    @Override
    public void Pay(final String cpInfo) {
        super.Pay(cpInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                //解析出订单号和商品ID
                String []cp = cpInfo.split(" ");

                // cpInfo is split on single spaces: field 1 is the CP order id, field 2 the
                // product id, and field 0 up to its first pipe starts extrasParams. For "abc|x
                // ORD1 P9" this gives cpOrderId ORD1, productID P9 and extrasParams abc|ORD1. With
                // fewer than three fields, indexing throws ArrayIndexOutOfBoundsException on the
                // UI thread and no payment starts.
                String cpOrderId = cp[1];//外部订单号
                String productID = cp[2];
                // The pipe is escaped because split takes a regular expression, and a bare | would
                // match the empty string between characters.
                String extrasParams = cp[0].split("\\|")[0];
                extrasParams = extrasParams + "|" + cpOrderId;
                
                //构建角色对象
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(zoneId); //服务器 id
                gameRoleInfo.setServerName(zoneName);//服务器名称
                gameRoleInfo.setGameRoleName(roleName); //角色名称
                gameRoleInfo.setGameRoleID(roleId);//角色 id
                // roleLevel and vip are strings parsed at call time; a non-numeric value throws
                // NumberFormatException before payment is reached.
                gameRoleInfo.setGameRoleLevel(Integer.parseInt(roleLevel)); //角色等级
                gameRoleInfo.setVipLevel(Integer.parseInt(vip)); //vip 等级
                gameRoleInfo.setGameBalance(balance); //剩余游戏币
                gameRoleInfo.setPartyName(partyName);//工会
                // The sid gets zoneId again, the same value as the server id.
                gameRoleInfo.setSid(zoneId);

                //构造订单对象
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrderIDFromCP(cpOrderId);
                orderInfo.setProductID(productID);
                // Every order is sent with the fixed item type inapp.
                orderInfo.setItemTypes("inapp");
                orderInfo.setExtraData(extrasParams);


                //执行支付操作
                AcehandSDK.getInstance().payment(MainActivity.this,orderInfo,gameRoleInfo);

            }
        });
    }

    @Override
    public void Exit() {
        // Unlike the other bridge methods, this does not call the base implementation. The
        // activity finishes only if the ExitNotifier later reports success.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                //如果游戏内部有退出游戏界面，在此处调用sdk的exitApp()方法

                AcehandSDK.getInstance().exitApp(MainActivity.this);
            }
        });
    }

    //userAction：进入游戏为 0，创建角色为 1，级别更新为 2
    private void setUserInfo(int userAction) {
        //封装游戏角色数据
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // The flag is the only field that differs among the three callers: 1 from CreateRole, 0
        // from UpdatePlayerInfo and 2 from UpdateLevel. The other fields are read from the
        // inherited role fields when the posted Runnable runs.
        gameRoleInfo.setCurrentFlag(userAction);
        gameRoleInfo.setServerID(zoneId); //服务器 id
        gameRoleInfo.setServerName(zoneName);//服务器名称
        gameRoleInfo.setGameRoleName(roleName); //角色名称
        gameRoleInfo.setGameRoleID(roleId); //角色 id
        gameRoleInfo.setGameRoleLevel(Integer.parseInt(roleLevel));//角色等级
        gameRoleInfo.setVipLevel(Integer.parseInt(vip)); //vip 等级
        gameRoleInfo.setGameBalance(balance); //剩余游戏币
        gameRoleInfo.setPartyName(partyName);//工会

        //通知 sdk更新数据
        AcehandSDK.getInstance().setGameRoleInfo(this, gameRoleInfo);
    }

    //游戏上线调用
    public void onRoleOn() {
        //封装角色数据
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Same fields as setUserInfo but without the flag, reported through setGameRoleOn. It is
        // called from UpdatePlayerInfo right after the flag 0 report.
        gameRoleInfo.setServerID(zoneId);//服务器 id
        gameRoleInfo.setServerName(zoneName); // 服务器名称
        gameRoleInfo.setGameRoleName(roleName);//角色名称
        gameRoleInfo.setGameRoleID(roleId); //角色 id
        gameRoleInfo.setGameRoleLevel(Integer.parseInt(roleLevel)); // 角色等级
        gameRoleInfo.setVipLevel(Integer.parseInt(vip));  //vip 等级
        gameRoleInfo.setGameBalance(balance);// 剩余游戏币
        gameRoleInfo.setPartyName(partyName);//工会
        //通知 sdk
        AcehandSDK.getInstance().setGameRoleOn(this, gameRoleInfo);
    }

    //游戏下线调用
    public void onRoleOff() {
        //封装角色数据
        GameRoleInfo roleInfo = new GameRoleInfo();
        // Same fields as onRoleOn, reported through setGameRoleOff from the logout success
        // callback. If roleLevel or vip is not numeric, parseInt throws before the SDK is told.
        roleInfo.setServerID(zoneId);  //服务器 id
        roleInfo.setServerName(zoneName);  // 服务器名称
        roleInfo.setGameRoleName(roleName); //角色名称
        roleInfo.setGameRoleID(roleId);  //角色 id
        roleInfo.setGameRoleLevel(Integer.parseInt(roleLevel));    // 角色等级
        roleInfo.setVipLevel(Integer.parseInt(vip));          // vip 等级
        roleInfo.setGameBalance(balance);          // 剩余游戏币
        roleInfo.setPartyName(partyName);       //工会
        //通知 sdk
        AcehandSDK.getInstance().setGameRoleOff(this, roleInfo);
    }

	@Override
    protected void onResume() {
        super.onResume();
        // The SDK is resumed and paused after the base class has handled the same lifecycle step.
        AcehandSDK.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AcehandSDK.getInstance().pause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is told last, after the base class has run its own destroy handling.
        AcehandSDK.getInstance().destroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the new configuration first, then the SDK receives it.
        super.onConfigurationChanged(newConfig);
        //需要处理应用的旋转
        AcehandSDK.getInstance().configurationChanged(newConfig);
    }
}
