// Stand-in for the social sharing service's one-tap share panel; the app only creates it.
package cn.sharesdk.onekeyshare;

/**
 * No methods here, unlike ShareSDK's panel.
 */
public class OnekeyShare {
}
