// Stand-in for the jgssp ad SDK init listener (cn.jiguang.jgssp.listener.ADJgInitListener).
package cn.jiguang.jgssp.listener;

public interface ADJgInitListener {

    void onSuccess();

    void onFailed(String msg);
}
