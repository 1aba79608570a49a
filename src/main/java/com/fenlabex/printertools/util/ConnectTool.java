/*
 * Calls hidden BluetoothDevice pairing methods by reflection: starting a bond, removing one,
 * supplying a PIN and confirming pairing. Each helper returns the boolean that the invoked method
 * returns. If the reflective lookup or call fails, it prints the stack trace and returns false.
 */
package com.fenlabex.printertools.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectTool {
    /**
     * The method is looked up on btClass and invoked on btDevice, so btDevice must be an instance
     * of btClass; getMethod finds public methods, inherited ones included.
     */
    public static boolean createBond(Class<?> btClass,BluetoothDevice btDevice) {
        boolean createBondBool;
        try {
            //获得指定方法的反射类
            Method createBond = btClass.getMethod("createBond");
            //反射类调用
            Boolean createBondReturn = (Boolean) createBond.invoke(btDevice);
            createBondBool = createBondReturn.booleanValue();
            return createBondBool;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 与设备解除配对
     */
    public static boolean removeBond(BluetoothDevice device) {
        boolean disBonded;
        try {
            // Looks the method up on the device's own runtime class, not on a passed-in class; the
            // null arrays mean no parameters and no arguments.
            Method removeMethod = device.getClass().getMethod("removeBond",
                    (Class[]) null);
            Boolean isRemover = (Boolean) removeMethod.invoke(device,
                    (Object[]) null);
            System.out.println("isRemover --> " + isRemover.toString());
            disBonded = isRemover;

        } catch (Exception e) {
            // Catches every Exception, so a failed lookup, a failure inside removeBond or a null
            // result all give false.
            e.printStackTrace();
            disBonded = false;
        }
        return disBonded;
    }


    /**
     * 设置手机为待配对的设备提供pin码
     */
    public static boolean setPin(Class<?> btClass,BluetoothDevice btDevice,String str) {
        boolean result = false;
        try {
            // getDeclaredMethod sees only methods declared on btClass itself, not inherited ones,
            // and the PIN is passed as the bytes of str in the platform default charset.
            Method removeBondMethod = btClass.getDeclaredMethod("setPin",
                    byte[].class);
            Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice,
                    new Object[] { str.getBytes() });
            result = returnValue.booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    //设置配对确认
    public static boolean setPairingConfirmation(Class<?> btClass,BluetoothDevice btDevice,boolean isConfirm) {
        boolean result=false;
        try {
            Method setPairingConfirmation=btClass.getMethod("setPairingConfirmation", boolean.class);
            Boolean returnValue = (Boolean) setPairingConfirmation.invoke(btDevice, isConfirm);
            result= returnValue.booleanValue();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }
}
