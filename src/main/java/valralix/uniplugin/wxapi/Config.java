/*
 * App id used by wxapi TheModule.launchMiniApp to create the WeChat API object.
 */
package valralix.uniplugin.wxapi;

public class Config {
    public static String wxAppId;
}
