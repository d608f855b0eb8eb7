/*
 * Turns a RequestModel into a ResponseVo holding a v55 ProtocolBody, and moves a ResponseVo's body
 * to and from the binary bytes of a ProtocolMessage. convert runs toResponseVo, which calls the
 * build helpers in a fixed order; each helper reads one part of the model and fills one section of
 * the body (GPS, cells, WiFi, Bluetooth, additional data, sensor, base). encode serializes the
 * body through a ProtocolWriter and compresses it when the header asks for it, and decode reverses
 * those steps. Failures are not thrown to the caller: the returned object carries a ProtocolError
 * instead. The helpers are static and keep no shared state, and one codec instance is handed out
 * through InstanceHolder.
 */
package com.autonavi.aps.protocol.aps.impl.v55.encoder;

import com.autonavi.aps.protocol.aps.common.codec.ProtocolCodec;
import com.autonavi.aps.protocol.aps.common.codec.ProtocolRequest;
import com.autonavi.aps.protocol.aps.common.codec.ProtocolResponse;
import com.autonavi.aps.protocol.aps.common.constant.ProtocolConstants;
import com.autonavi.aps.protocol.aps.common.enums.ProtocolError;
import com.autonavi.aps.protocol.aps.common.util.ProtocolCompressor;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.AdditionalInfo;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.BaseInfo;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.BluetoothItem;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.CellItem;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.ContextItem;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.GpsInfo;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.SensorInfo;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolBody.WifiItem;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolReader;
import com.autonavi.aps.protocol.aps.impl.v55.proto.ProtocolWriter;
import com.autonavi.aps.protocol.aps.impl.v55.vo.ResponseVo;
import com.autonavi.aps.protocol.aps.request.model.input.RequestModel;
import com.autonavi.aps.protocol.aps.request.model.output.ResponseModel;
import com.autonavi.aps.protocol.aps.request.model.fields.ApField;
import com.autonavi.aps.protocol.aps.request.model.fields.sensor.SensorField;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.BluetoothField;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellLegacyField;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellField;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellRecord;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellTypeD;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellTypeE;
import com.autonavi.aps.protocol.aps.request.model.fields.context.ContextField;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.WifiField;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.WifiListField;
import com.autonavi.aps.protocol.aps.request.model.message.ProtocolMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import static com.autonavi.aps.protocol.aps.common.util.ProtocolUtils.encodeString;
import static com.autonavi.aps.protocol.aps.common.util.ProtocolUtils.isValidString;
import static com.autonavi.aps.protocol.aps.common.util.ProtocolUtils.packFlag;
import static com.autonavi.aps.protocol.aps.common.util.ProtocolUtils.packFlags;

/**
 * Converts between request models, v55 bodies and protocol messages.
 *
 */
public final class ProtocolCodecV55 extends ProtocolCodec {

    /**
     * Returns the single instance held by InstanceHolder, which is created the first time that
     * holder class is initialized.
     */
    public static ProtocolCodecV55 getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The request must be a ResponseVo. The cast sits outside encodeMessage's try block, so any
     * other ProtocolRequest type raises a ClassCastException to the caller instead of an error
     * code.
     */
    @Override
    public final ProtocolResponse encode(final ProtocolRequest request) {
        return encodeMessage((ResponseVo) request);
    }

    /**
     * The response must be a ProtocolMessage. As in encode, a wrong type fails at the cast before
     * any error handling runs.
     */
    @Override
    public final ProtocolRequest decode(final ProtocolResponse response) {
        return decodeMessage((ProtocolMessage) response);
    }

    /**
     * The ResponseVo built here is returned as a ResponseModel, so convert and encode can be
     * chained: convert, then encode the result.
     */
    @Override
    public final ResponseModel convert(final RequestModel request) {
        return toResponseVo(request);
    }

    /**
     * Convert the request model to ResponseVo
     *
     * @param responseModel  Request model
     * @return ResponseVo
     */
    private static ResponseVo toResponseVo(final RequestModel responseModel) {
        // Created before the try block so that the error path still has an object to return, with
        // whatever header and info were already copied.
        ResponseVo requestV = new ResponseVo();

        // Any exception from the build helpers is caught here, for example a NullPointerException
        // when getMcc() returns null or an UnsupportedEncodingException from the Bluetooth names.
        // The result then carries REQ_ENC_ERROR and no body, because setBody is the last step.
        try {
            // header
            requestV.setHeader(responseModel.getHeader());

            // info
            requestV.setInfo(responseModel.getInfo());

            // body
            final ProtocolBody body = new ProtocolBody();
            // gps
            body.gpsInfo = buildGpsInfo(responseModel);
            // cell
            List<CellItem> cellList = buildCellList(responseModel);
            // Cell and WiFi items are appended to the body's existing lists rather than replacing
            // them. Cells keep the order serving, neighbor, legacy, then typed.
            body.cellItems.addAll(cellList);

            // wifi
            List<WifiItem> wifiList = buildWifiList(responseModel);
            body.wifiItems.addAll(wifiList);

            // bluetooth
            body.bluetoothItems = buildBluetoothList(responseModel);
            // cell data
            body.additionalInfo = buildCellData(responseModel);

            // sensor
            body.sensorInfo = buildSensorInfo(responseModel);

            // base
            body.baseInfo = buildBaseInfo(responseModel);
            // Raw bytes are attached only when the array is present and non-empty. A zero-length
            // array leaves body.rawData at its default.
            if (responseModel.getRawBody() != null) {
                if (responseModel.getRawBody().length != 0) {
                    body.rawData = responseModel.getRawBody(); // raw data
                }
            }

            requestV.setBody(body);
        } catch (Exception e) {
            requestV.setError(ProtocolError.REQ_ENC_ERROR);
            return requestV;
        }

        return requestV;
    }

    /**
     * GPS info
     *
     * @param requestModel Request model
     * @return GpsInfo
     */
    private static GpsInfo buildGpsInfo(final RequestModel requestModel) {
        // getMcc(), getMnc() and getNetworkId() are dereferenced without null checks. A missing
        // value throws, and toResponseVo turns that into REQ_ENC_ERROR.
        GpsInfo gpsInfo = new GpsInfo();

        // MCC
        gpsInfo.mcc = requestModel.getMcc().getValue();

        // MNC
        gpsInfo.mnc = requestModel.getMnc().getValue();

        // NID
        gpsInfo.networkId = requestModel.getNetworkId().getValue();

        // wireless type
        gpsInfo.radioType = requestModel.getRadioType();

        // The three flags are copied unchanged, with no validation or packing.
        gpsInfo.flagG = requestModel.getFlagG();

        gpsInfo.flagE = requestModel.getFlagE();

        // Next, longitude and latitude in degrees are scaled by 1e6 and rounded to int. For
        // example, 116.3974 becomes 116397400 and -33.8688 becomes -33868800. Altitude, bearing
        // and satellites are copied as they are.
        gpsInfo.flagP = requestModel.getFlagP();

        // longitude
        gpsInfo.longitude = (int) Math.round(requestModel.getLongitude() * 1e6);

        // latitude
        gpsInfo.latitude = (int) Math.round(requestModel.getLatitude() * 1e6);

        // altitude
        gpsInfo.altitude = requestModel.getAltitude();

        // bearing
        gpsInfo.bearing = requestModel.getBearing();

        // satellites
        gpsInfo.satellites = requestModel.getSatellites();

        // gps flag
        gpsInfo.gpsFlag = requestModel.getGpsFlag();

        // extra info
        if (requestModel.getExtraInfo() != null) {
            // Only the code of the extra info is stored. When it is absent, extraInfo keeps its
            // default.
            gpsInfo.extraInfo = requestModel.getExtraInfo().getCode();
        }

        // device key
        if (isValidString(requestModel.getDeviceKey())) {
            // The device key is copied only when isValidString accepts it. Otherwise the field
            // stays at its default.
            gpsInfo.deviceKey = requestModel.getDeviceKey();
        }

        // Always returns a non-null GpsInfo; fields whose source was skipped keep their defaults.
        return gpsInfo;
    }

    /**
     * Static base info
     *
     * @param requestModel  Request model
     * @return BaseInfo
     */
    private static BaseInfo buildBaseInfo(final RequestModel requestModel) {
        // appKey, appName and sdkVersion are copied with no checks, even when null. The
        // identifiers and MAC address below are gated by isValidString, and the timestamp is
        // copied unconditionally.
        BaseInfo baseInfo = new BaseInfo();

        // Key value of application layer
        baseInfo.appKey = requestModel.getAppKey();

        // Application name in application layer
        baseInfo.appName = requestModel.getAppName();

        // SDK version of application layer
        baseInfo.sdkVersion = requestModel.getSdkVersion();

        // Set IMEI
        if (isValidString(requestModel.getImei())) {
            baseInfo.imei = requestModel.getImei();
        }

        // Set IMSI
        if (isValidString(requestModel.getImsi())) {
            baseInfo.imsi = requestModel.getImsi();
        }

        // Network type
        if (requestModel.getNetworkType() != null) {
            // Stored as the string form of the model's network type, and only when one is present.
            baseInfo.networkType = requestModel.getNetworkType().toString();
        }

        // The five flags R to V are copied unchanged.
        baseInfo.flagR = requestModel.getFlagR();

        baseInfo.flagS = requestModel.getFlagS();

        baseInfo.flagT = requestModel.getFlagT();

        baseInfo.flagU = requestModel.getFlagU();

        baseInfo.flagV = requestModel.getFlagV();

        // Set mac address
        if (isValidString(requestModel.getMacAddress())) {
            // As with IMEI and IMSI, an address that fails isValidString leaves macAddress at its
            // default.
            baseInfo.macAddress = requestModel.getMacAddress();
        }
        // timestamp
        baseInfo.timestamp = requestModel.getTimestamp();

        return baseInfo;
    }

    /**
     * Sensor info
     *
     * @param requestModel  Request model
     * @return SensorInfo
     */
    private static SensorInfo buildSensorInfo(final RequestModel requestModel) {
        // Always returns a SensorInfo, even without sensor data. When the model has no
        // SensorField, its four members keep their defaults.
        SensorInfo sensorInfo = new SensorInfo();

        SensorField sensorField = requestModel.getSensorInfo();

        if (sensorField != null) {
            sensorInfo.type = sensorField.getType();
            sensorInfo.value = sensorField.getValue();
            sensorInfo.accuracy = sensorField.getAccuracy();
            sensorInfo.status = sensorField.getStatus();
        }

        return sensorInfo;
    }

    /**
     * Build wifi list
     *
     * @param requestModel  Request model
     * @return a list of WifiItem
     */
    private static List<WifiItem> buildWifiList(final RequestModel requestModel) {
        // Builds the WiFi list with the device's own WiFi first, when present, followed by the
        // scanned entries in their given order.
        List<WifiItem> itemList = new ArrayList<WifiItem>();

        // Process the information of device WiFi
        WifiField device = requestModel.getWifiInfo();

        if (device != null) {
            // getMac() is dereferenced without a check, so a device WiFi without a MAC throws. The
            // MAC value passes through encodeString before it is stored.
            WifiItem itemV = new WifiItem();

            // wifi MAC address
            itemV.mac = encodeString(device.getMac().getValue());

            // signal strength
            itemV.signalStrength = device.getSignalStrength();

            // wifi SSID
            String ssid = device.getSsid();

            // An SSID that fails isValidString is left out rather than stored as empty.
            if (isValidString(ssid)) {
                itemV.ssid = ssid;
            }

            // signal-to-noise ratio
            itemV.snr = device.getSnr();

            // The device entry gets packFlag(1) when connected and packFlag(0) otherwise. Unlike
            // scanned entries, it gets no channel.
            itemV.connectionFlag = packFlag(device.isConnected() ? (byte) 1 : (byte) 0);

            itemList.add(itemV);
        }
        // Process WiFi information around the device
        ArrayList<WifiListField.Entry> items = requestModel.getWifiItems();
        // A null or empty scan list adds nothing, so the result may hold only the device entry or
        // be empty.
        if (items != null && items.size() > 0) {
            for (WifiListField.Entry entry : items) {
                // Each scanned entry gets its channel copied and a connectionFlag of 0, whatever
                // its real state.
                WifiItem item = new WifiItem();

                // wifi MAC address
                item.mac = encodeString(entry.getMac().getValue());

                // signal strength
                item.signalStrength = entry.getSignalStrength();

                // wifi SSID
                String ssidItem = entry.getSsid();
                if (isValidString(ssidItem)) {
                    item.ssid = ssidItem;
                }

                // signal-to-noise ratio
                item.snr = entry.getSnr();

                // channel id
                item.channel = entry.getChannel();

                // connection flagging
                item.connectionFlag = 0;

                // Items are added in iteration order, so their position follows the model's list.
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Base station list
     *
     * @param requestModel  Request model
     * @return list of CellItem
     */
    private static List<CellItem> buildCellList(final RequestModel requestModel) {
        // Gathers cells from four sources in a fixed order: serving cell, neighbor cell, legacy
        // entries, then typed cells. Each source is skipped when null or empty.
        List<CellItem> itemList = new ArrayList<CellItem>();

        // 1. Current base station
        CellTypeD servingCell = requestModel.getServingCell();
        if (servingCell != null) {
            CellItem item = new CellItem();
            // The CellTypeD overload of fillCell is chosen at compile time from the declared type.
            // It stores cid unmapped and puts the station ids and coordinates into a CellExtra.
            fillCell(servingCell, item);

            // The serving and neighbor cells both pass their own type, then 0, then 1, to
            // packFlags.
            item.flags = packFlags(
                    servingCell.getType(),
                    (byte) 0,
                    (byte) 1);
            itemList.add(item);
        }

        // 2. Neighboring base station
        CellTypeE neighborCell = requestModel.getNeighborCell();
        if (neighborCell != null) {
            CellItem item = new CellItem();
            // The CellTypeE overload writes cid, lac, timing advance and bid, with mcc, mnc and
            // psc forced to 0.
            fillCell(neighborCell, item);

            item.flags = packFlags(
                    neighborCell.getType(),
                    (byte) 0,
                    (byte) 1);
            itemList.add(item);
        }

        // 3.Cgi
        final ArrayList<CellLegacyField.Entry> cells =
                requestModel.getCellLegacyItems();
        if (cells != null && cells.size() > 0) {
            for (CellLegacyField.Entry entry : cells) {
                CellItem item = new CellItem();

                // Legacy entries carry only timing advance, bid, radio type and signal strength.
                // cid and lac keep their defaults, and the flags are always packFlags(1, 0, 0).
                item.timingAdvance = entry.getTimingAdvance();
                item.bid = entry.getBid();
                item.radioType = entry.getRadioType();
                item.signalStrength = entry.getSignalStrength();

                item.flags = packFlags((byte) 1,
                        (byte) 0,
                        (byte) 0);

                itemList.add(item);
            }
        }
        // 4. Typed cells
        final ArrayList<CellField.Base> typedCells =
                requestModel.getCellTypedItems();
        if (typedCells != null && typedCells.size() > 0) {
            for (CellField.Base base : typedCells) {
                CellItem item = new CellItem();
                // Dispatches on getType() from 1 to 5 and casts to the matching subclass. Any
                // other type fills no cell fields, but the item still gets flags and is added.
                if (1 == base.getType()) {
                    CellField.TypeOne v = (CellField.TypeOne) base;
                    fillCell(v, item);

                    // For type 1, mcc, mnc and psc are set after fillCell, so these values
                    // override anything fillCell wrote.
                    item.mcc = v.getMcc();
                    item.mnc = v.getMnc();
                    item.psc = v.getPsc();
                } else if (2 == base.getType()) {
                    CellField.TypeTwo v = (CellField.TypeTwo) base;
                    fillCell(v, item);
                } else if (3 == base.getType()) {
                    CellField.TypeThree v = (CellField.TypeThree) base;
                    fillCell(v, item);
                } else if (4 == base.getType()) {
                    CellField.TypeFour v = (CellField.TypeFour) base;
                    fillCell(v, item);
                } else if (5 == base.getType()) {
                    CellField.TypeFive v = (CellField.TypeFive) base;
                    fillCell(v, item);
                }

                // Typed cells always pass 1 as the second argument. The third is 1 for a serving
                // cell and 0 otherwise, so a serving type-3 cell gets packFlags(3, 1, 1).
                item.flags = base.isServing() ? (int) packFlags(
                        base.getType(),
                        (byte) 1,
                        (byte) 1)
                        :
                        (int) packFlags(
                                base.getType(),
                                (byte) 1,
                                (byte) 0);
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Convert from Java model to Protocol type D cell struct.
     *
     * @param source  Data source
     * @param dest    target buffer
     */
    private static void fillCell(final CellTypeD source,
                                 final CellItem dest) {
        // The type D form does not apply the Integer.MAX_VALUE mapping of fillCellFields. It
        // leaves lac, bid, mcc, mnc and psc untouched.
        dest.cid = source.getCid();

        final ProtocolBody.CellExtra rawD =
                new ProtocolBody.CellExtra();
        rawD.baseStationId = source.getBaseStationId();
        rawD.networkId = source.getNetworkId();
        rawD.systemId = source.getSystemId();
        rawD.longitude = source.getLongitude();
        rawD.latitude = source.getLatitude();
        // The extra holds network identifiers and coordinates that the CellItem fields themselves
        // do not carry.
        dest.extra = rawD;

        dest.radioType = source.getRadioType();
        dest.signalStrength = source.getSignalStrength();
    }

    /**
     * Convert from Java model to Protocol type E cell struct.
     *
     * @param source  Data source
     * @param dest    target buffer
     */
    private static void fillCell(final CellTypeE source,
                                 final CellItem dest) {
        // Type E supplies no mcc, mnc or psc, so zeros are passed for them.
        fillCellFields(dest,
                source.getCid(),
                source.getLac(),
                source.getTimingAdvance(),
                source.getBid(),
                source.getRadioType(),
                source.getSignalStrength(),
                0,
                0,
                0);
    }

    /**
     * The TypeFour, TypeThree and TypeFive overloads read the same getters. They differ only in
     * the parameter type that selects them.
     */
    private static void fillCell(final CellField.TypeFour source,
                                 final CellItem dest) {
        fillCellFields(dest,
                source.getCid(),
                source.getLac(),
                source.getTimingAdvance(),
                source.getBid(),
                source.getRadioType(),
                source.getSignalStrength(),
                source.getMcc(),
                source.getMnc(),
                source.getPsc());
    }

    private static void fillCell(final CellField.TypeThree source,
                                 final CellItem dest) {
        fillCellFields(dest,
                source.getCid(),
                source.getLac(),
                source.getTimingAdvance(),
                source.getBid(),
                source.getRadioType(),
                source.getSignalStrength(),
                source.getMcc(),
                source.getMnc(),
                source.getPsc());
    }

    private static void fillCell(final CellField.TypeFive source,
                                 final CellItem dest) {
        fillCellFields(dest,
                source.getCid(),
                source.getLac(),
                source.getTimingAdvance(),
                source.getBid(),
                source.getRadioType(),
                source.getSignalStrength(),
                source.getMcc(),
                source.getMnc(),
                source.getPsc());
    }

    // Integer.MAX_VALUE marks an unknown id and is written as 0xffff
    private static void fillCellFields(final CellItem dest,
                                       final int cid,
                                       final int lac,
                                       final long timingAdvance,
                                       final int bid,
                                       final byte radioType,
                                       final int signalStrength,
                                       final int mcc,
                                       final int mnc,
                                       final int psc) {
        // Example: a cid of Integer.MAX_VALUE (2147483647) is written as 65535. Any other value,
        // negative ones included, is copied as it is. The same mapping applies to lac and bid, but
        // not to the remaining fields.
        dest.cid = (cid == Integer.MAX_VALUE) ? 0xffff : cid;
        dest.lac = (lac == Integer.MAX_VALUE) ? 0xffff : lac;
        dest.timingAdvance = timingAdvance;
        dest.bid = (bid == Integer.MAX_VALUE) ? 0xffff : bid;
        dest.radioType = radioType;
        dest.signalStrength = signalStrength;
        dest.mcc = mcc;
        dest.mnc = mnc;
        dest.psc = psc;
    }

    /**
     * Bluetooth
     *
     * @param requestModel  Request model
     * @return a list of BluetoothItem
     */
    private static List<BluetoothItem> buildBluetoothList(final RequestModel requestModel)
            throws UnsupportedEncodingException {

        // UnsupportedEncodingException is declared because of getBytes("UTF-8"). toResponseVo
        // catches it along with everything else.
        ArrayList<BluetoothField.Entry> items = requestModel.getBluetoothItems();

        List<BluetoothItem> itemList = new ArrayList<BluetoothItem>();

        if (items != null && items.size() > 0) {
            for (BluetoothField.Entry entry : items) {
                // The MAC comes from getMac().toString() and is passed through encodeString.
                // getMac() must not be null.
                BluetoothItem item = new BluetoothItem();

                // Bluetooth mac address
                item.mac = encodeString(entry.getMac().toString());

                // Bluetooth name
                if (isValidString(entry.getName())) {
                    // The device name is stored as UTF-8 bytes, while connectedName further down
                    // is kept as a String.
                    item.name = entry.getName().getBytes("UTF-8");
                }
                // Bluetooth signal strength
                item.signalStrength = entry.getSignalStrength();

                // Bluetooth signal relative balance
                item.signalBalance = entry.getSignalBalance();

                // Bluetooth class
                item.deviceClass = entry.getDeviceClass();

                // Bluetooth connection status
                item.connectionState = entry.getConnectionState();

                // Bluetooth scan mode
                item.scanMode = entry.getScanMode();

                // Connected bluetooth device name
                if (isValidString(entry.getConnectedName())) {
                    item.connectedName = entry.getConnectedName();
                }

                // Number of discoverable device
                item.discoverableCount = entry.getDiscoverableCount();

                // Number of bonded devices
                item.bondedCount = entry.getBondedCount();

                // Number of Paired devices
                item.pairedCount = entry.getPairedCount();

                // Number of connected devices
                item.connectedCount = entry.getConnectedCount();

                // Counts, class, state and scan mode are copied without range checks.
                itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Additional info
     *
     * @return Additional info
     */

    private static AdditionalInfo buildCellData(final RequestModel requestModel) {
        // Always returns an AdditionalInfo. Each part is set only when its source exists in the
        // model, so absent parts keep their defaults.
        AdditionalInfo info = new AdditionalInfo();

        if (requestModel.getCurrentCell() != null) {
            // The current and last cells are stored through getValue(), not as objects.
            info.currentCell = requestModel.getCurrentCell().getValue();
        }

        if (requestModel.getLastCell() != null) {
            info.lastCell = requestModel.getLastCell().getValue();
        }

        if (requestModel.getCellKey() != null) {
            info.cellKey = requestModel.getCellKey();
        }

        // The null check uses getCellItems() while iteration uses items. An empty list still
        // produces an empty, non-null cellItems, unlike the context and AP lists further down,
        // which stay unset when empty.
        ArrayList<CellRecord.Base> items = requestModel.getCellItems();

        if (requestModel.getCellItems() != null) {

            List<CellItem> itemList = new ArrayList<CellItem>();

            for (CellRecord.Base entry : items) {

                CellItem item = new CellItem();

                CellRecord.Base record = entry;
                // The flags for each record are packFlags(type, 0, 1 if serving else 0). A type
                // outside 1 to 5 matches no case, so the item is added with default fields and no
                // flags.
                switch (record.getType()) {
                    case 1:
                        CellRecord.Located v = (CellRecord.Located) record;
                        item.timingAdvance = v.getTimingAdvance();
                        item.signalStrength = v.getSignalStrength();
                        item.bid = v.getBid();

                        item.flags = packFlags(
                                (byte) 1,
                                (byte) 0,
                                (byte)(v.isServing() ? 1:0));
                        break;
                    // Type 2 has no timing advance or bid. It carries its system, network and base
                    // station ids in a CellExtra without coordinates.
                    case 2:
                        CellRecord.TypeTwo v2 = (CellRecord.TypeTwo) record;
                        item.signalStrength = v2.getSignalStrength();

                        item.flags = packFlags(
                                (byte) 2,
                                (byte) 0,
                                (byte)(v2.isServing() ? 1:0));

                        final ProtocolBody.CellExtra extra =
                                new ProtocolBody.CellExtra();
                        extra.systemId = v2.getSystemId();
                        extra.networkId = v2.getNetworkId();
                        extra.baseStationId = v2.getBaseStationId();

                        item.extra = extra;
                        break;
                    case 3:
                        // The TypeThree and TypeFour casts are read through the Located type, so
                        // these records fill the same three fields as type 1, with only the type
                        // byte differing.
                        CellRecord.Located v3 = (CellRecord.TypeThree) record;
                        item.timingAdvance = v3.getTimingAdvance();
                        item.signalStrength = v3.getSignalStrength();
                        item.bid = v3.getBid();

                        item.flags = packFlags(
                                (byte) 3,
                                (byte) 0,
                                (byte)(v3.isServing() ? 1:0));
                        break;
                    case 4:
                        CellRecord.Located v4 = (CellRecord.TypeFour) record;
                        item.timingAdvance = v4.getTimingAdvance();
                        item.signalStrength = v4.getSignalStrength();
                        item.bid = v4.getBid();

                        item.flags = packFlags(
                                (byte) 4,
                                (byte) 0,
                                (byte)(v4.isServing() ? 1:0));
                        break;
                    case 5:
                        // Type 5 is read through its own class but fills the same fields as types
                        // 1, 3 and 4.
                        CellRecord.TypeFive v5 = (CellRecord.TypeFive) record;
                        item.timingAdvance = v5.getTimingAdvance();
                        item.signalStrength = v5.getSignalStrength();
                        item.bid = v5.getBid();

                        item.flags = packFlags(
                                (byte) 5,
                                (byte) 0,
                                (byte)(v5.isServing() ? 1:0));
                        break;
                }

                itemList.add(item);
            }
            // The list is stored even when no record matched a known type.
            info.cellItems = itemList;
        }

        ArrayList<ContextField.Point> contextPoints =
                requestModel.getContextItems();

        // Context points are converted only when the list is non-empty; otherwise contextItems
        // keeps its default.
        if (contextPoints != null && contextPoints.size() > 0) {

            List<ContextItem> contextList = new ArrayList<ContextItem>();

            for (ContextField.Point entry : contextPoints) {

                ContextItem item = new ContextItem();

                // Latitude and longitude in degrees are scaled by 1e6 and rounded, so 39.9088
                // becomes 39908800.
                item.latitude = (int) Math.round(entry.getLatitude() * 1e6);

                item.longitude = (int) Math.round(entry.getLongitude() * 1e6);

                item.accuracy = entry.getAccuracy();

                // The point type's numeric value is narrowed to a byte.
                item.type = entry.getType().getValue().byteValue();

                item.time = entry.getTime();

                contextList.add(item);

            }
            info.contextItems = contextList;
        }

        ArrayList<ApField.Entry> apsField = requestModel.getApItems();

        // AP entries reuse ContextItem but are stored separately in apItems.
        if (apsField != null && apsField.size() > 0) {

            List<ContextItem> apList = new ArrayList<ContextItem>();

            for (ApField.Entry entry : apsField) {

                ContextItem item = new ContextItem();

                // Unlike context points, AP coordinates are copied without scaling, and the type
                // is derived from the raw type by ApField.Entry.typeOf.
                item.latitude = entry.getLatitude();

                item.longitude = entry.getLongitude();

                item.accuracy = entry.getAccuracy();

                item.type = ApField.Entry.typeOf(entry.getRawType());

                item.time = entry.getTime();

                apList.add(item);

            }
            info.apItems = apList;
        }
        // The same info object is returned whether or not any list was filled.
        return info;
    }

    /**
     * Encode the ResponseVo into binary
     *
     * @param requestV body/header
     * @return {@link ProtocolMessage}
     */
    private static ProtocolMessage encodeMessage(
            final ResponseVo requestV) {
        // Header and info are copied before the try block, so they are present on the result even
        // when encoding fails.
        ProtocolMessage responseVo = new ProtocolMessage();

        // header
        responseVo.setHeader(requestV.getHeader());

        // info
        responseVo.setInfo(requestV.getInfo());

        try {
            // body
            ProtocolWriter bodyBuff = new ProtocolWriter();
            // A null body or header throws here or at the compression check, and the catch below
            // turns that into RES_ENC_ERROR.
            requestV.getBody().write(bodyBuff);
            byte[] respBuffer = bodyBuff.toBytes();

            // compress
            if (requestV.getHeader().isCompressed()) {
                // A compression failure is rethrown as CompressException so the outer catch marks
                // the result RES_ENC_ERROR and no bytes are set.
                try {
                    respBuffer = ProtocolCompressor.compress(respBuffer);
                } catch (Exception e) {
                    throw new ProtocolConstants.CompressException();
                }
            }

            // Bytes are set only after serialization and any compression both succeed. On failure
            // the message carries an error and no payload.
            responseVo.setBytes(respBuffer);
        } catch (Exception e) {
            responseVo.setError(ProtocolError.RES_ENC_ERROR);
        }

        return responseVo;
    }

    /**
     * Decodes the binary body of a message into a ResponseVo.
     *
     * @param responseMessage buffer
     * @return Decoded {@link ResponseVo}
     */
    private static ResponseVo decodeMessage(
            final ProtocolMessage responseMessage) {
        // Mirrors encodeMessage: header and info are copied first, then the body is parsed inside
        // the try block.
        ResponseVo responseVo = new ResponseVo();
        // header
        responseVo.setHeader(responseMessage.getHeader());

        // info
        responseVo.setInfo(responseMessage.getInfo());

        try {
            // body
            byte[] bodyBuff = responseMessage.getBytes();
            // The compressed flag is read from the incoming message's header. Null bytes or a null
            // header throw into the catch and yield RES_DEC_ERROR.
            if (responseMessage.getHeader().isCompressed()) {
                // A failed decompression is thrown into the outer catch and yields
                // RES_DEC_ERROR, so no body is set.
                try {
                    bodyBuff = ProtocolCompressor.decompress(bodyBuff);
                } catch (Exception ignored) {
                    throw new ProtocolConstants.CompressException();
                }
            }

            // The reader covers the whole array, so the body is parsed from offset 0 to the end of
            // the possibly decompressed bytes.
            ProtocolReader ir = ProtocolReader.wrap(bodyBuff, bodyBuff.length);
            ProtocolBody protocolBody = (ProtocolBody) new ProtocolBody().read(ir);
            // The body is set only after a full parse succeeds, so a decoded ResponseVo never
            // carries a partly read body.
            responseVo.setBody(protocolBody);
        } catch (Exception e) {
            // Any parse or decompression failure leaves the body unset and records RES_DEC_ERROR
            // for the caller to check.
            responseVo.setError(ProtocolError.RES_DEC_ERROR);
        }

        return responseVo;
    }

    /**
     * Load the instance by static inner class
     */
    public static final class InstanceHolder {
        /**
         * The JVM runs class initialization once, when get() first touches this holder, so every
         * caller receives the same codec instance.
         */
        private static final ProtocolCodecV55 INSTANCE =
                new ProtocolCodecV55();

        public static ProtocolCodecV55 get() {
            return INSTANCE;
        }
    }
}
