/*
 * Resolves data binding requests for this app's layouts. Given a layout resource id and an
 * inflated root view, it picks the binding class for that layout and builds it. A static
 * SparseIntArray first turns each R.layout id into a local number from 1 to 50, and the
 * single-view getDataBinder switches on that number. It then checks the root view's tag against
 * the exact string expected for that layout before constructing the binding. A second table, held
 * in a nested class, maps the same tag strings back to R.layout ids for getLayoutId, and a third
 * maps binding-variable ids to names; after initialization the tables are only read, and they must
 * agree entry for entry.
 */
package com.printer.printertools;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.printer.printertools.databinding.ActivityApConfigBindingImpl;
import com.printer.printertools.databinding.ActivityBlueDebugBindingImpl;
import com.printer.printertools.databinding.ActivityBlueFunctionBindingImpl;
import com.printer.printertools.databinding.ActivityBlueProduceBindingImpl;
import com.printer.printertools.databinding.ActivityBlueToothListBindingImpl;
import com.printer.printertools.databinding.ActivityBlueToothSettingBindingImpl;
import com.printer.printertools.databinding.ActivityBlueToothTestBindingImpl;
import com.printer.printertools.databinding.ActivityBw226LeSettingBindingImpl;
import com.printer.printertools.databinding.ActivityBw226SettingBindingImpl;
import com.printer.printertools.databinding.ActivityCpclParameterBindingImpl;
import com.printer.printertools.databinding.ActivityFileBindingImpl;
import com.printer.printertools.databinding.ActivityFirmwareBindingImpl;
import com.printer.printertools.databinding.ActivityFourInchLabelBindingImpl;
import com.printer.printertools.databinding.ActivityFourInchZplBindingImpl;
import com.printer.printertools.databinding.ActivityHfDevicesBindingImpl;
import com.printer.printertools.databinding.ActivityHfSettingBindingImpl;
import com.printer.printertools.databinding.ActivityHfwifiDevicesBindingImpl;
import com.printer.printertools.databinding.ActivityHfwifiSettingBindingImpl;
import com.printer.printertools.databinding.ActivityIpSettingBindingImpl;
import com.printer.printertools.databinding.ActivityLeBlueToothListBindingImpl;
import com.printer.printertools.databinding.ActivityMainBindingImpl;
import com.printer.printertools.databinding.ActivityMenuBindingImpl;
import com.printer.printertools.databinding.ActivityPageListBindingImpl;
import com.printer.printertools.databinding.ActivityPressureBindingImpl;
import com.printer.printertools.databinding.ActivityProductModelBindingImpl;
import com.printer.printertools.databinding.ActivityRailwayBindingImpl;
import com.printer.printertools.databinding.ActivityReceiptParameterBindingImpl;
import com.printer.printertools.databinding.ActivityThreeInchLabelBindingImpl;
import com.printer.printertools.databinding.ActivityTwoInchLabelBindingImpl;
import com.printer.printertools.databinding.ActivityUsbListBindingImpl;
import com.printer.printertools.databinding.ActivityWifiDebugBindingImpl;
import com.printer.printertools.databinding.ActivityWifiListBindingImpl;
import com.printer.printertools.databinding.Fragment58ReceiptBindingImpl;
import com.printer.printertools.databinding.Fragment80ReceiptBindingImpl;
import com.printer.printertools.databinding.FragmentBigDataBindingImpl;
import com.printer.printertools.databinding.FragmentCommandBindingImpl;
import com.printer.printertools.databinding.FragmentDebugBindingImpl;
import com.printer.printertools.databinding.FragmentDiconnectBindingImpl;
import com.printer.printertools.databinding.FragmentEditBindingImpl;
import com.printer.printertools.databinding.FragmentGeneralsSettingBindingImpl;
import com.printer.printertools.databinding.FragmentHandheldBindingImpl;
import com.printer.printertools.databinding.FragmentLabelBindingImpl;
import com.printer.printertools.databinding.FragmentLocalFirmwareBindingImpl;
import com.printer.printertools.databinding.FragmentOnlineFirmwareBindingImpl;
import com.printer.printertools.databinding.FragmentPrintBindingImpl;
import com.printer.printertools.databinding.FragmentPrinterSettingBindingImpl;
import com.printer.printertools.databinding.FragmentSettingBindingImpl;
import com.printer.printertools.databinding.FragmentTsplBindingImpl;
import com.printer.printertools.databinding.FragmentWifiCommandBindingImpl;
import com.printer.printertools.databinding.FragmentWifiEditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup reads static tables that are filled once at class
 * initialization, so one instance can serve any number of calls. Adding a layout means changing
 * four places together: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a switch case in
 * the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup. Leaving out the put or
 * the case makes getDataBinder return null for that layout, and leaving out the tag entry makes
 * getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key.
   * getDataBinder reads 0 as a layout this module does not know, so no real layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYAPCONFIG = 1;

  private static final int LAYOUT_ACTIVITYBLUEDEBUG = 2;

  private static final int LAYOUT_ACTIVITYBLUEFUNCTION = 3;

  private static final int LAYOUT_ACTIVITYBLUEPRODUCE = 4;

  private static final int LAYOUT_ACTIVITYBLUETOOTHLIST = 5;

  private static final int LAYOUT_ACTIVITYBLUETOOTHSETTING = 6;

  private static final int LAYOUT_ACTIVITYBLUETOOTHTEST = 7;

  private static final int LAYOUT_ACTIVITYBW226LESETTING = 8;

  private static final int LAYOUT_ACTIVITYBW226SETTING = 9;

  private static final int LAYOUT_ACTIVITYCPCLPARAMETER = 10;

  private static final int LAYOUT_ACTIVITYFILE = 11;

  private static final int LAYOUT_ACTIVITYFIRMWARE = 12;

  private static final int LAYOUT_ACTIVITYFOURINCHLABEL = 13;

  private static final int LAYOUT_ACTIVITYFOURINCHZPL = 14;

  private static final int LAYOUT_ACTIVITYHFDEVICES = 15;

  private static final int LAYOUT_ACTIVITYHFSETTING = 16;

  private static final int LAYOUT_ACTIVITYHFWIFIDEVICES = 17;

  private static final int LAYOUT_ACTIVITYHFWIFISETTING = 18;

  private static final int LAYOUT_ACTIVITYIPSETTING = 19;

  private static final int LAYOUT_ACTIVITYLEBLUETOOTHLIST = 20;

  private static final int LAYOUT_ACTIVITYMAIN = 21;

  private static final int LAYOUT_ACTIVITYMENU = 22;

  private static final int LAYOUT_ACTIVITYPAGELIST = 23;

  private static final int LAYOUT_ACTIVITYPRESSURE = 24;

  private static final int LAYOUT_ACTIVITYPRODUCTMODEL = 25;

  private static final int LAYOUT_ACTIVITYRAILWAY = 26;

  private static final int LAYOUT_ACTIVITYRECEIPTPARAMETER = 27;

  private static final int LAYOUT_ACTIVITYTHREEINCHLABEL = 28;

  private static final int LAYOUT_ACTIVITYTWOINCHLABEL = 29;

  private static final int LAYOUT_ACTIVITYUSBLIST = 30;

  private static final int LAYOUT_ACTIVITYWIFIDEBUG = 31;

  private static final int LAYOUT_ACTIVITYWIFILIST = 32;

  /**
   * The fragment layouts continue the same sequence from 33. The numbers only need to be distinct
   * and positive; the switch matches on each value, not on the order of the cases.
   */
  private static final int LAYOUT_FRAGMENT58RECEIPT = 33;

  private static final int LAYOUT_FRAGMENT80RECEIPT = 34;

  private static final int LAYOUT_FRAGMENTBIGDATA = 35;

  private static final int LAYOUT_FRAGMENTCOMMAND = 36;

  private static final int LAYOUT_FRAGMENTDEBUG = 37;

  private static final int LAYOUT_FRAGMENTDICONNECT = 38;

  private static final int LAYOUT_FRAGMENTEDIT = 39;

  private static final int LAYOUT_FRAGMENTGENERALSSETTING = 40;

  private static final int LAYOUT_FRAGMENTHANDHELD = 41;

  private static final int LAYOUT_FRAGMENTLABEL = 42;

  private static final int LAYOUT_FRAGMENTLOCALFIRMWARE = 43;

  private static final int LAYOUT_FRAGMENTONLINEFIRMWARE = 44;

  private static final int LAYOUT_FRAGMENTPRINT = 45;

  private static final int LAYOUT_FRAGMENTPRINTERSETTING = 46;

  private static final int LAYOUT_FRAGMENTSETTING = 47;

  private static final int LAYOUT_FRAGMENTTSPL = 48;

  private static final int LAYOUT_FRAGMENTWIFICOMMAND = 49;

  /**
   * The highest local number, 50, equals the count of layouts and the initial capacity of both
   * lookup tables, so a new layout would take 51.
   */
  private static final int LAYOUT_FRAGMENTWIFIEDIT = 50;

  /**
   * Maps each R.layout resource id (key) to its local LAYOUT_ number (value). The static block
   * below fills it once when the class is initialized, and it is only read afterwards. A
   * SparseIntArray holds the large, scattered resource ids as keys without needing an array sized
   * to their range.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put pairs a layout's resource id with the constant of that same layout. A wrong pairing
    // would send the layout to another layout's switch case, where its tag would fail the string
    // check and the call would throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_config, LAYOUT_ACTIVITYAPCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_debug, LAYOUT_ACTIVITYBLUEDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_function, LAYOUT_ACTIVITYBLUEFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_produce, LAYOUT_ACTIVITYBLUEPRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_tooth_list, LAYOUT_ACTIVITYBLUETOOTHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_tooth_setting, LAYOUT_ACTIVITYBLUETOOTHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blue_tooth_test, LAYOUT_ACTIVITYBLUETOOTHTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bw226_le_setting, LAYOUT_ACTIVITYBW226LESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bw226_setting, LAYOUT_ACTIVITYBW226SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cpcl_parameter, LAYOUT_ACTIVITYCPCLPARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file, LAYOUT_ACTIVITYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware, LAYOUT_ACTIVITYFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_four_inch_label, LAYOUT_ACTIVITYFOURINCHLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_four_inch_zpl, LAYOUT_ACTIVITYFOURINCHZPL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hf_devices, LAYOUT_ACTIVITYHFDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hf_setting, LAYOUT_ACTIVITYHFSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hfwifi_devices, LAYOUT_ACTIVITYHFWIFIDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hfwifi_setting, LAYOUT_ACTIVITYHFWIFISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ip_setting, LAYOUT_ACTIVITYIPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_le_blue_tooth_list, LAYOUT_ACTIVITYLEBLUETOOTHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_page_list, LAYOUT_ACTIVITYPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pressure, LAYOUT_ACTIVITYPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_model, LAYOUT_ACTIVITYPRODUCTMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_railway, LAYOUT_ACTIVITYRAILWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipt_parameter, LAYOUT_ACTIVITYRECEIPTPARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_three_inch_label, LAYOUT_ACTIVITYTHREEINCHLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_inch_label, LAYOUT_ACTIVITYTWOINCHLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_usb_list, LAYOUT_ACTIVITYUSBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_debug, LAYOUT_ACTIVITYWIFIDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_list, LAYOUT_ACTIVITYWIFILIST);
    // The fragment layouts are registered the same way from here. A repeated resource id would
    // overwrite the earlier mapping, since put replaces the value of an existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_58_receipt, LAYOUT_FRAGMENT58RECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_80_receipt, LAYOUT_FRAGMENT80RECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_big_data, LAYOUT_FRAGMENTBIGDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_command, LAYOUT_FRAGMENTCOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diconnect, LAYOUT_FRAGMENTDICONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generals_setting, LAYOUT_FRAGMENTGENERALSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_handheld, LAYOUT_FRAGMENTHANDHELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_label, LAYOUT_FRAGMENTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_firmware, LAYOUT_FRAGMENTLOCALFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_firmware, LAYOUT_FRAGMENTONLINEFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_print, LAYOUT_FRAGMENTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_printer_setting, LAYOUT_FRAGMENTPRINTERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tspl, LAYOUT_FRAGMENTTSPL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_command, LAYOUT_FRAGMENTWIFICOMMAND);
    // This is the fiftieth put, which fills the table to the capacity given at construction.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_edit, LAYOUT_FRAGMENTWIFIEDIT);
  }

  /**
   * Builds the binding object for a layout with a single root view. It returns null when layoutId
   * is not in INTERNAL_LAYOUT_ID_LOOKUP, which leaves that layout unresolved by this mapper. For a
   * known layout it either returns a new binding or throws, and never returns null, because every
   * local number stored in the table has a matching case below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id comes back as 0, the SparseIntArray default. A layout id that was never put
    // above therefore yields 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results belong to this module's layouts, and this branch is the only path in
    // the method that throws.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. An untagged view whose layout id is not in the
      // table still yields null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a known layout is a hard error, not a miss, because without a tag the
        // string check below cannot confirm that the view came from that layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with the exact string for that layout,
      // build the binding on a match, and otherwise throw with the received tag in the message.
      // The literal sits on the left of equals, so a tag that is not a String simply fails the
      // match instead of being asked to compare itself.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPCONFIG: {
          // Example: for layoutId R.layout.activity_ap_config the table yields 1 and this case
          // runs. Only the exact tag layout/activity_ap_config_0 passes; a tag without the _0
          // suffix, or with different letter case, falls through to the throw.
          if ("layout/activity_ap_config_0".equals(tag)) {
            // Each call constructs a new binding from the given component and view; nothing is
            // cached here.
            return new ActivityApConfigBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, reports a layout that is known but whose
          // root view carries a different tag. The message includes the received tag through
          // string concatenation.
          throw new IllegalArgumentException("The tag for activity_ap_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUEDEBUG: {
          if ("layout/activity_blue_debug_0".equals(tag)) {
            return new ActivityBlueDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUEFUNCTION: {
          if ("layout/activity_blue_function_0".equals(tag)) {
            return new ActivityBlueFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_function is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUEPRODUCE: {
          if ("layout/activity_blue_produce_0".equals(tag)) {
            return new ActivityBlueProduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_produce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHLIST: {
          if ("layout/activity_blue_tooth_list_0".equals(tag)) {
            return new ActivityBlueToothListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_tooth_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHSETTING: {
          if ("layout/activity_blue_tooth_setting_0".equals(tag)) {
            return new ActivityBlueToothSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_tooth_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTHTEST: {
          if ("layout/activity_blue_tooth_test_0".equals(tag)) {
            return new ActivityBlueToothTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blue_tooth_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBW226LESETTING: {
          if ("layout/activity_bw226_le_setting_0".equals(tag)) {
            return new ActivityBw226LeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bw226_le_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBW226SETTING: {
          if ("layout/activity_bw226_setting_0".equals(tag)) {
            return new ActivityBw226SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bw226_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCPCLPARAMETER: {
          if ("layout/activity_cpcl_parameter_0".equals(tag)) {
            return new ActivityCpclParameterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cpcl_parameter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILE: {
          if ("layout/activity_file_0".equals(tag)) {
            return new ActivityFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRMWARE: {
          if ("layout/activity_firmware_0".equals(tag)) {
            return new ActivityFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOURINCHLABEL: {
          if ("layout/activity_four_inch_label_0".equals(tag)) {
            return new ActivityFourInchLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_four_inch_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOURINCHZPL: {
          if ("layout/activity_four_inch_zpl_0".equals(tag)) {
            return new ActivityFourInchZplBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_four_inch_zpl is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHFDEVICES: {
          if ("layout/activity_hf_devices_0".equals(tag)) {
            return new ActivityHfDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hf_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHFSETTING: {
          if ("layout/activity_hf_setting_0".equals(tag)) {
            return new ActivityHfSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hf_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHFWIFIDEVICES: {
          if ("layout/activity_hfwifi_devices_0".equals(tag)) {
            return new ActivityHfwifiDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hfwifi_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHFWIFISETTING: {
          if ("layout/activity_hfwifi_setting_0".equals(tag)) {
            return new ActivityHfwifiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hfwifi_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIPSETTING: {
          if ("layout/activity_ip_setting_0".equals(tag)) {
            return new ActivityIpSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ip_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEBLUETOOTHLIST: {
          if ("layout/activity_le_blue_tooth_list_0".equals(tag)) {
            return new ActivityLeBlueToothListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_le_blue_tooth_list is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_main maps to 21 in the table above, so this case is chosen.
        // The view must be tagged layout/activity_main_0 to get an ActivityMainBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENU: {
          if ("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGELIST: {
          if ("layout/activity_page_list_0".equals(tag)) {
            return new ActivityPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRESSURE: {
          if ("layout/activity_pressure_0".equals(tag)) {
            return new ActivityPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTMODEL: {
          if ("layout/activity_product_model_0".equals(tag)) {
            return new ActivityProductModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRAILWAY: {
          if ("layout/activity_railway_0".equals(tag)) {
            return new ActivityRailwayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_railway is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIPTPARAMETER: {
          if ("layout/activity_receipt_parameter_0".equals(tag)) {
            return new ActivityReceiptParameterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt_parameter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREEINCHLABEL: {
          if ("layout/activity_three_inch_label_0".equals(tag)) {
            return new ActivityThreeInchLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_three_inch_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTWOINCHLABEL: {
          if ("layout/activity_two_inch_label_0".equals(tag)) {
            return new ActivityTwoInchLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_two_inch_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSBLIST: {
          if ("layout/activity_usb_list_0".equals(tag)) {
            return new ActivityUsbListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_usb_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFIDEBUG: {
          if ("layout/activity_wifi_debug_0".equals(tag)) {
            return new ActivityWifiDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFILIST: {
          if ("layout/activity_wifi_list_0".equals(tag)) {
            return new ActivityWifiListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_list is invalid. Received: " + tag);
        }
        // The fragment cases from here on (local numbers 33 to 50) use the same
        // check-then-construct pattern as the activity cases above.
        case  LAYOUT_FRAGMENT58RECEIPT: {
          if ("layout/fragment_58_receipt_0".equals(tag)) {
            return new Fragment58ReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_58_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT80RECEIPT: {
          if ("layout/fragment_80_receipt_0".equals(tag)) {
            return new Fragment80ReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_80_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIGDATA: {
          if ("layout/fragment_big_data_0".equals(tag)) {
            return new FragmentBigDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_big_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMAND: {
          if ("layout/fragment_command_0".equals(tag)) {
            return new FragmentCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_command is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUG: {
          if ("layout/fragment_debug_0".equals(tag)) {
            return new FragmentDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        }
        // The tag string here must match, character for character, the key for the same layout in
        // InnerLayoutIdLookup; otherwise getLayoutId and this check would disagree about the same
        // view.
        case  LAYOUT_FRAGMENTDICONNECT: {
          if ("layout/fragment_diconnect_0".equals(tag)) {
            return new FragmentDiconnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diconnect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDIT: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new FragmentEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERALSSETTING: {
          if ("layout/fragment_generals_setting_0".equals(tag)) {
            return new FragmentGeneralsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generals_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHANDHELD: {
          if ("layout/fragment_handheld_0".equals(tag)) {
            return new FragmentHandheldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handheld is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLABEL: {
          if ("layout/fragment_label_0".equals(tag)) {
            return new FragmentLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_label is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALFIRMWARE: {
          if ("layout/fragment_local_firmware_0".equals(tag)) {
            return new FragmentLocalFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINEFIRMWARE: {
          if ("layout/fragment_online_firmware_0".equals(tag)) {
            return new FragmentOnlineFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRINT: {
          if ("layout/fragment_print_0".equals(tag)) {
            return new FragmentPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_print is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRINTERSETTING: {
          if ("layout/fragment_printer_setting_0".equals(tag)) {
            return new FragmentPrinterSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_printer_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTSPL: {
          if ("layout/fragment_tspl_0".equals(tag)) {
            return new FragmentTsplBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tspl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFICOMMAND: {
          if ("layout/fragment_wifi_command_0".equals(tag)) {
            return new FragmentWifiCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_command is invalid. Received: " + tag);
        }
        // This is the last case, for local number 50; no default branch follows.
        case  LAYOUT_FRAGMENTWIFIEDIT: {
          if ("layout/fragment_wifi_edit_0".equals(tag)) {
            return new FragmentWifiEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_edit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the table (local number 0). Every positive local
    // number has a case that either returns or throws.
    return null;
  }

  /**
   * The variant for a binding that spans several root views. A null or empty array returns null at
   * once. For a known layout only views[0] is inspected, and a missing tag there throws. No switch
   * follows, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array check comes first so that views[0] below can never be out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant: 0 means the id is not one of this module's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other entries of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for known layouts whose first view has a tag alike.
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder: turns a root tag string such as
   * layout/activity_main_0 into the R.layout id for activity_main. A null tag and an unknown tag
   * both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call touches InnerLayoutIdLookup, so its HashMap is built then, through Java's
    // lazy class initialization, and not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer. It is mapped to 0 here instead of being unboxed, which
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding-variable id: 0 gives _all, 1 gives viewModel and 2 gives
   * viewmodel. Any other id gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the nested holder class and its array are initialized on first use.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; here that is a single new instance of the base
   * adapters library's DataBinderMapperImpl. Each call creates a new list and a new instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names keyed by id. As a nested class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // viewModel and viewmodel differ only in letter case, yet they are separate entries under
      // ids 1 and 2. A caller comparing names must therefore compare them case-exactly.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "viewmodel");
    }
  }

  /**
   * Holds the tag-to-layout table used only by getLayoutId. Its 50 keys are the same strings that
   * the switch in getDataBinder compares tags against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(50) rounds the table up to 64 buckets with a resize threshold of 48 at the default
     * load factor. The 49th put therefore causes one resize to 128 buckets, a one-time copy during
     * initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key is layout/ followed by the resource name and _0, and each value is the matching
      // R.layout id; for example, layout/activity_ap_config_0 maps to R.layout.activity_ap_config.
      // A repeated key would silently replace the earlier value.
      sKeys.put("layout/activity_ap_config_0", com.printer.printertools.R.layout.activity_ap_config);
      sKeys.put("layout/activity_blue_debug_0", com.printer.printertools.R.layout.activity_blue_debug);
      sKeys.put("layout/activity_blue_function_0", com.printer.printertools.R.layout.activity_blue_function);
      sKeys.put("layout/activity_blue_produce_0", com.printer.printertools.R.layout.activity_blue_produce);
      sKeys.put("layout/activity_blue_tooth_list_0", com.printer.printertools.R.layout.activity_blue_tooth_list);
      sKeys.put("layout/activity_blue_tooth_setting_0", com.printer.printertools.R.layout.activity_blue_tooth_setting);
      sKeys.put("layout/activity_blue_tooth_test_0", com.printer.printertools.R.layout.activity_blue_tooth_test);
      sKeys.put("layout/activity_bw226_le_setting_0", com.printer.printertools.R.layout.activity_bw226_le_setting);
      sKeys.put("layout/activity_bw226_setting_0", com.printer.printertools.R.layout.activity_bw226_setting);
      sKeys.put("layout/activity_cpcl_parameter_0", com.printer.printertools.R.layout.activity_cpcl_parameter);
      sKeys.put("layout/activity_file_0", com.printer.printertools.R.layout.activity_file);
      sKeys.put("layout/activity_firmware_0", com.printer.printertools.R.layout.activity_firmware);
      sKeys.put("layout/activity_four_inch_label_0", com.printer.printertools.R.layout.activity_four_inch_label);
      sKeys.put("layout/activity_four_inch_zpl_0", com.printer.printertools.R.layout.activity_four_inch_zpl);
      sKeys.put("layout/activity_hf_devices_0", com.printer.printertools.R.layout.activity_hf_devices);
      sKeys.put("layout/activity_hf_setting_0", com.printer.printertools.R.layout.activity_hf_setting);
      sKeys.put("layout/activity_hfwifi_devices_0", com.printer.printertools.R.layout.activity_hfwifi_devices);
      sKeys.put("layout/activity_hfwifi_setting_0", com.printer.printertools.R.layout.activity_hfwifi_setting);
      sKeys.put("layout/activity_ip_setting_0", com.printer.printertools.R.layout.activity_ip_setting);
      sKeys.put("layout/activity_le_blue_tooth_list_0", com.printer.printertools.R.layout.activity_le_blue_tooth_list);
      sKeys.put("layout/activity_main_0", com.printer.printertools.R.layout.activity_main);
      sKeys.put("layout/activity_menu_0", com.printer.printertools.R.layout.activity_menu);
      sKeys.put("layout/activity_page_list_0", com.printer.printertools.R.layout.activity_page_list);
      sKeys.put("layout/activity_pressure_0", com.printer.printertools.R.layout.activity_pressure);
      sKeys.put("layout/activity_product_model_0", com.printer.printertools.R.layout.activity_product_model);
      sKeys.put("layout/activity_railway_0", com.printer.printertools.R.layout.activity_railway);
      sKeys.put("layout/activity_receipt_parameter_0", com.printer.printertools.R.layout.activity_receipt_parameter);
      sKeys.put("layout/activity_three_inch_label_0", com.printer.printertools.R.layout.activity_three_inch_label);
      sKeys.put("layout/activity_two_inch_label_0", com.printer.printertools.R.layout.activity_two_inch_label);
      sKeys.put("layout/activity_usb_list_0", com.printer.printertools.R.layout.activity_usb_list);
      sKeys.put("layout/activity_wifi_debug_0", com.printer.printertools.R.layout.activity_wifi_debug);
      sKeys.put("layout/activity_wifi_list_0", com.printer.printertools.R.layout.activity_wifi_list);
      // The fragment tags follow the same naming pattern as the activity tags above.
      sKeys.put("layout/fragment_58_receipt_0", com.printer.printertools.R.layout.fragment_58_receipt);
      sKeys.put("layout/fragment_80_receipt_0", com.printer.printertools.R.layout.fragment_80_receipt);
      sKeys.put("layout/fragment_big_data_0", com.printer.printertools.R.layout.fragment_big_data);
      sKeys.put("layout/fragment_command_0", com.printer.printertools.R.layout.fragment_command);
      sKeys.put("layout/fragment_debug_0", com.printer.printertools.R.layout.fragment_debug);
      sKeys.put("layout/fragment_diconnect_0", com.printer.printertools.R.layout.fragment_diconnect);
      sKeys.put("layout/fragment_edit_0", com.printer.printertools.R.layout.fragment_edit);
      sKeys.put("layout/fragment_generals_setting_0", com.printer.printertools.R.layout.fragment_generals_setting);
      sKeys.put("layout/fragment_handheld_0", com.printer.printertools.R.layout.fragment_handheld);
      sKeys.put("layout/fragment_label_0", com.printer.printertools.R.layout.fragment_label);
      sKeys.put("layout/fragment_local_firmware_0", com.printer.printertools.R.layout.fragment_local_firmware);
      sKeys.put("layout/fragment_online_firmware_0", com.printer.printertools.R.layout.fragment_online_firmware);
      sKeys.put("layout/fragment_print_0", com.printer.printertools.R.layout.fragment_print);
      sKeys.put("layout/fragment_printer_setting_0", com.printer.printertools.R.layout.fragment_printer_setting);
      sKeys.put("layout/fragment_setting_0", com.printer.printertools.R.layout.fragment_setting);
      sKeys.put("layout/fragment_tspl_0", com.printer.printertools.R.layout.fragment_tspl);
      sKeys.put("layout/fragment_wifi_command_0", com.printer.printertools.R.layout.fragment_wifi_command);
      // This is the last of fifty entries. The count must match the switch cases and
      // INTERNAL_LAYOUT_ID_LOOKUP for the three structures to stay in step.
      sKeys.put("layout/fragment_wifi_edit_0", com.printer.printertools.R.layout.fragment_wifi_edit);
    }
  }
}
