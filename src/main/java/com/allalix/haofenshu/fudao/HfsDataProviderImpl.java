/*
 * Registered with ARouter at "/Hfs/DataProvider" and supplies the fudao token as a Flowable
 * string. init must run first because it creates the UserTask that fetchFdToken uses.
 */
package com.allalix.haofenshu.fudao;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.fudao.hfs.HfsDataProvider;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.user.UserTask;
import com.allalix.yxrequest.userRegister.entity.FdToken;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

@Route(path = "/Hfs/DataProvider")
public class HfsDataProviderImpl implements HfsDataProvider {
    private UserTask userTask;

    @Override
    public void init(Context context) {
        userTask = new UserTask();
    }

    @NotNull
    @Override
    public Flowable<String> fetchFdToken() {
        return userTask.loadFdToken().map(new Function<YxHttpResult<FdToken>, String>() {
            @Override
            public String apply(YxHttpResult<FdToken> fdTokenYxHttpResult) {
                // A failed result maps to "", and a successful one is assumed to carry data.
                if (fdTokenYxHttpResult.isSuccess()) {
                    return fdTokenYxHttpResult.getData().getFdToken();
                }
                return "";
            }
        });
    }
}
