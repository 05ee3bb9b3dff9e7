// Stand-in for ShareSDK: no sign-in or sharing service is wired into this build; every platform asked for is a
// Platform whose requests end in onError.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
