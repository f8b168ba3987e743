package com.allalix.hfs.utils.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through the share SDK: showShareBoard lets the user pick a platform, share then sends the
 * card (title, text, picture, link) to the platform picked last.
 */
public class YxShareUtils {

    /** The platforms of the share board, in the order shown. */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};

    /** Called with the platform the user picked on the share board. */
    public interface ShareBoardListener {
        void onPlatformSelected(SHARE_MEDIA media);
    }

    private final Activity activity;
    private SHARE_MEDIA media;

    public YxShareUtils(Activity activity) {
        this.activity = activity;
    }

    /** Shows the platforms; picking one remembers it for share and tells listener. */
    public void showShareBoard(ShareBoardListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(PLATFORM_NAMES, (dialog, which) -> {
                    media = PLATFORMS[which];
                    if (listener != null) {
                        listener.onPlatformSelected(media);
                    }
                })
                .show();
    }

    /**
     * Shares to the platform picked on the board. image is a drawable id, a picture url or a
     * bitmap; with an empty url only the picture (and text) is shared, otherwise a link card.
     */
    public void share(String text, String title, Object image, String url) {
        if (media == null) {
            return;
        }
        UMImage umImage = toImage(image);
        ShareAction action = new ShareAction(activity).setPlatform(media);
        if (TextUtils.isEmpty(url)) {
            action.withText(text);
            if (umImage != null) {
                action.withMedia(umImage);
            }
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(text);
            if (umImage != null) {
                web.setThumb(umImage);
            }
            action.withMedia(web);
        }
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /** Shares to the platform given, as share does for the one picked on the board. */
    public void share(String text, String title, Object image, String url, SHARE_MEDIA media) {
        this.media = media;
        share(text, title, image, url);
    }

    /** Shares a picture (a bitmap) with its text, to the platform picked on the board. */
    public void shareImage(String text, String title, Bitmap image, String url) {
        share(text, title, image, url);
    }

    /** The platforms of the share board, in the order shown. */
    public static java.util.List<SHARE_MEDIA> getShareMedias() {
        return java.util.Arrays.asList(PLATFORMS);
    }

    /** The name the share board shows for media. */
    public static String nameOf(SHARE_MEDIA media) {
        int at = getShareMedias().indexOf(media);
        return at < 0 ? String.valueOf(media) : PLATFORM_NAMES[at];
    }

    /** Shares a picture alone to media. */
    public static void shareImage(Activity activity, Bitmap image, SHARE_MEDIA media) {
        new YxShareUtils(activity).share(null, null, image, null, media);
    }

    private UMImage toImage(Object image) {
        if (image instanceof Integer) {
            return new UMImage(activity, (Integer) image);
        } else if (image instanceof Bitmap) {
            return new UMImage(activity, (Bitmap) image);
        } else if (image instanceof String && !TextUtils.isEmpty((String) image)) {
            return new UMImage(activity, (String) image);
        }
        return null;
    }

    /**
     * Shares a picture of the whole content of view (a scroll view: its child at full height), with
     * the text, to the platform picked on the board.
     */
    public void shareView(String text, String title, View view) {
        View content = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                ? ((ViewGroup) view).getChildAt(0) : view;
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            share(text, title, null, null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        share(text, title, bitmap, null);
    }
}
