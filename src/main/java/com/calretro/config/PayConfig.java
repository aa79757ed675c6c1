package com.calretro.config;

/**
 * String constants here are inlined into callers at compile time; recompile every user after
 * changing them.
 */
public class PayConfig {

    //支付状态
    public enum PAY_STATE {
        PAY_SUCCESS,//支付成功
        PAY_CANCEL, //取消支付
        PAY_ERROR   //支付失败
    }
    public enum ADState {  //广告观看状态
        INIT,           //初始化
        START,          //开始观看
        COMPLETED       //完成观看
    }


    //应用名称
    public static final String APP_NAME = "绝地特战队";
    //存档文件名
    public static final String FILENAME = "metoodata.dat";
    //支付渠道
    public static final String PAYMENT_QUDAO = "RsgNative";
    //支付位置的键名
    public static final String PAY_POSITION = "position";
}
