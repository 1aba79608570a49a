package com.fenlabex.printertools.update;

import java.util.Map;

/**
 * 更新信息 JSON 数组的一项（Gson）：{"verCode":..,"verName":..,"apkname":..,"orientation":{"<渠道>":"<apk 地址>"},
 * "content":[{"data":..}]}；content 由调用方另行解析
 */
public class Update {
    private String verCode;
    private String verName;
    private String apkname;
    private Map<String, String> orientation;

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getApkname() {
        return apkname;
    }

    /**
     * 渠道 -> apk 地址
     */
    public Map<String, String> getOrientation() {
        return orientation;
    }
}
