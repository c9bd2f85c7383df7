// Stand-in for the Acehand SDK (stubs/): the game's role, as the game reports it.
package com.lanrenia.sdk.data.model;

public class GameRoleInfo {
    private int currentFlag;
    private String serverID;
    private String serverName;
    private String gameRoleName;
    private String gameRoleID;
    private int gameRoleLevel;
    private int vipLevel;
    private String gameBalance;
    private String partyName;
    private String sid;

    /** 0 entering the game, 1 creating a role, 2 a level change. */
    public void setCurrentFlag(int currentFlag) {
        this.currentFlag = currentFlag;
    }

    public int getCurrentFlag() {
        return currentFlag;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleLevel(int gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "serverID=" + serverID + " serverName=" + serverName + " roleID=" + gameRoleID
                + " roleName=" + gameRoleName + " level=" + gameRoleLevel + " vip=" + vipLevel
                + " balance=" + gameBalance + " party=" + partyName + " sid=" + sid;
    }
}
