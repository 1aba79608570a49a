/*
 * Gives the rest of the app one entry point for saved settings, air patch command lists and
 * produce models, passing each call straight through to the ShaPresDataSource singleton, which
 * does the JSON conversion and the storage.
 */
package com.printer.printertools.data;

import com.printer.printertools.bean.AirPatchBean;
import com.printer.printertools.bean.ProduceModel;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.bean.WifiAirPatchBean;

import java.util.List;

/**
 * 参数存取
 */
public class DataRepository<T> {

    //单例
    private static volatile DataRepository INSTANCE;
    private DataRepository(){

    }
    /**
     * Double-checked locking: the volatile field plus the second null test inside the lock mean
     * two threads racing on the first call still end up sharing one instance.
     */
    public static DataRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (DataRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataRepository();
                }
            }
        }
        return INSTANCE;
    }



    /**
     * Never returns null from the data source: with nothing saved, or with unreadable JSON, it
     * yields a new default SettingParam.
     */
    public SettingParam getSettingParamImmediate() {   //即时获取
        return ShaPresDataSource.getInstance().getSettingParam();
    }

    public void setSettingParamRealTime(SettingParam settingParam) {  //即时保存
        ShaPresDataSource.getInstance().setSettingParamRealTime(settingParam);
    }

    public List<AirPatchBean> getAirPatchCommand() {
        return ShaPresDataSource.getInstance().getAirPatchCommand();
    }

    public void setAirPatchCommand(List<AirPatchBean> airPatchCommand) {
        ShaPresDataSource.getInstance().setAirPatchCommand(airPatchCommand);
    }


    public List<WifiAirPatchBean> getWifiAirPatchCommand() {
        return ShaPresDataSource.getInstance().getWifiAirPatchCommand();
    }

    public void setWifiAirPatchCommand(List<WifiAirPatchBean> airPatchCommand) {
        ShaPresDataSource.getInstance().setWifiAirPatchCommand(airPatchCommand);
    }

    public List<ProduceModel> getDlProduce() {
        return ShaPresDataSource.getInstance().getDLProduce();
    }

}
