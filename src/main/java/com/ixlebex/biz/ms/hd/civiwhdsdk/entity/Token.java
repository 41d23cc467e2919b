/*
 * Holds an access token and its expiry as a millisecond timestamp, in a plain bean that is filled
 * and read only through its setters and getters.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.entity;

/**
 * @file: Token
 * @description: 用户认证token实体类
 **/
public class Token {

    private String accessToken;
    /**
     * 过期时间，毫秒时间戳
     */
    private long expireDate;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireDate(final long expireDate) {
        this.expireDate = expireDate;
    }
}
