// Stand-in for the Umeng share SDK sign-in handler (com.umeng.socialize.sso.UMSsoHandler). No
// sign-in is ever started, so an authorization result has nothing to complete.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
