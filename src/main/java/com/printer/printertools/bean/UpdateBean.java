/*
 * Turns version-update JSON text into a bean through the static parse factory, which fills every
 * field in one pass. Callers then read the fields through getters, except versionCode, which is a
 * public field.
 */
package com.printer.printertools.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 版本更新信息（PrinterTools_Version.json）：
 * {"versionCode": "..", "title": "..", "content": "..", "intranet_url": "..", "extranet_url": ".."}
 */
public class UpdateBean implements Serializable {
    /**
     * Public and without a getter, so callers read it directly. It is a string, so comparing
     * versions numerically needs parsing first.
     */
    public String versionCode;
    private String title;
    private String content;
    private String intranet_url;
    private String extranet_url;

    /**
     * 解析失败时为 null
     */
    public static UpdateBean parse(String json) {
        // Only malformed JSON reaches the catch. optString does not throw on a missing key, so a
        // document that lacks the url fields still yields a bean.
        try {
            JSONObject object = new JSONObject(json);
            UpdateBean bean = new UpdateBean();
            bean.versionCode = object.optString("versionCode");
            bean.title = object.optString("title");
            bean.content = object.optString("content");
            bean.intranet_url = object.optString("intranet_url");
            bean.extranet_url = object.optString("extranet_url");
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntranet_url() {
        return intranet_url;
    }

    public String getExtranet_url() {
        return extranet_url;
    }
}
