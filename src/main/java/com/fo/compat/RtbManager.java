/*
 * Implements _et with two entry points. init hands a Runnable to _d._b; that Runnable reads a
 * stored URL and interval under "rtb_log_url" and "rtb_log_interval", stops if the URL is empty,
 * and otherwise sets the initialized flag and passes the context, interval and a series of keyed
 * values to _nf and _ne. execute acts on an _cs config: when _p is at least 3 and _o is non-empty,
 * it forwards both and re-arms the Handlers held by _m9, but only after init has set the flag. Any
 * other config calls _m9._a().
 */
package com.fo.compat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvalia._ce;
import com.torvalia._ch;
import com.torvalia._cs;
import com.torvalia._et;
import com.torvalia._k2;
import com.torvalia._m9;
import com.torvalia._ne;
import com.torvalia._nf;
import com.torvalia._ph;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.constants.Constant;
import com.torvalia.adsdk.lib.utils._d;

import java.util.concurrent.atomic.AtomicBoolean;

public class RtbManager implements _et {

    /**
     * Set only by init's Runnable and cleared if that Runnable throws. Until it is true, execute
     * skips its qualifying-config branch.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    @Override
    public void execute(Context context, _cs rtbConfig) {
        // Every Throwable is swallowed, so a failure partway through leaves the earlier steps in
        // effect and reports nothing.
        try {
            if (rtbConfig == null) {
                return;
            }
            // For example, _p of 5 with a non-empty _o takes this branch. _p of 2, or a null or
            // empty _o, calls _m9._a() even if init has never run.
            if (rtbConfig._p >= 3 && !TextUtils.isEmpty(rtbConfig._o)) {
                if (initialized.get()) {
                    _nf._a(rtbConfig._p);
                    final String rtbUrl = rtbConfig._o;
                    final Context sdkContext = _nf._a;
                    if (sdkContext != null) {
                        _ne._a(sdkContext, "rtb_log_url", rtbUrl);
                    }
                    // reschedule both handlers unless a message 2 is already queued
                    final AtomicBoolean pending = _m9._b;
                    if (!pending.get()) {
                        final Handler primaryHandler = _m9._e;
                        // Re-arming also requires _nf._a to be non-null; otherwise nothing is
                        // queued.
                        if (!primaryHandler.hasMessages(2) && _nf._a != null) {
                            _m9._a_3.set(false);
                            pending.set(false);
                            final Handler delayedHandler = _m9._d;
                            delayedHandler.removeCallbacksAndMessages(null);
                            // delayedHandler is cleared and then given an empty message due in
                            // 2000 ms. primaryHandler is cleared and given a what=2 message due in
                            // 1000 ms, so the primary message comes due first.
                            delayedHandler.sendMessageDelayed(Message.obtain(), 2000L);
                            primaryHandler.removeCallbacksAndMessages(null);
                            final Message message = Message.obtain();
                            message.what = 2;
                            primaryHandler.sendMessageDelayed(message, 1000L);
                        }
                    }
                }
            } else {
                _m9._a();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void init(final Context appContext, final PtgSDKConfig sdkConfig) {
        _d._b(new Runnable() {

            @Override
            public void run() {
                try {
                    // Null arguments, a failed _a._d() check or an empty URL all return before the
                    // flag is set, so a later init call can try again.
                    if (appContext == null || sdkConfig == null) {
                        return;
                    }
                    if (!com.torvalia.adsdk.lib.utils._a._d()) {
                        return;
                    }
                    final String rtbUrl = _k2._c(appContext, "rtb_log_url");
                    if (TextUtils.isEmpty(rtbUrl)) {
                        return;
                    }
                    // The stored value is narrowed to int here and widened back to long at the
                    // interval assignment.
                    final int rtbInterval = (int) _k2._a(appContext, "rtb_log_interval");
                    // The flag is checked only after the stored values are read, so a repeat call
                    // reads them again but stops here once an earlier call has succeeded.
                    if (initialized.get()) {
                        return;
                    }
                    initialized.set(true);
                    final _ce callback = _ch._b();
                    _nf._b = new RtbCallbackAdapter(callback);
                    final String dataKey = Constant.REQUEST_DATA_KEY;
                    final long interval = rtbInterval;
                    if (appContext != null) {
                        _nf._a = appContext;
                        _ne._a(appContext, "device_oaid", null);
                        // fall back to 300 when no positive interval is stored
                        if (interval > 0L) {
                            _nf._a(interval);
                        } else {
                            _nf._a(300L);
                        }
                        // Each remaining keyed call first checks _nf._a again, then passes that
                        // context, not appContext.
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "rtb_log_url", rtbUrl);
                        }
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "sp_rtb_data_key", dataKey);
                        }
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "listener_bid_url", null);
                        }
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "listener_imp_url", null);
                        }
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "listener_click_url", null);
                        }
                        if (_nf._a != null) {
                            _ne._a(_nf._a, "listener_dp_url", null);
                        }
                    }

                    // Runs after the keyed block, and its string is passed under "rtb_app_state".
                    final String appListStr = _ph._a();
                    if (_nf._a != null) {
                        _ne._a(_nf._a, "rtb_app_state", appListStr);
                    }
                } catch (Throwable ignore) {
                    // Clearing the flag lets a later init repeat the whole sequence after a
                    // failure.
                    initialized.set(false);
                }
            }
        });
    }
}
