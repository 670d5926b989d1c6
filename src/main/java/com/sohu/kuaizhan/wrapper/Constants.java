/*
 * Holds the intent extra key that carries an ad URL.
 */
package com.sohu.kuaizhan.wrapper;

public class Constants {
    public static final String EXTRA_AD_URL = "extra_ad_url";
}
