/*
 * A splash express ad that hands rendering to a template renderer and forwards the renderer's
 * events to the publisher's listener. One renderer is created lazily on the first getAdView or
 * showAd and reused after that. startRender needs that renderer, and without it reports a render
 * failure instead. Each forwarded event is dropped when no listener is set.
 */
package com.ixvovo.openadsdk.template.rendering.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.api.listener.ISplashInteractionListener;
import com.ixvovo.openadsdk.c.a;
import com.ixvovo.openadsdk.common.AdError;
import com.ixvovo.openadsdk.common.BaseExpressAd;
import com.ixvovo.openadsdk.template.rendering.b;

public class SplashExpressAd extends BaseExpressAd<INativeAd, ISplashInteractionListener> {

    public static final String TAG = SplashExpressAd.class.getSimpleName();

    private Context mContext;
    private com.ixvovo.openadsdk.template.rendering.splash.b.a mTemplateRenderer;

    /**
     * Given to the renderer: a() is finish, a(View) show, a(AdError) render fail, b() close,
     * b(View) click, c() shake and c(View) render success.
     */
    private b innerListener = new b() {

        @Override
        public final void a() {
            a.a(TAG, "onAdFinished");
            if (listener != null) {
                listener.onAdFinished();
            }
        }

        @Override
        public final void a(View view) {
            a.a(TAG, "onAdStarted " + listener);
            if (listener != null) {
                listener.onAdShow(view);
            }
        }


        @Override
        public final void a(AdError error) {
            a.a(TAG, "onAdRenderFail");
            if (listener != null) {
                listener.onAdRenderFail(error);
            }
        }

        @Override
        public final void b() {
            a.a(TAG, "onAdClosed");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public final void b(View view) {
            a.a(TAG, "onAdClicked");
            if (listener != null) {
                listener.onAdClicked(view);
            }
        }

        @Override
        public final void c() {
            if (listener != null) {
                listener.onAdShake();
            }
        }

        @Override
        public final void c(View view) {
            a.a(TAG, "onAdRenderSuccess");
            if (listener != null) {
                listener.onAdRenderSuccess(view);
            }
        }

    };

    protected SplashExpressAd(INativeAd result) {
        super(result);
    }

    private com.ixvovo.openadsdk.template.rendering.splash.b.a createSplashTemplateRenderer(Context context) {
        return new com.ixvovo.openadsdk.template.rendering.splash.b.a(context, innerListener, mNativeAd);
    }


    private View initView(Context context) {
        // Reuse keeps a single renderer bound to the first context passed; later contexts only
        // update mContext.
        com.ixvovo.openadsdk.template.rendering.splash.b.a renderer = mTemplateRenderer == null ? createSplashTemplateRenderer(context) : mTemplateRenderer;
        mTemplateRenderer = renderer;
        return renderer.b();
    }

    @Override
    public View getAdView(Context context) {
        mContext = context;
        return initView(context);
    }

    @Override
    public void showAd(ViewGroup viewGroup, Context context) {
        // The base class runs first, then the renderer is ensured before it is attached to the
        // given container.
        super.showAd(viewGroup, context);
        mContext = context;
        initView(context);
        mTemplateRenderer.a(viewGroup);
    }

    @Override
    public void startRender() {
        super.startRender();
        // If neither getAdView nor showAd ran first, there is no renderer, so the listener's
        // onAdRenderFail receives code 20001 with an empty message.
        if (mTemplateRenderer == null) {
            if (innerListener != null) {
                innerListener.a(new AdError(20001, ""));
            }
        } else {
            mTemplateRenderer.a();
        }
    }

}
