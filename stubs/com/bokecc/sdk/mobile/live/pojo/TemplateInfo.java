// Stand-in for the CC live-video SDK login result part (com.bokecc.sdk.mobile.live.pojo.TemplateInfo). The
// stand-in never logs in, so no instance is made by it.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
