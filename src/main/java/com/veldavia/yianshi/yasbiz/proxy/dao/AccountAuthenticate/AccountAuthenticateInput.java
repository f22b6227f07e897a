/*
 * Login credentials that AccountAuthenticateProxy serializes as the JSON request body.
 */
package com.veldavia.yianshi.yasbiz.proxy.dao.AccountAuthenticate;

/**
 * 输入值
 */
public class AccountAuthenticateInput {
    public String usernameOrEmailAddress;
    public String password;
}
