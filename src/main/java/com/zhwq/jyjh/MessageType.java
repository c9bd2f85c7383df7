package com.zhwq.jyjh;

/** The messages that the game's Unity side receives; each name is the method that Unity calls. */
public enum MessageType {
    ON_LOGIN,
    ON_LOGOUT
}
