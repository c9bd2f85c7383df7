// Stand-in for the Acehand SDK (stubs/): the signed-in account.
package com.lanrenia.sdk.data.model;

public class UserInfo {
    private final String userID;
    private final String userName;
    private final String accessToken;

    public UserInfo(String userID, String userName, String accessToken) {
        this.userID = userID;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
