/*
 * Groups the Alipay merchant ID, seller account and RSA key strings as public static constants
 * with no logic.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

public class AliConstants 
{
    // 商户PID 
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    // 商户收款账号 
    public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
    
    // 商户（RSA）私钥
    public static final String RSA_PRIVATE = "000000";

    // 支付宝（RSA）公钥 
    public static final String RSA_PUBLIC = "";
}
