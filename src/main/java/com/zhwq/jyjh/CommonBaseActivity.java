package com.zhwq.jyjh;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's bridge base: Unity's scripts call these public methods on the running activity, and
 * the game's activity overrides them to reach the SDK. It holds the current role.
 */
public class CommonBaseActivity extends UnityPlayerActivity {
    private static final String TAG = "U3D";

    protected String zoneId;
    protected String zoneName;
    protected String roleId;
    protected String roleName;
    protected String roleLevel;
    protected String vip;
    protected String balance;
    protected String partyName;

    public void CreateRole(String roleInfo) {
        Print("CreateRole " + roleInfo);
        setRole(roleInfo);
    }

    public void UpdatePlayerInfo(String roleInfo) {
        Print("UpdatePlayerInfo " + roleInfo);
        setRole(roleInfo);
    }

    public void UpdateLevel(int level) {
        Print("UpdateLevel " + level);
        roleLevel = String.valueOf(level);
    }

    public void Login() {
        Print("Login");
    }

    public void LoginOut() {
        Print("LoginOut");
    }

    public void Pay(String cpInfo) {
        Print("Pay " + cpInfo);
    }

    public void Exit() {
        Print("Exit");
        finish();
    }

    public void Print(String text) {
        Log.d(TAG, text);
    }

    // roleInfo: "zoneId zoneName roleId roleName roleLevel vip balance partyName", split on single
    // spaces as Pay's cpInfo is.
    private void setRole(String roleInfo) {
        String[] role = roleInfo.split(" ");
        zoneId = role[0];
        zoneName = role[1];
        roleId = role[2];
        roleName = role[3];
        roleLevel = role[4];
        vip = role[5];
        balance = role[6];
        partyName = role[7];
    }
}
