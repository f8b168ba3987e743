/*
 * Wraps one HTTP call to the HAOFENSHU server, so a screen can set it up and send it in a few
 * calls. Call setupRequest or setupRequestWithTag first: each builds a fresh RequestBuilder
 * carrying the saved user token, the URL built from the API name and the type used to parse the
 * response. setParams and setBody then fill in that builder. execute passes the builder, the tag
 * and the callback given to the constructor to the RequestSender method for the chosen HTTP verb.
 */
package com.allalix.haofenshu.mine.presenter;

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.callback.HttpCallback;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;

import java.lang.reflect.Type;
import java.util.Map;

public class BasePresenter {
    /**
     * Receives the outcome of every request this presenter sends; it is fixed once by the
     * constructor.
     */
    private HttpCallback callback;
    /**
     * Null until one of the setup methods runs; each setup call replaces it, so params or a body
     * set earlier are dropped.
     */
    private RequestBuilder request;

    private String apiName;
    /**
     * Passed to RequestSender with each send; empty until setup, then either the API name or an
     * explicit tag.
     */
    private String tag = "";

    public BasePresenter(HttpCallback callback) {
        this.callback = callback;
    }

    public void setupRequest(String apiName, Type type) {
        this.apiName = apiName;
        this.tag = apiName;
        request = new RequestBuilder(UserPrefs.getToken());
        request.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, apiName));
        request.setResponseType(type);
    }

    /**
     * Same as setupRequest, except the tag sent with the request can differ from the API name, for
     * example to tell apart two calls to the same endpoint.
     */
    public void setupRequestWithTag(String apiName, String tag, Type type) {
        this.tag = tag;
        this.apiName = apiName;
        request = new RequestBuilder(UserPrefs.getToken());
        request.setUrl(UrlBuilder.buildUrl(YXServerAPI.URLTYPE.HAOFENSHU, apiName));
        request.setResponseType(type);
    }

    public void setParams(Map<?, ?> params) {
        // Silently does nothing when called before a setup method, so setup must come first.
        if (request != null)
            request.setParams(params);
    }

    public void setBody(Object body) {
        if (request != null)
            request.setBody(body);
    }

    /**
     * Dispatches on the verb using the request and tag as they are at this moment, so setup,
     * params and body must already be set; every branch uses the application instance as the
     * context.
     */
    public void execute(HttpMethod method) {
        switch (method) {
            case GET:
                RequestSender.get(App.getInstance(), request, tag, callback);
                break;
            case POST:
                RequestSender.post(App.getInstance(), request, tag, callback);
                break;
            case PATCH:
                RequestSender.patch(App.getInstance(), request, tag, callback);
                break;
            case PUT:
                RequestSender.put(App.getInstance(), request, tag, callback);
                break;
            case DELETE:
                RequestSender.delete(App.getInstance(), request, tag, callback);
                break;
            case POST_FILE:
                RequestSender.postFile(App.getInstance(), request, tag, callback);
                break;
            default:
                break;
        }
    }

    public enum HttpMethod {
        GET, POST, PATCH, PUT, DELETE, POST_FILE
    }
}
