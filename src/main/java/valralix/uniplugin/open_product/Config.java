/*
 * Static keys read by Helper.initOpenProduct; an SDK is started only when its app key is non-null
 * and non-empty.
 */
package valralix.uniplugin.open_product;

public class Config {
    public static String baichuan_AppKey;
    public static String baichuan_AppSecret;
    public static String baichuan_scheme;
    public static String kepler_AppKey;
    public static String kepler_SecretKey;
}
