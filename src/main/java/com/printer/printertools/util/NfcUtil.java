/*
 * Builds and parses Bluetooth out-of-band pairing data carried in NFC NDEF records, and maps an
 * NFC tag UID to a manufacturer name through a static byte-keyed table. genSppRecord and
 * genBleRecord each pack a colon-separated MAC address and an ASCII device name into a single
 * MIME-typed NdefRecord. decodeSppInfo, decodeBleInfo and decodeBlueToothInfo read the same
 * layouts back into BluetoothInfo objects, using type 1 for the classic layout and type 2 for the
 * LE layout. The decoders walk the name area with splitPayloadBlock, which cuts length-prefixed
 * blocks. MAC octets are written last-first and read back from index 7 down to 2, so a round trip
 * restores the original order.
 */
package com.printer.printertools.util;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.util.Log;

import com.printer.printertools.bean.BluetoothInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NfcUtil {

    /**
     * Returned for a null UID, for a UID that is neither 7 nor 8 bytes long, and when the lookup
     * throws.
     */
    private static final String MNF_UNKNOWN = "Unknown Manufacture";
    /**
     * Keys are boxed signed bytes, so a lookup must pass a byte. get(0x90) with an int would box
     * to Integer and miss. The (byte) 0x90 key is stored as -112 and matches a byte read straight
     * from the UID array.
     */
    private static final Map<Byte, String> ManufacturerName = new HashMap<>();

    static {
        ManufacturerName.put((byte) 1, "Motorola");
        ManufacturerName.put((byte) 2, "STMicroelectronics SA ");
        ManufacturerName.put((byte) 3, "Hitachi, Ltd");
        ManufacturerName.put((byte) 4, "NXP Semiconductors");
        ManufacturerName.put((byte) 5, "Infineon Technologies AG ");
        ManufacturerName.put((byte) 6, "Cylink");
        ManufacturerName.put((byte) 7, "Texas Instrument");
        ManufacturerName.put((byte) 8, "");
        ManufacturerName.put((byte) 9, "Matsushita Electronics Corporation, Semiconductor Company");
        ManufacturerName.put((byte) 10, "");
        ManufacturerName.put((byte) 11, "Oki Electric Industry Co. Ltd");
        ManufacturerName.put((byte) 12, "Toshiba Corp");
        ManufacturerName.put((byte) 13, "Mitsubishi Electric Corp");
        ManufacturerName.put((byte) 14, "Samsung Electronics Co. Ltd");
        ManufacturerName.put((byte) 15, "Hynix");
        ManufacturerName.put((byte) 16, "LG-Semiconductors Co. Ltd");
        ManufacturerName.put((byte) 17, "Emosyn-EM Microelectronics");
        ManufacturerName.put((byte) 18, "INSIDE Technology");
        ManufacturerName.put((byte) 19, "ORGA Kartensysteme GmbH");
        ManufacturerName.put((byte) 20, "SHARP Corporation");
        ManufacturerName.put((byte) 21, "ATMEL");
        ManufacturerName.put((byte) 22, "EM Microelectronic-Marin SA");
        ManufacturerName.put((byte) 23, "SMARTRAC TECHNOLOGY GmbH ");
        ManufacturerName.put((byte) 24, "");
        ManufacturerName.put((byte) 25, "XICOR, Inc");
        ManufacturerName.put((byte) 26, "Sony Corporation");
        ManufacturerName.put((byte) 27, "Malaysia Microelectronic Solutions Sdn. Bhd");
        ManufacturerName.put((byte) 28, "Emosyn");
        ManufacturerName.put((byte) 29, "Shanghai Fudan Microelectronics Co. Ltd");
        ManufacturerName.put((byte) 30, "Magellan Technology Pty Limited");
        ManufacturerName.put((byte) 31, "Melexis NV BO");
        ManufacturerName.put((byte) 32, "Renesas Technology Corp");
        ManufacturerName.put((byte) 33, "TAGSYS");
        ManufacturerName.put((byte) 34, "Transcore");
        ManufacturerName.put((byte) 35, "Shanghai belling corp., ltd");
        ManufacturerName.put((byte) 36, "Masktech Germany Gmbh");
        ManufacturerName.put((byte) 37, "Innovision Research and Technology Plc");
        ManufacturerName.put((byte) 38, "Hitachi ULSI Systems Co., Ltd");
        ManufacturerName.put((byte) 39, "Yubico AB ");
        ManufacturerName.put((byte) 40, "Ricoh");
        ManufacturerName.put((byte) 41, "");
        ManufacturerName.put((byte) 42, "Unicore Microsystems, LLC");
        ManufacturerName.put((byte) 43, "Dallas Semiconductor/Maxim");
        ManufacturerName.put((byte) 44, "Impinj, Inc");
        ManufacturerName.put((byte) 45, "RightPlug Alliance");
        ManufacturerName.put((byte) 46, "Broadcom Corporation");
        ManufacturerName.put((byte) 47, "MStar Semiconductor, Inc");
        ManufacturerName.put((byte) 48, "BeeDar Technology Inc");
        ManufacturerName.put((byte) 49, "");
        ManufacturerName.put((byte) 50, "Schweizer Electronic AG ");
        ManufacturerName.put((byte) 51, "AMIC Technology Corp");
        ManufacturerName.put((byte) 52, "Mikron JSC");
        ManufacturerName.put((byte) 53, "Fraunhofer Institute for Photonic Microsystems");
        ManufacturerName.put((byte) 54, "IDS Microchip AG");
        ManufacturerName.put((byte) 55, "Kovio");
        ManufacturerName.put((byte) 56, "HMT Microelectronic Ltd");
        ManufacturerName.put((byte) 57, "Silicon Craft Technology");
        ManufacturerName.put((byte) 58, "Advanced Film Device Inc");
        ManufacturerName.put((byte) 59, "Nitecrest Ltd");
        ManufacturerName.put((byte) 60, "Verayo Inc");
        ManufacturerName.put((byte) 61, "HID Global");
        ManufacturerName.put((byte) 62, "Productivity Engineering Gmbh");
        ManufacturerName.put((byte) 63, "Austriamicrosystems AG (reserved)");
        ManufacturerName.put((byte) 64, "Gemalto SA");
        ManufacturerName.put((byte) 65, "Renesas Electronics Corporation");
        ManufacturerName.put((byte) 66, "3Alogics Inc");
        ManufacturerName.put((byte) 67, "Top TroniQ Asia Limited");
        ManufacturerName.put((byte) 68, "Gentag Inc (USA)");
        ManufacturerName.put((byte) 69, "Invengo Information Technology Co.Ltd ");
        ManufacturerName.put((byte) 70, "Guangzhou Sysur Microelectronics, Inc");
        ManufacturerName.put((byte) 71, "CEITEC S.A");
        ManufacturerName.put((byte) 72, "Shanghai Quanray Electronics Co. Ltd");
        ManufacturerName.put((byte) 73, "MediaTek Inc");
        ManufacturerName.put((byte) 74, "Angstrem PJSC");
        ManufacturerName.put((byte) 75, "Celisic Semiconductor (Hong Kong) Limited");
        ManufacturerName.put((byte) 76, "LEGIC Identsystems AG");
        ManufacturerName.put((byte) 77, "Balluff GmbH");
        ManufacturerName.put((byte) 78, "Oberthur Technologies ");
        ManufacturerName.put((byte) 79, "Silterra Malaysia Sdn. Bhd");
        ManufacturerName.put((byte) 80, "DELTA Danish Electronics, Light & Acoustics ");
        ManufacturerName.put((byte) 81, "Giesecke & Devrient GmbH");
        ManufacturerName.put((byte) 82, "Shenzhen China Vision Microelectronics Co., Ltd");
        ManufacturerName.put((byte) 83, "Shanghai Feiju Microelectronics Co. Ltd");
        ManufacturerName.put((byte) 84, "Intel Corporation");
        ManufacturerName.put((byte) 85, "Microsensys GmbH");
        ManufacturerName.put((byte) 86, "Sonix Technology Co., Ltd");
        ManufacturerName.put((byte) 87, "Qualcomm Technologies Inc");
        ManufacturerName.put((byte) 88, "Realtek Semiconductor Corp");
        ManufacturerName.put((byte) 89, "Freevision Technologies Co. Ltd");
        ManufacturerName.put((byte) 90, "Giantec Semiconductor Inc");
        ManufacturerName.put((byte) 91, "JSC Angstrem-T");
        ManufacturerName.put((byte) 92, "STARCHIP");
        ManufacturerName.put((byte) 93, "SPIRTECH");
        ManufacturerName.put((byte) 94, "GANTNER Electronic GmbH");
        ManufacturerName.put((byte) 95, "Nordic Semiconductor");
        ManufacturerName.put((byte) 96, "Verisiti Inc");
        ManufacturerName.put((byte) 97, "Wearlinks Technology Inc");
        ManufacturerName.put((byte) 98, "Userstar Information Systems Co., Ltd");
        ManufacturerName.put((byte) 99, "Pragmatic Printing Ltd");
        ManufacturerName.put((byte) 100, "Associado Laboratde Sistemas IntegrTecnolLSI-TEC");
        ManufacturerName.put((byte) 101, "Tendyron Corporation");
        ManufacturerName.put((byte) 102, "MUTO Smart Co., Ltd");
        ManufacturerName.put((byte) 103, "ON Semiconductor");
        ManufacturerName.put((byte) 104, "");
        ManufacturerName.put((byte) 105, "Huada Semiconductor Co., Ltd");
        ManufacturerName.put((byte) 106, "SEVENEY");
        ManufacturerName.put((byte) 107, "ISSM");
        ManufacturerName.put((byte) 108, "Wisesec Ltd");
        ManufacturerName.put((byte) 126, "Holtek");
        ManufacturerName.put((byte) 0x90, "Shanghai Fudan Microelectronics Co. Ltd");
    }

    /**
     * Picks one UID byte as the table key, depending on the UID length: uid[6] for eight bytes and
     * uid[0] for seven. A byte with no entry makes get return null, so the result can be null
     * rather than MNF_UNKNOWN. Any other length falls through to MNF_UNKNOWN.
     */
    public static String getManufacturerByUid(byte[] uid) {
        try {
            if (uid == null) {
                return MNF_UNKNOWN;
            }
            // 8-byte UID
            if (uid.length == 8) {
                // Copies the last three bytes, uid[5] to uid[7], for the comparisons below.
                byte[] uid_tmp = new byte[3];
                System.arraycopy(uid, uid.length - 3, uid_tmp, 0, 3);
                String manufacturer;
                if (Arrays.equals(uid_tmp, new byte[]{})) {
                    manufacturer = ManufacturerName.get((byte) 0x1D);
                } else if (Arrays.equals(uid_tmp, new byte[]{})) {
                    manufacturer = ManufacturerName.get((byte) 0x1D);
                } else if (Arrays.equals(uid_tmp, new byte[]{})) {
                    manufacturer = ManufacturerName.get((byte) 0x1D);
                } else {
                    // Example: uid[6] = 0x04 looks up key 4, and uid[6] = 0x90 looks up key -112,
                    // which is the (byte) 0x90 entry.
                    manufacturer = ManufacturerName.get(uid[6]);
                }

                return manufacturer;
            }
            // 7-byte UID
            if (uid.length == 7) {
                // A 7-byte UID is keyed by its first byte instead.
                return ManufacturerName.get(uid[0]);
            }
        } catch (Exception e) {
            // The exception is only printed; control then reaches the MNF_UNKNOWN return below.
            e.printStackTrace();
        }
        return MNF_UNKNOWN;
    }

    /**
     * Builds the classic OOB payload: a 2-byte little-endian total length, the six MAC octets
     * last-first, then one name block made of a length byte, type 0x09 and the ASCII name.
     * macAddress must split on ':' into at least six hex parts, or the indexing or parseInt
     * throws; only the first six parts are used. Example: "AA:BB:CC:DD:EE:FF" with name "P1" gives
     * 00 00 FF EE DD CC BB AA 03 09 'P' '1', a 12-byte payload whose first two bytes are then
     * patched to 0C 00.
     */
    public static List<NdefRecord> genSppRecord(String deviceName, String macAddress) {
        List<NdefRecord> list = new ArrayList<>();

        String[] Mac = macAddress.split(":");
        ByteBuffer bytebuffer = new ByteBuffer(1024);

        // Placeholders that are overwritten once the final payload length is known.
        byte[] lop_Length = {0x00, 0x00};
        byte[] bluetooth_mac_address = new byte[Mac.length];
        // The block length byte counts the type byte plus the name, hence the +1. It is cast to
        // byte, so a name of 255 or more characters wraps; 255 characters gives 0.
        byte[] Local_Name_Length = {(byte) (deviceName.length() + 1), (byte) 0x09};
        byte[] Local_Name = deviceName.getBytes(StandardCharsets.US_ASCII);

        bytebuffer.putByte(lop_Length[0]);
        bytebuffer.putByte(lop_Length[1]);

        // Writes Mac[5] first and Mac[0] last, so the payload holds the address in reverse octet
        // order. The decoders undo this by reading payload[7] down to payload[2].
        for (int i = 5; i >= 0; i--) {
            bluetooth_mac_address[i] = (byte) Integer.parseInt(Mac[i], 16);
            bytebuffer.putByte(bluetooth_mac_address[i]);

        }

        bytebuffer.putBytes(Local_Name_Length);
        bytebuffer.putBytes(Local_Name);

        byte[] data_Payload = bytebuffer.getBytes();

        // Low byte then high byte of the total length, which includes these two bytes themselves.
        // decodeSppInfo requires this value to equal the payload length. For 12 bytes: 12 % 256 =
        // 12 and 12 / 256 = 0.
        data_Payload[0] = (byte) (data_Payload.length % 256);
        data_Payload[1] = (byte) (data_Payload.length / 256);
        Log.i("ddd", bytesToString(data_Payload).toString());

        NdefRecord record1 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_HANDOVER_SELECT, null, new byte[]{0x13});

        NdefRecord record2 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, new byte[]{'c', 'r'}, null, new byte[]{0x01, 0x02});

        NdefRecord record3 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_ALTERNATIVE_CARRIER, null, new byte[]{});

        // The returned list holds only this MIME record, and its type is the constant the decoders
        // match.
        NdefRecord record4 = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, MIME_TYPE_BLUETOOTH_EP_OOB, new byte[]{0x30}, data_Payload);
        list.add(record4);

        return list;
    }

    /**
     * Builds the LE OOB payload, which has no overall length header. It starts with an address
     * block (08 1B, the six MAC octets last-first, then 0x01), followed by a name block (length,
     * 0x09, ASCII name). The 9-byte address block fits the length-8, type-0x1b, 9-byte check in
     * decodeBleInfo and the fixed name offset 9 in decodeBlueToothInfo. The same macAddress
     * precondition as in genSppRecord applies.
     */
    public static List<NdefRecord> genBleRecord(String deviceName, String macAddress) {
        List<NdefRecord> list = new ArrayList<>();

        String[] mac = macAddress.split(":");
        ByteBuffer bytebuffer = new ByteBuffer(1024);
        byte[] lop_Length = {0x08};
        byte[] bluetooth_mac_address = new byte[mac.length];
        byte[] Local_Name_Length = {(byte) (deviceName.length() + 1), 0x09};
        byte[] Local_Name = deviceName.getBytes(StandardCharsets.US_ASCII);
        byte[] mac_adrress={0x08,0x1b};
        bytebuffer.putByte(lop_Length[0]);
        bytebuffer.putByte(mac_adrress[1]);

        for (int i = 5; i >= 0; i--) {
            bluetooth_mac_address[i] = (byte) Integer.parseInt(mac[i], 16);
            bytebuffer.putByte(bluetooth_mac_address[i]);
        }
        // Fills the last of the eight bytes counted by the 0x08 length, so splitPayloadBlock cuts
        // the address block at exactly 9 bytes.
        bytebuffer.putByte((byte) 0x1);
        bytebuffer.putBytes(Local_Name_Length);
        bytebuffer.putBytes(Local_Name);
        byte[] data_Payload = bytebuffer.getBytes();

        NdefRecord record1 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_HANDOVER_SELECT, null,
                new byte[]{0x13, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0});
        NdefRecord record3 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_ALTERNATIVE_CARRIER, null, new byte[]{});

        // As in genSppRecord, only this MIME record is returned.
        NdefRecord record4 = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, MIME_TYPE_BLUETOOTH_LE_OOB, new byte[]{0x30}, data_Payload);
        list.add(record4);
        return list;
    }

    /**
     * Both type strings are compared byte for byte with Arrays.equals in every decoder, so
     * generated and parsed record types must match exactly, including case.
     */
    private static final byte[] MIME_TYPE_BLUETOOTH_EP_OOB = "application/vnd.bluetooth.ep.oob".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] MIME_TYPE_BLUETOOTH_LE_OOB = "application/vnd.bluetooth.le.oob".getBytes(StandardCharsets.US_ASCII);

    /**
     * Cuts a run of length-prefixed blocks: each block is its unsigned first byte L plus the L
     * bytes after it, returned with the length byte included. A zero length yields a one-byte
     * block, which the decoders skip. If the last length runs past the end, copyOfRange pads that
     * block with zeros and the loop ends. Example: {3, 9, 'P', '1', 0} gives {3, 9, 'P', '1'} and
     * {0}. An empty array gives an empty list.
     */
    public static List<byte[]> splitPayloadBlock(byte[] payload) {
        List<byte[]> result = new ArrayList<>();
        int tmpL = 0;
        while (tmpL < payload.length) {
            // The & 0xFF reads the length as 0..255, so a length byte above 127 is not negative
            // and the index always advances by at least one.
            int blockLength = (payload[tmpL] & 0xFF) + 1;
            byte[] dataByte = Arrays.copyOfRange(payload, tmpL, tmpL + blockLength);
            result.add(dataByte);
            tmpL += blockLength;
        }
        return result;
    }

    /**
     * Decodes both layouts from one message: classic records become type 1 and LE records type 2,
     * each read at fixed offsets. Records of any other type are ignored. A null message or one
     * with no records gives an empty list. A record is added only when both a name and an address
     * were found.
     */
    public static ArrayList<BluetoothInfo> decodeBlueToothInfo(NdefMessage message) {
        ArrayList<BluetoothInfo> infos = new ArrayList<>();
        if (message == null) {
            return infos;
        }
        NdefRecord[] records = message.getRecords();
        if (records == null || records.length <= 0) {
            return infos;
        }
        for (NdefRecord record : records) {
            // Matches on both TNF and the exact type bytes; a record with the right type string
            // but another TNF is skipped.
            if (record.getTnf() == NdefRecord.TNF_MIME_MEDIA &&
                    Arrays.equals(record.getType(), MIME_TYPE_BLUETOOTH_EP_OOB)) {
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                byte[] payload = record.getPayload();

                //Check for OOB Data Length
                if (payload.length > 8 && payload[0] + payload[1] * 256 == payload.length) {
                    //Valid Data Length
                    StringBuilder address = new StringBuilder();

                    // Checking for Bluetooth MAC Address
                    for (int x = 7; x > 1; x--) {
                        // MAC bytes as two hex digits, as decodeSppInfo and decodeBleInfo write them
                        address.append(String.format("%02X", payload[x]));
                        address.append(":");
                    }
                    //Here, our output will be Bluetooth Module MAC ID.
                    address.deleteCharAt(address.length() - 1);
                    // Type 1 marks a classic record; the LE branch below sets 2.
                    bluetoothInfo.setType(1);
                    bluetoothInfo.setAddress(address.toString());
                    // Checking for Bluetooth Module Name (Local Name)
                    for (byte[] dataBlock : splitPayloadBlock(Arrays.copyOfRange(payload, 8, payload.length))) {
                        // Blocks shorter than two bytes have no type byte to test.
                        if (dataBlock.length < 2) {
                            continue;
                        }
                        // 0x09 or 0x08 marks a name block. The first one found wins, and its bytes
                        // after the length and type are decoded with the platform default charset.
                        if (dataBlock[1] == 0x09 || dataBlock[1] == 0x08) {
                            bluetoothInfo.setName(new String(Arrays.copyOfRange(dataBlock, 2, dataBlock.length)));
                            break;
                        }
                    }
                } else {
                    //In-Valid Data Length
                    Log.i("NfcBluetoothTool", "Bluetooth OOB Data Length invalid");
                }
                // A record with a bad length or no name block is dropped here rather than added
                // half-filled.
                if (bluetoothInfo.getName() != null && bluetoothInfo.getAddress() != null) {
                    infos.add(bluetoothInfo);
                }
            } else if (record.getTnf() == NdefRecord.TNF_MIME_MEDIA &&
                    Arrays.equals(record.getType(), MIME_TYPE_BLUETOOTH_LE_OOB)) {
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                byte[] payload = record.getPayload();

                // The LE payload has no length field: it starts with the address block that
                // genBleRecord writes (length 8, type 0x1b, six MAC bytes, address type)
                if (payload.length >= 9) {
                    //Valid Data Length
                    StringBuilder address = new StringBuilder();

                    // Checking for Bluetooth MAC Address
                    for (int x = 7; x > 1; x--) {
                        // MAC bytes as two hex digits, as decodeSppInfo and decodeBleInfo write them
                        address.append(String.format("%02X", payload[x]));
                        address.append(":");
                    }
                    //Here, our output will be Bluetooth Module MAC ID.
                    address.deleteCharAt(address.length() - 1);
                    // The address is read at the same offsets 2..7 as in the classic layout,
                    // because genBleRecord puts the address block first.
                    bluetoothInfo.setType(2);
                    bluetoothInfo.setAddress(address.toString());
                    // Checking for Bluetooth Module Name (Local Name)
                    for (byte[] dataBlock : splitPayloadBlock(Arrays.copyOfRange(payload, 9, payload.length))) {
                        if (dataBlock.length < 2) {
                            continue;
                        }
                        if (dataBlock[1] == 0x09 || dataBlock[1] == 0x08) {
                            bluetoothInfo.setName(new String(Arrays.copyOfRange(dataBlock, 2, dataBlock.length)));
                            break;
                        }
                    }
                } else {
                    //In-Valid Data Length
                    Log.i("NfcBluetoothTool", "Bluetooth OOB Data Length invalid");
                }
                if (bluetoothInfo.getName() != null && bluetoothInfo.getAddress() != null) {
                    infos.add(bluetoothInfo);
                }
            }
        }

        return infos;
    }

    /**
     * Reads only classic OOB records. A payload is valid when it is longer than 8 bytes and its
     * first two bytes, read low then high, equal its length. The MAC is then payload[7] down to
     * payload[2] as uppercase hex pairs, and the name is the first 0x09 or 0x08 block after offset
     * 8. Example: 0C 00 FF EE DD CC BB AA 03 09 'P' '1' decodes to address AA:BB:CC:DD:EE:FF and
     * name P1.
     */
    public static List<BluetoothInfo> decodeSppInfo(NdefMessage message) {
        List<BluetoothInfo> infos = new ArrayList<>();
        // A null message or one with no records gives an empty list, never null.
        if (message == null) return infos;
        NdefRecord[] records = message.getRecords();
        if (records == null || records.length <= 0) return infos;
        for (NdefRecord record : records) {
            if (record.getTnf() == NdefRecord.TNF_MIME_MEDIA &&
                    Arrays.equals(record.getType(), MIME_TYPE_BLUETOOTH_EP_OOB)) {
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                byte[] payload = record.getPayload();

                //Check for OOB Data Length
                if (payload.length > 8 && payload[0] + payload[1] * 256 == payload.length) {
                    //Valid Data Length
                    StringBuilder address = new StringBuilder();

                    // Checking for Bluetooth MAC Address
                    for (int x = 7; x > 1; x--) {
                        // MAC bytes as two hex digits, as MainActivity formats the tag id ("%02X")
                        address.append(String.format("%02X", payload[x]));
                        address.append(":");
                    }
                    //Here, our output will be Bluetooth Module MAC ID.
                    address.deleteCharAt(address.length() - 1);
                    bluetoothInfo.setAddress(address.toString());
                    bluetoothInfo.setType(1);
                    // Checking for Bluetooth Module Name (Local Name)
                    for (byte[] dataBlock : splitPayloadBlock(Arrays.copyOfRange(payload, 8, payload.length))) {
                        if (dataBlock.length < 2) {
                            continue;
                        }
                        // The break keeps the first name block and ignores any later ones.
                        if (dataBlock[1] == 0x09 || dataBlock[1] == 0x08) {
                            bluetoothInfo.setName(new String(Arrays.copyOfRange(dataBlock, 2, dataBlock.length)));
                            break;
                        }
                    }
                } else {
                    //In-Valid Data Length
                    Log.i("NfcBluetoothTool", "Bluetooth OOB Data Length invalid");
                }
                if (bluetoothInfo.getName() != null && bluetoothInfo.getAddress() != null) {
                    infos.add(bluetoothInfo);
                }
            }
        }

        return infos;
    }

    /**
     * Reads only LE OOB records and does not assume fixed offsets. It splits the whole payload
     * into blocks, takes the address from any block that is exactly 08 1B plus seven bytes, and
     * takes the name from any 0x09 or 0x08 block. There is no break, so when several blocks match,
     * the last of each kind wins. Example: 08 1B FF EE DD CC BB AA 01 03 09 'P' '1' gives
     * AA:BB:CC:DD:EE:FF and P1.
     */
    public static List<BluetoothInfo> decodeBleInfo(NdefMessage message) {
        List<BluetoothInfo> infos = new ArrayList<>();
        if (message == null) return infos;
        NdefRecord[] records = message.getRecords();
        if (records == null || records.length <= 0) return infos;
        for (NdefRecord record : records) {
            if (record.getTnf() == NdefRecord.TNF_MIME_MEDIA &&
                    Arrays.equals(record.getType(), MIME_TYPE_BLUETOOTH_LE_OOB)) {
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                byte[] payload = record.getPayload();
                // Payloads under 9 bytes cannot hold the address block, so they are only logged.
                if (payload.length >= 9) {

                    // Checking for Bluetooth name and MAC Address blocks
                    for (byte[] dataBlock : splitPayloadBlock(payload)) {
                        if (dataBlock.length < 2) {
                            continue;
                        }
                        if (dataBlock[1] == 0x09 || dataBlock[1] == 0x08) {
                            // Each later name block overwrites the name set by an earlier one.
                            bluetoothInfo.setName(new String(Arrays.copyOfRange(dataBlock, 2, dataBlock.length)));
                        } else if (dataBlock[1] == 0x1b && dataBlock[0] == 0x08 && dataBlock.length == 9) {
                            //address
                            StringBuilder address = new StringBuilder();
                            // Reading dataBlock[7] down to dataBlock[2] restores the order
                            // genBleRecord reversed. dataBlock[8], the trailing byte, is not part
                            // of the address.
                            for (int x = 7; x > 1; x--) {
                                // MAC bytes as two hex digits, as MainActivity formats the tag id ("%02X")
                                address.append(String.format("%02X", dataBlock[x]));
                                address.append(":");
                            }
                            //Here, our output will be Bluetooth Module MAC ID.
                            address.deleteCharAt(address.length() - 1);
                            bluetoothInfo.setAddress(address.toString());
                            bluetoothInfo.setType(2);
                        }
                    }
                } else {
                    //In-Valid Data Length
                    Log.i("NfcBluetoothTool", "Bluetooth OOB Data Length invalid");
                }
                if (bluetoothInfo.getName() != null && bluetoothInfo.getAddress() != null) {
                    infos.add(bluetoothInfo);
                }
            }
        }

        return infos;
    }


    private static StringBuilder bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte d : data) {
            sb.append(String.format("", d));
        }
        return sb;
    }
}
