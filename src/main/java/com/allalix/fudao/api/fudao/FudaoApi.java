/*
 * Service contract for the fudao module. It extends ARouter's IProvider so that an implementation
 * can be found through ARouter. It covers setup, token and session state, fragment creation and
 * attaching to a host activity.
 */
package com.allalix.fudao.api.fudao;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.allalix.hfs.fudao.datasource.channel.api.entities.Subject;

public interface FudaoApi extends IProvider {

    /**
     * Same signature as IProvider.init, so one method body serves both declarations.
     */
    void init(Context context);

    void setToken(String token);

    String getServiceName();

    void start(Context context);

    void logout();

    void refresh();

    void setLogEnabled(boolean b);

    void setDebugMode(boolean b);

    boolean isReady();

    String getDeviceId();

    String getBaseUrl();

    String getSessionId();

    Fragment createFragment(String path);

    Fragment createSubjectFragment(@IdRes int id, Subject subject, int subjectTheme);

    /**
     * 附加到主页
     */
    void attachToActivity(FragmentActivity activity);
}
