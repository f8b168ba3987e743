/*
 * Shows a non-cancelable bottom dialog that invites the user to join a group. Its join button
 * either launches a mini program through WXUtil or opens a fixed page in WebViewActivity. Builder
 * fills an Element with the texts, image URL and mini program target, and showJoinDialog builds
 * the view from it once, fills empty texts with defaults, and reuses that dialog on later calls.
 * Showing, closing and joining each log an analytics event through UmengEvent, and the event name
 * depends on whether the app is the student client.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.live.gensee.R;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.utils.GlideUtil;

public class JoinGroupDialog {
    private Context context;
    private YxBottomDialog bottomDialog;
    /**
     * Holds the display and launch settings. Builder.build replaces this empty instance, so a
     * dialog made with the plain constructor shows only the built-in defaults and uses the
     * fallback mini program.
     */
    private Element element = new Element();

    public JoinGroupDialog(Context context) {
        this.context = context;
    }

    //    通过path跳转小程序
    private void joinWechatGroup(Element element) {
        // The configured mini program is used only when useMiniProgram is set and appId is
        // non-empty; path is passed as stored, even if it was never set.
        if (element.useMiniProgram && !TextUtils.isEmpty(element.appId)) {
            WXUtil.launchMiniProgram(context, element.appId, element.path);
        } else {
            // Every other case launches a fixed mini program id with a fixed page path and query.
            WXUtil.launchMiniProgram(context, "gh_000000000000", "pages/sweepCodeConfig/sweepCodeConfig?pageTitle=%e6%95%99%e8%82%b2%e8%b5%84%e6%ba%90%e9%9b%86%e4%b8%ad%e8%90%a5&title=%e7%ab%8b%e5%8d%b3%e5%8a%a0%e5%85%a5%e8%af%be%e7%a8%8b%e4%b8%93%e5%b1%9e%e7%a6%8f%e5%88%a9%e7%be%a4&imgPath=https%3a%2f%2fks3-cn-beijing.ksyun.com%2fslwimage%2fODTools%2fyunying%2f%25E5%2585%25AC%25E5%25BC%2580%25E8%25AF%25BE%25E6%258A%25A5%25E5%2590%258D%25E5%2590%258E.png&tipsLine1=%e5%9b%9e%e5%a4%8d%e2%80%9c1%e2%80%9d%e6%88%96%e7%82%b9%e5%87%bb%e6%b5%ae%e7%aa%97%e2%80%94%e8%8e%b7%e5%8f%96%e8%bf%9b%e7%be%a4%e9%93%be%e6%8e%a5&tipsLine2=%e9%80%89%e6%8b%a9%e5%af%b9%e5%ba%94%e7%be%a4%e7%bb%84%e5%85%a5%e7%be%a4&btnText=%e7%82%b9%e5%87%bb%e9%93%be%e6%8e%a5%e7%ab%8b%e5%8d%b3%e5%85%a5%e7%be%a4");

        }
    }

    private void openHelpPage(Context context) {
        // Passes the fixed page address to WebViewActivity under the "url" extra key.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "https://m2.example/v2/#/5d2c5e570000504c379e7273/tutoring/1/tutoring_0315_homepage");
        context.startActivity(intent);
    }

    /**
     * Creates the dialog on the first call only. The join listener is also created then, so the
     * useWechat value of that first call decides the join action for every later call.
     */
    public void showJoinDialog(boolean useWechat) {
        // When shielded, nothing is built or shown and no event is logged.
        if (ShieldUtil.isShielded()) {
            return;
        }
        if (bottomDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_join_group, null, false);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            TextView tvJoin = (TextView) view.findViewById(R.id.tv_wx_join);
            TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            ImageView ivIntroduce = (ImageView) view.findViewById(R.id.iv_introduce);

            // Review mode picks the first value of each default pair below. The defaults are
            // written back into element and only replace null or empty values set through Builder.
            boolean isReview = ShieldUtil.isReview();
            if (TextUtils.isEmpty(element.title)) {
                element.title = isReview ? "恭喜您领课成功√" : "您已购课成功√";
            }
            tvTitle.setText(element.title);
            if (TextUtils.isEmpty(element.subtitle)) {
                element.subtitle = isReview ? "您已获得福利社入群资格" : "点击下方获取最新课程情报";
            }
            tvSubtitle.setText(element.subtitle);

            // Without an image URL, a bundled drawable is chosen by review mode; otherwise
            // GlideUtil loads the URL into the view.
            if (TextUtils.isEmpty(element.imageUrl)) {
                ivIntroduce.setImageResource(isReview ? R.drawable.live_img_xs : R.drawable.live_img_jz);
            } else {
                GlideUtil.loadImage(context, element.imageUrl, ivIntroduce);
            }

            if (TextUtils.isEmpty(element.buttonText)) {
                element.buttonText = isReview ? "火速入群" : "火速入群  速领";
            }
            tvJoin.setText(element.buttonText);

            // Closing only dismisses the dialog and logs the close event; it launches nothing.
            ivClose.setOnClickListener(v -> {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                if (HfsApp.getInstance().isStudentClient()) {
                    UmengEvent.onEvent(context, "course_lqcg_Bgb");
                } else {
                    UmengEvent.onEvent(context, "course_zfcg_Bgb");
                }
            });
            // Dismisses before navigating, then logs the join event after the launch call.
            tvJoin.setOnClickListener(v -> {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                if (useWechat){
//                    跳转小程序
                    joinWechatGroup(element);
                }else{
//                    跳转网页
                    openHelpPage(context);
                }
                if (HfsApp.getInstance().isStudentClient()) {
                    UmengEvent.onEvent(context, "course_lqcg_Brq");
                } else {
                    UmengEvent.onEvent(context, "course_zfcg_Brq");
                }
            });

            YxBottomDialog.Builder builder = new YxBottomDialog.Builder(context);
            builder.setContentView(view);
            // The dialog is built non-cancelable, so it closes through the close icon, the join
            // button or dismissDialog.
            bottomDialog = builder.setCancelable(false).build();
        }
        // Avoids a second show while the dialog is visible, but the show event below is still
        // logged on every call that is not shielded.
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
        if (HfsApp.getInstance().isStudentClient()) {
            UmengEvent.onEvent(context, "course_zbk_Plqcg");
        } else {
            UmengEvent.onEvent(context, "course_zbk_Pzfcg");
        }
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }

    }

    /**
     * Plain holder of the display texts, image URL and mini program target; empty text fields are
     * filled with defaults on first show.
     */
    static class Element {
        String title;
        String subtitle;
        String imageUrl;
        String buttonText;
        boolean useMiniProgram;
        String appId;
        String path;
    }

    /**
     * Collects settings into its own Element; build hands that same instance to the new dialog
     * rather than a copy.
     */
    public static class Builder {

        private Context context;
        private Element element = new Element();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setButtonText(String buttonText) {
            element.buttonText = buttonText;

            return this;
        }

        public Builder setPath(String path) {
            element.path = path;
            return this;
        }

        public Builder setAppId(String appId) {
            element.appId = appId;

            return this;
        }

        public Builder setSubtitle(String subtitle) {
            element.subtitle = subtitle;

            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            element.imageUrl = imageUrl;

            return this;
        }

        public Builder setTitle(String title) {
            element.title = title;

            return this;
        }

        public Builder setUseMiniProgram(boolean use) {
            element.useMiniProgram = use;

            return this;
        }


        public JoinGroupDialog build() {
            JoinGroupDialog dialog = new JoinGroupDialog(context);
            dialog.element = element;
            return dialog;
        }

    }
}
