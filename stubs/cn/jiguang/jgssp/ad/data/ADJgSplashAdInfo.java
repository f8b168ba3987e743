// Stand-in for the jgssp ad SDK splash ad data (cn.jiguang.jgssp.ad.data.ADJgSplashAdInfo). The
// stand-in never receives an ad, so no instance is made by it.
package cn.jiguang.jgssp.ad.data;

public class ADJgSplashAdInfo {
}
