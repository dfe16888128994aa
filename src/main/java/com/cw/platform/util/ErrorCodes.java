package com.cw.platform.util;

/**
 * The platform server's result codes and the tip shown for each.
 */
public class ErrorCodes {

    public static final int SUCCESS = 0;
    /** The server could not be reached. */
    public static final int ERROR_NETWORK = 1;
    /** The server's answer could not be read. */
    public static final int ERROR_RESPONSE = 2;
    /** A wrong account or password. */
    public static final int ERROR_INPUT = 1001;
    /** The account is already registered. */
    public static final int ERROR_ACCOUNT_EXISTS = 1002;
    /** A third-party token the provider does not accept. */
    public static final int ERROR_TOKEN = 1003;

    public static String getTip(int code) {
        switch (code) {
            case SUCCESS:
                return "操作成功.";
            case ERROR_NETWORK:
                return "网络连接失败,请检查网络.";
            case ERROR_RESPONSE:
                return "服务器返回数据错误,请稍后尝试.";
            case ERROR_INPUT:
                return "账号或密码错误.";
            case ERROR_ACCOUNT_EXISTS:
                return "该账号已被注册.";
            case ERROR_TOKEN:
                return "授权已失效,请重新授权.";
            default:
                return "未知错误(" + code + "),请稍后尝试.";
        }
    }
}
