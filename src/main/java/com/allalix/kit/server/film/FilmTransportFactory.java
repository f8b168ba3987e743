/*
 * A lazily created singleton hands out one ITransport whose getters return fixed values: empty
 * header, sign and body, and content length -1; setHeader and clear do nothing. getTransport
 * ignores its type and returns the same instance on every call, and reset forwards to clear.
 */
package com.allalix.kit.server.film;

import android.support.annotation.NonNull;

public class FilmTransportFactory {

    private ITransport transport;

    public static FilmTransportFactory getInstance() {
        return FilmTransportHolder.instance;
    }

    @NonNull
    public ITransport getTransport(@NonNull FilmType type) {
        return transport;
    }


    private FilmTransportFactory() {
        this.transport = new ITransport() {
            @NonNull
            @Override
            public String getHeader() {
                return "";
            }

            @Override
            public void setHeader(@NonNull String value) {

            }

            @NonNull
            @Override
            public String getSign() {
                return "";
            }

            @Override
            public long getContentLength() {
                return -1;
            }

            @Override
            public void clear() {

            }

            @NonNull
            @Override
            public String getBody() {
                return "";
            }
        };
    }


    public void reset() {
        transport.clear();
    }


    private static class FilmTransportHolder {
        /**
         * The holder class is initialized only on first use of getInstance, so the instance is
         * built once under JVM class-initialization rules.
         */
        private static final FilmTransportFactory instance = new FilmTransportFactory();
    }
}
