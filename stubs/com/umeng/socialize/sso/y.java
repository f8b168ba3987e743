// Stand-in for the Umeng share SDK sign-in result receiver reached by its short name
// com.umeng.socialize.sso.y. No sign-in is ever started, so a result has nothing to complete.
package com.umeng.socialize.sso;

import android.content.Intent;

public class y {

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
