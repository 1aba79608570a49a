/*
 * Persists app data as JSON strings through SPUtils, using fastjson to convert both ways. Each
 * kind of data has a fixed private key with a save method and a load method, and a generic pair
 * takes any key and class. Loads never throw: exceptions are printed and swallowed, and the three
 * list loaders fall back to a bundled asset file when nothing has been saved.
 */
package com.printer.printertools.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.printer.printertools.bean.AirPatchBean;
import com.printer.printertools.bean.ProduceModel;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.bean.WifiAirPatchBean;
import com.printer.printertools.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实际保存读取，对SharedPreferences工具的封装
 */
public class ShaPresDataSource<T> {       //实际保存读取，对SharedPreferences工具的封装

    private static volatile ShaPresDataSource INSTANCE;

    /**
     * Storage keys; renaming one makes previously saved data unreachable, since loads look only
     * under the current name.
     */
    private static final String SETTING_PARAMETER = "settingParameter";
    private static final String AIR_COMMAND = "airCommand";
    private static final String WiFi_AIR_COMMAND = "WiFiAirCommand";
    private static final String DL_Model = "DLModel";


   public static ShaPresDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (ShaPresDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShaPresDataSource();
                }
            }
        }
        return INSTANCE;

    }

    private ShaPresDataSource() {

    }
    /**
     * Serializes any object to JSON and stores it under the given key; if serialization throws,
     * nothing is written and the error is only printed.
     */
    public void  setParemeter(String key, Object object){
        try {
            String json = JSON.toJSONString(object);
            SPUtils.getInstance().putRealTime(key,json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null both when the key holds no text and when parsing fails, so callers must check
     * before use.
     */
    public T getParemeter(String key,Class<T> cls){
       try {
           String jsonparameter = SPUtils.getInstance().getString(key);
           if (!TextUtils.isEmpty(jsonparameter)) {
               return JSON.parseObject(jsonparameter, cls);
           }
       }catch (Exception e){
           e.printStackTrace();
       }

       return null;

    }



    void setSettingParamRealTime(SettingParam settingParam) {
        try {
            String json = JSON.toJSONString(settingParam);
            SPUtils.getInstance().putRealTime(SETTING_PARAMETER, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getParemeter, this falls back to a new SettingParam, so callers receive defaults
     * instead of null when nothing is saved or the JSON is bad.
     */
    SettingParam getSettingParam() {
        try {
            String jsonpreParam = SPUtils.getInstance().getString(SETTING_PARAMETER);
            if (!TextUtils.isEmpty(jsonpreParam)) {
                return JSON.parseObject(jsonpreParam, SettingParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SettingParam();
    }

    /**
     * Saved JSON takes priority over the AirPatch.json asset: once any list has been saved, even
     * an empty one stored as "[]", the asset is no longer read.
     */
    public List<AirPatchBean> getAirPatchCommand() {
        List<AirPatchBean> airPatchBeanList = new ArrayList<>();

        try {
            String jsonAirCommand = SPUtils.getInstance().getString(AIR_COMMAND);
            if (!TextUtils.isEmpty(jsonAirCommand)) {
                return JSON.parseArray(jsonAirCommand,AirPatchBean.class);
            }else {
                String languageStr = FileUtils.getFromAssets("AirPatch.json");
                airPatchBeanList = JSON.parseArray(languageStr, AirPatchBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AirPatchBean", e.getMessage());
        }
        return airPatchBeanList;
    }
    public void setAirPatchCommand(List<AirPatchBean> airPatchBeen) {
        try {
            String json = JSON.toJSONString(airPatchBeen);
            SPUtils.getInstance().putRealTime(AIR_COMMAND, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<WifiAirPatchBean> getWifiAirPatchCommand() {
        List<WifiAirPatchBean> wifiairPatchBeanList = new ArrayList<>();

        try {
            String jsonAirCommand = SPUtils.getInstance().getString(WiFi_AIR_COMMAND);
            if (!TextUtils.isEmpty(jsonAirCommand)) {
                return JSON.parseArray(jsonAirCommand,WifiAirPatchBean.class);
            }else {
                // Same stored-then-asset order as getAirPatchCommand, reading WifiAirPatch.json;
                // errors are printed but not logged.
                String languageStr = FileUtils.getFromAssets("WifiAirPatch.json");
                wifiairPatchBeanList = JSON.parseArray(languageStr, WifiAirPatchBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return wifiairPatchBeanList;
    }
    public void setWifiAirPatchCommand(List<WifiAirPatchBean> wifiairPatchBeen) {
        try {
            String json = JSON.toJSONString(wifiairPatchBeen);
            SPUtils.getInstance().putRealTime(WiFi_AIR_COMMAND, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<ProduceModel> getDLProduce() {
        List<ProduceModel> dlModelBeanList = new ArrayList<>();

        try {
            String jsonAirCommand = SPUtils.getInstance().getString(DL_Model);
            if (!TextUtils.isEmpty(jsonAirCommand)) {
                return JSON.parseArray(jsonAirCommand,ProduceModel.class);
            }else {
                // Default produce models come from Produce_model.json until setDL_Model saves a
                // list under the DLModel key.
                String languageStr = FileUtils.getFromAssets("Produce_model.json");
                dlModelBeanList = JSON.parseArray(languageStr, ProduceModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AirPatchBean", e.getMessage());
        }
        return dlModelBeanList;
    }

    /**
     * Writes the list that getDLProduce reads back, after which the asset file is ignored.
     */
    public void setDL_Model(List<ProduceModel> dlModel){
        try {
            String json = JSON.toJSONString(dlModel);
            SPUtils.getInstance().putRealTime(DL_Model, json);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
