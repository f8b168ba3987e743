/*
 * Holds the analytics event names and parameter keys used when reporting ad lifecycle steps. Each
 * enum constant carries the string that is actually sent, read through getEvent or getKey. Enum
 * constants are process-wide singletons, so setEvent or setKey changes the value for every later
 * caller.
 */
package com.allalix.hfs.ttad;

import java.io.Serializable;

public class AdEvent implements Serializable {

    public enum AdEventEnum implements Serializable {
        EVENT_AD_REQUEST("event_ad_request","请求"),
        EVENT_AD_REQUEST_SUC("event_ad_request_suc","请求成功"),
        EVENT_AD_REQUEST_FAILURE("event_ad_request_failure","请求失败"),
        EVENT_AD_RENDER_SUC("event_ad_render_suc","渲染成功"),
        EVENT_AD_RENDER_FAILURE("event_ad_render_failure","渲染失败"),
        EVENT_AD_SHOW("event_ad_show","展示"),
        EVENT_AD_CLICK("event_ad_click","点击"),
        EVENT_AD_CLOSE("event_ad_close","关闭");

        private String event;
        AdEventEnum(String event,String desc){
            this.event = event;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }

    public enum AdEventKey implements Serializable{
        /**
         * TTBannerAdHelper puts the ad code id under KEY_AD_ID and, on request failure, the
         * numeric code as a decimal string under KEY_AD_FAILURE_CODE.
         */
        KEY_AD_FAILURE_CODE("FAILURE_AD_ID"), KEY_AD_ID("AD_ID");
        private String key;
        AdEventKey(String key){
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
