/*
 * Builds a v56 location request from a RequestParam by filling a LocationPayload with device,
 * cell, Wi-Fi, Bluetooth, radio-context, sensor and base sections. It then serializes that payload
 * with PayloadWriter into a RawMessage, passing the bytes through PayloadCodec when the header is
 * marked encoded. The reverse path reads RawMessage bytes back into a LocationPayload. Header and
 * context are copied unchanged at every step. Failures never escape the static methods; each sets
 * an ErrorCode on the returned message instead. The public overrides only cast and delegate, and
 * the shared instance comes from a nested holder class.
 */
package com.autonavi.aps.protocol.aps.impl.v56.convert;

import com.autonavi.aps.protocol.aps.common.codec.AbstractProtocolConverter;
import com.autonavi.aps.protocol.aps.common.codec.EncodedMessage;
import com.autonavi.aps.protocol.aps.common.codec.ProtocolMessage;
import com.autonavi.aps.protocol.aps.common.constant.ProtocolConstants;
import com.autonavi.aps.protocol.aps.common.enums.ErrorCode;
import com.autonavi.aps.protocol.aps.common.util.PayloadCodec;
import com.autonavi.aps.protocol.aps.common.util.ProtocolUtils;
import com.autonavi.aps.protocol.aps.impl.v56.vo.V56Message;
import com.autonavi.aps.protocol.aps.impl.v56.wire.LocationPayload;
import com.autonavi.aps.protocol.aps.impl.v56.wire.PayloadReader;
import com.autonavi.aps.protocol.aps.impl.v56.wire.PayloadWriter;
import com.autonavi.aps.protocol.aps.request.model.fields.PositionCache;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.BluetoothScan;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CdmaCell;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.CellSnapshot;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.GsmCell;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NeighborCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.RadioCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.PositionHistory;
import com.autonavi.aps.protocol.aps.request.model.fields.sensor.SensorData;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.ConnectedWifi;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.WifiScan;
import com.autonavi.aps.protocol.aps.request.model.message.RawMessage;
import com.autonavi.aps.protocol.aps.request.model.param.RequestParam;
import com.autonavi.aps.protocol.aps.request.model.result.ConvertedRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * v56 协议的请求转换与消息编解码
 *
 */
public final class ProtocolConverter extends AbstractProtocolConverter {

    /**
     * 获取单例
     *
     * @return 获取到的单例
     */
    public static ProtocolConverter getInstance() {
        // The holder class is initialized on the first call, so INSTANCE is created lazily and
        // exactly once; JVM class initialization makes this thread-safe without locking.
        return SingletonHolder.getInstance();
    }

    /**
     * 将小区信息填充到协议小区对象
     *
     * @param cellRequest cellRequest
     * @param netCell netCell
     */
    private static void fillCell(RadioCells.NrCell cellRequest,
                                 LocationPayload.CellInfo netCell) {
        // NR, LTE and WCDMA cells all route through setCellFields with their own freq, bsic and
        // type, so their payload cells come out in the same shape.
        setCellFields(netCell, cellRequest.getMcc(), cellRequest.getMnc(), cellRequest.getLac(), cellRequest.getCid(),
                cellRequest.getPsc(), cellRequest.getRssi(), cellRequest.getFreq(), cellRequest.getBsic(),
                cellRequest.getType());
    }

    /**
     * 将小区信息填充到协议小区对象
     *
     * @param cellRequest cellRequest
     * @param netCell netCell
     */
    private static void fillCell(RadioCells.LteCell cellRequest,
                                 LocationPayload.CellInfo netCell) {
        setCellFields(netCell, cellRequest.getMcc(), cellRequest.getMnc(), cellRequest.getLac(), cellRequest.getCid(),
                cellRequest.getPsc(), cellRequest.getRssi(), cellRequest.getFreq(), cellRequest.getBsic(),
                cellRequest.getType());
    }

    /**
     * 统一设置小区字段，无效值(Integer.MAX_VALUE)以 65535 表示
     *
     * @param netCell netCell
     * @param mcc mcc
     * @param mnc mnc
     * @param lac lac
     * @param cid cid
     * @param psc psc
     * @param rssi rssi
     * @param freq freq
     * @param bsic bsic
     * @param type type
     */
    private static void setCellFields(LocationPayload.CellInfo netCell, int mcc, int mnc,
                                      long lac, int cid, byte psc, int rssi, int freq, int bsic, int type) {
        // Integer.MAX_VALUE marks an unknown value in the request model, and the payload writes
        // 65535 in its place. For example, mcc 2147483647 becomes 65535, while mcc 460 passes
        // through. Only mcc, mnc and cid are remapped; lac is a long and is copied as is, like the
        // remaining fields.
        netCell.mcc = mcc == Integer.MAX_VALUE ? 65535 : mcc;
        netCell.mnc = mnc == Integer.MAX_VALUE ? 65535 : mnc;
        netCell.lac = lac;
        netCell.cid = cid == Integer.MAX_VALUE ? 65535 : cid;
        netCell.psc = psc;
        netCell.rssi = rssi;
        netCell.freq = freq;
        netCell.bsic = bsic;
        netCell.type = type;
    }

    /**
     * 将小区信息填充到协议小区对象
     *
     * @param cellRequest cellRequest
     * @param netCell netCell
     */
    private static void fillCell(RadioCells.WcdmaCell cellRequest,
                                 LocationPayload.CellInfo netCell) {

        setCellFields(netCell, cellRequest.getMcc(), cellRequest.getMnc(), cellRequest.getLac(), cellRequest.getCid(),
                cellRequest.getPsc(), cellRequest.getRssi(), cellRequest.getFreq(), cellRequest.getBsic(),
                cellRequest.getType());
    }

    /**
     * 将小区信息填充到协议小区对象
     *
     * @param cellRequest cellRequest
     * @param netCell netCell
     */
    private static void fillCell(GsmCell cellRequest,
                                 LocationPayload.CellInfo netCell) {
        // The GSM overload has no freq, bsic or type to pass, so it writes zeros for them. Callers
        // that have those values must set them afterwards.
        setCellFields(netCell, cellRequest.getMcc(), cellRequest.getMnc(), cellRequest.getLac(), cellRequest.getCid(),
                cellRequest.getPsc(), cellRequest.getRssi(), 0, 0, 0);
    }

    /**
     * 将小区信息填充到协议小区对象
     *
     * @param cellRequest cellRequest
     * @param netCell netCell
     */
    private static void fillCell(CdmaCell cellRequest,
                                 LocationPayload.CellInfo netCell) {
        // CDMA cells set no mnc, lac or cid here. sid, nid, bid and the base-station coordinates
        // go into a separate CdmaInfo hung off the cell, and only mcc, psc and rssi land on the
        // cell itself.
        netCell.mcc = cellRequest.getMcc();
        LocationPayload.CdmaInfo nc5 = new LocationPayload.CdmaInfo();
        nc5.sid = cellRequest.getSid();
        nc5.nid = cellRequest.getNid();
        nc5.bid = cellRequest.getBid();
        nc5.longitude = cellRequest.getLongitude();
        nc5.latitude = cellRequest.getLatitude();
        netCell.cdma = nc5;
        netCell.psc = cellRequest.getPsc();
        netCell.rssi = cellRequest.getRssi();
    }

    /**
     * buildDeviceInfo
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static LocationPayload.DeviceInfo buildDeviceInfo(
            RequestParam param) {
        LocationPayload.DeviceInfo deviceInfo =
                new LocationPayload.DeviceInfo();

        // Platform, network type and request type are dereferenced without null checks. If any is
        // absent, the exception reaches convertRequest, which marks the whole message with
        // REQ_ENC_ERROR.
        deviceInfo.platform = param.getPlatform().getCode();
        deviceInfo.networkType = param.getNetworkType().getCode();
        deviceInfo.requestType = param.getRequestType().getCode();

        deviceInfo.clientVersion = param.getClientVersion();
        deviceInfo.protocolVersion = param.getProtocolVersion();
        deviceInfo.productId = param.getProductId();
        deviceInfo.channelId = param.getChannelId();

        // Degrees become integer millionths: 39.904200 × 1E6 rounds to 39904200. A longitude of
        // 180 gives 180000000, which fits comfortably in an int.
        deviceInfo.latitude = (int) Math.round(param.getLatitude() * 1E6);
        deviceInfo.longitude = (int) Math.round(param.getLongitude() * 1E6);

        deviceInfo.accuracy = param.getAccuracy();
        deviceInfo.speed = param.getSpeed();
        deviceInfo.bearing = param.getBearing();
        deviceInfo.altitude = param.getAltitude();

        // Network state, like extraInfo below, is optional; when it is absent the payload field
        // keeps its default.
        if (null != param.getNetworkInfo()) {
            deviceInfo.networkState = param.getNetworkInfo().getState();
        }

        if (ProtocolUtils.isNotEmpty(param.getExtraInfo())) {
            deviceInfo.extraInfo = param.getExtraInfo();
        }
        return deviceInfo;
    }

    /**
     * 创建WifiList
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static List<LocationPayload.WifiInfo> buildWifiList(
            RequestParam param) {
        List<LocationPayload.WifiInfo> wifiList =
                new ArrayList<>();

        // When a connected Wi-Fi is present it is added first, so it always precedes the scan
        // results in the payload list.
        ConnectedWifi cwifi = param.getConnectedWifi();
        if (null != cwifi) {
            LocationPayload.WifiInfo wifi =
                    new LocationPayload.WifiInfo();
            // getBssid() is dereferenced without a check, here and for scanned access points, so
            // every entry needs a BSSID or the conversion fails.
            wifi.mac = ProtocolUtils.parseMac(cwifi.getBssid().getValue());
            wifi.rssi = cwifi.getRssi();
            String ssid = cwifi.getSsid();
            if (ProtocolUtils.isNotEmpty(ssid)) {
                wifi.ssid = ssid;
            }
            wifi.frequency = cwifi.getFrequency();
            // Only the connected entry packs a connection bit and security type into flags.
            // Scanned entries below use flags 0 and carry an age instead.
            wifi.flags = ProtocolUtils.packWifiFlags(
                    (byte) (cwifi.isConnected() ? 1 : 0), cwifi.getSecurityType());
            wifiList.add(wifi);
        }

        List<WifiScan.AccessPoint> wifis =
                param.getWifiScan();

        // A null or empty scan adds nothing, so the method returns at most the connected entry, or
        // an empty list, but never null.
        if (null != wifis && wifis.size() > 0) {
            for (WifiScan.AccessPoint wifi : wifis) {
                LocationPayload.WifiInfo owifi =
                        new LocationPayload.WifiInfo();
                owifi.mac = ProtocolUtils.parseMac(wifi.getBssid().getValue());
                owifi.rssi = wifi.getRssi();
                String ssid = wifi.getSsid();
                if (ProtocolUtils.isNotEmpty(ssid)) {
                    owifi.ssid = ssid;
                }
                owifi.frequency = wifi.getFrequency();
                owifi.age = wifi.getAge();
                owifi.flags = 0;
                wifiList.add(owifi);
            }
        }

        return wifiList;
    }

    /**
     * 构建 CellList
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static List<LocationPayload.CellInfo> buildCellList(
            RequestParam param) {
        List<LocationPayload.CellInfo> cellList =
                new ArrayList<>();

        // The cell list is built in a fixed order: CDMA serving cell, GSM serving cell, neighbors,
        // then the generic radio cells. Both serving cells pack flags with 0 as the second
        // argument and 1 as the third.
        CdmaCell cservingCell = param.getCdmaCell();
        if (null != cservingCell) {
            LocationPayload.CellInfo nc =
                    new LocationPayload.CellInfo();
            fillCell(cservingCell, nc);
            nc.flags = (int) ProtocolUtils.packCellFlags(
                    (byte) cservingCell.getRadioType(), (byte) 0, (byte) 1);
            cellList.add(nc);
        }

        GsmCell clterCell = param.getGsmCell();
        if (null != clterCell) {
            LocationPayload.CellInfo nc =
                    new LocationPayload.CellInfo();
            fillCell(clterCell, nc);
            nc.flags = (int) ProtocolUtils.packCellFlags(
                    (byte) clterCell.getRadioType(), (byte) 0, (byte) 1);
            cellList.add(nc);
        }

        List<NeighborCells.Neighbor> cneigbors =
                param.getNeighbors();
        if (null != cneigbors) {
            for (NeighborCells.Neighbor cneigbor
                    : cneigbors) {
                LocationPayload.CellInfo onc =
                        new LocationPayload.CellInfo();
                // Neighbors contribute only lac, cid, psc and rssi, so mcc and mnc keep payload
                // defaults. Their flags are fixed at radio type 1 with 0 for the other two
                // arguments.
                onc.lac = cneigbor.getLac();
                onc.cid = cneigbor.getCid();
                onc.psc = cneigbor.getPsc();
                onc.rssi = cneigbor.getRssi();
                onc.flags = (int) ProtocolUtils.packCellFlags((byte) 1, (byte) 0, (byte) 0);
                cellList.add(onc);
            }
        }

        List<RadioCells.Cell> cells =
                param.getRadioCells();
        if (null != cells) {

            for (RadioCells.Cell cell : cells) {

                LocationPayload.CellInfo onc =
                        new LocationPayload.CellInfo();
                // The radio type, from 1 to 5, chooses both the cast and the fillCell overload. A
                // subtype that does not match its type throws ClassCastException and fails the
                // whole conversion. Any other type still adds a cell with only flags set. For type
                // 1, freq, bsic and type are copied after fillCell because the GSM overload writes
                // zeros for them.
                if (1 == cell.getRadioType()) {
                    RadioCells.GsmCell cellrequest =
                            (RadioCells.GsmCell) cell;
                    fillCell(cellrequest, onc);
                    onc.freq = cellrequest.getFreq();
                    onc.bsic = cellrequest.getBsic();
                    onc.type = cellrequest.getType();
                } else if (2 == cell.getRadioType()) {
                    fillCell((RadioCells.CdmaCell) cell, onc);
                } else if (3 == cell.getRadioType()) {
                    fillCell((RadioCells.WcdmaCell) cell, onc);
                } else if (4 == cell.getRadioType()) {
                    fillCell((RadioCells.LteCell) cell, onc);
                } else if (5 == cell.getRadioType()) {
                    fillCell((RadioCells.NrCell) cell, onc);
                }
                // Registration feeds the third flag argument. The second argument is 1 for every
                // entry in this list, unlike the serving and neighbor entries, which pass 0.
                onc.flags = cell.isRegistered()
                        ? (int) ProtocolUtils.packCellFlags(cell.getRadioType(), (byte) 1, (byte) 1)
                        : (int) ProtocolUtils.packCellFlags(cell.getRadioType(), (byte) 1, (byte) 0);

                cellList.add(onc);
            }
        }

        return cellList;
    }

    /**
     * 构建蓝牙列表
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static List<LocationPayload.BluetoothInfo> buildBluetoothList(
            RequestParam param)
            throws UnsupportedEncodingException {
        List<BluetoothScan.Device> bluetoothList =
                param.getBluetoothDevices();
        List<LocationPayload.BluetoothInfo> oList =
                new ArrayList<>();

        if (null != bluetoothList && bluetoothList.size() > 0) {
            for (BluetoothScan.Device bluetooth : bluetoothList) {
                LocationPayload.BluetoothInfo no =
                        new LocationPayload.BluetoothInfo();
                // The address object is rendered with toString and then parsed as a MAC. The name
                // is stored as UTF-8 bytes, which is where the declared
                // UnsupportedEncodingException comes from; UTF-8 is a charset every Java runtime
                // must support.
                no.mac = ProtocolUtils.parseMac(bluetooth.getAddress().toString());

                if (ProtocolUtils.isNotEmpty(bluetooth.getName())) {
                    no.name = bluetooth.getName().getBytes("UTF-8");
                }
                no.rssi = bluetooth.getRssi();
                no.txPower = bluetooth.getTxPower();
                no.major = bluetooth.getMajor();
                no.minor = bluetooth.getMinor();
                no.deviceType = bluetooth.getDeviceType();
                if (ProtocolUtils.isNotEmpty(bluetooth.getUuid())) {
                    no.uuid = (bluetooth.getUuid());
                }
                no.bondState = bluetooth.getBondState();
                no.scanTime = bluetooth.getScanTime();
                no.advertiseFlags = bluetooth.getAdvertiseFlags();
                no.manufacturerId = bluetooth.getManufacturerId();
                oList.add(no);
            }
        }
        return oList;
    }

    /**
     * buildCells
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static LocationPayload.RadioContext buildCells(
            RequestParam param) {
        LocationPayload.RadioContext cells =
                new LocationPayload.RadioContext();
        // Radio state, SIM state and operator name are each optional and are set only when
        // present.
        if (null != param.getRadioState()) {
            cells.radioState = param.getRadioState().getCode();
        }

        if (null != param.getSimState()) {
            cells.simState = param.getSimState().getCode();
        }

        if (null != param.getOperatorName()) {
            cells.operatorName = param.getOperatorName();
        }

        // 单个小区信息，但存在多个结构体
        List<CellSnapshot.Cell> clist = param.getCellSnapshots();
        // Each snapshot entry becomes exactly one CellInfo, and an unrecognized radio type still
        // adds an empty one. Only lac, cid, rssi and flags are copied, with flags packed as (type,
        // 0, registered). CDMA entries get a CdmaInfo without coordinates. An empty list yields an
        // empty scannedCells; null leaves the field untouched.
        if (null != param.getCellSnapshots()) {
            List<LocationPayload.CellInfo> ccells =
                    new ArrayList<>();
            for (CellSnapshot.Cell ce : clist) {
                LocationPayload.CellInfo nc = new LocationPayload.CellInfo();
                switch (ce.getRadioType()) {
                case 1: {
                    CellSnapshot.GsmCell cecell =
                            (CellSnapshot.GsmCell) ce;
                    nc.lac = cecell.getLac();
                    nc.rssi = cecell.getRssi();
                    nc.cid = cecell.getCid();
                    nc.flags = (int) ProtocolUtils.packCellFlags((byte) 1, (byte) 0,
                            (byte) (cecell.isRegistered() ? 1 : 0));
                    break;
                }
                case 2: {
                    CellSnapshot.CdmaCell cecell =
                            (CellSnapshot.CdmaCell) ce;
                    nc.rssi = cecell.getRssi();
                    nc.flags = (int) ProtocolUtils.packCellFlags((byte) 2, (byte) 0,
                            (byte) (cecell.isRegistered() ? 1 : 0));

                    LocationPayload.CdmaInfo nc5 =
                            new LocationPayload.CdmaInfo();
                    nc5.bid = cecell.getBid();
                    nc5.nid = cecell.getNid();
                    nc5.sid = cecell.getSid();
                    nc.cdma = nc5;
                    break;
                }
                case 3: {
                    // The WCDMA and LTE cases read through a CellSnapshot.GsmCell reference, so
                    // those snapshot classes must be assignable to it for this to compile.
                    CellSnapshot.GsmCell cecell =
                            (CellSnapshot.WcdmaCell) ce;
                    nc.lac = cecell.getLac();
                    nc.rssi = cecell.getRssi();
                    nc.cid = cecell.getCid();
                    nc.flags = (int) ProtocolUtils.packCellFlags((byte) 3, (byte) 0,
                            (byte) (cecell.isRegistered() ? 1 : 0));
                    break;
                }
                case 4: {
                    CellSnapshot.GsmCell cecell =
                            (CellSnapshot.LteCell) ce;
                    nc.lac = cecell.getLac();
                    nc.rssi = cecell.getRssi();
                    nc.cid = cecell.getCid();
                    nc.flags = (int) ProtocolUtils.packCellFlags((byte) 4, (byte) 0,
                            (byte) (cecell.isRegistered() ? 1 : 0));
                    break;
                }
                case 5: {
                    CellSnapshot.NrCell cecell =
                            (CellSnapshot.NrCell) ce;
                    nc.lac = cecell.getLac();
                    nc.rssi = cecell.getRssi();
                    nc.cid = cecell.getCid();
                    nc.flags = (int) ProtocolUtils.packCellFlags((byte) 5, (byte) 0,
                            (byte) (cecell.isRegistered() ? 1 : 0));
                    break;
                }
                default:
                    break;
                }

                ccells.add(nc);
            }

            cells.scannedCells = ccells;

        }

        // History coordinates get the same millionths scaling as the device position. The source
        // is reduced to its code's byte value, so getSource() must not be null. A null or empty
        // history leaves historyPositions unset.
        List<PositionHistory.Entry> lte =
                param.getPositionHistory();
        if (null != lte && lte.size() > 0) {
            List<LocationPayload.PositionRecord> olte =
                    new ArrayList<>();
            for (PositionHistory.Entry ce : lte) {
                LocationPayload.PositionRecord ntel =
                        new LocationPayload.PositionRecord();
                ntel.lng = (int) Math.round(ce.getLongitude() * 1E6);
                ntel.lat = (int) Math.round(ce.getLatitude() * 1E6);
                ntel.accuracy = ce.getAccuracy();
                ntel.source = ce.getSource().getCode().byteValue();
                ntel.time = ce.getTime();
                olte.add(ntel);
            }
            cells.historyPositions = olte;
        }

        List<PositionCache.Entry> ouis = param.getCachedPositions();
        if (null != ouis && ouis.size() > 0) {
            List<LocationPayload.PositionRecord> noui =
                    new ArrayList<>();
            for (PositionCache.Entry coui : ouis) {
                LocationPayload.PositionRecord nou =
                        new LocationPayload.PositionRecord();
                // Cached positions are copied without the 1E6 scaling applied to history entries.
                // Their source is mapped through PositionCache.Entry.toSourceCode.
                nou.lng = (coui.getLongitude());
                nou.lat = (coui.getLatitude());
                nou.accuracy = (coui.getAccuracy());
                nou.source = PositionCache.Entry.toSourceCode(coui.getSource());
                nou.time = (coui.getTime());

                noui.add(nou);
            }
            cells.cachedPositions = noui;
        }
        return cells;
    }

    /**
     * buildSensorInfo
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static LocationPayload.SensorInfo buildSensorInfo(
            RequestParam param) {
        LocationPayload.SensorInfo sensor =
                new LocationPayload.SensorInfo();

        SensorData psensorinfo =
                param.getSensorData();

        // Missing sensor data yields a SensorInfo with default fields, not null, so the payload
        // always carries a sensor section.
        if (null != psensorinfo) {
            sensor.pressure = psensorinfo.getPressure();
            sensor.heading = psensorinfo.getHeading();
            sensor.steps = psensorinfo.getSteps();
            sensor.light = psensorinfo.getLight();
        }
        return sensor;
    }

    /**
     * buildBaseInfo
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static LocationPayload.BaseInfo buildBaseInfo(
            RequestParam param) {
        LocationPayload.BaseInfo base =
                new LocationPayload.BaseInfo();

        base.deviceId = param.getDeviceId();
        base.subscriberId = param.getSubscriberId();
        base.deviceMac = param.getDeviceMac();
        if (ProtocolUtils.isNotEmpty(param.getModel())) {
            base.model = param.getModel();
        }

        if (ProtocolUtils.isNotEmpty(param.getOsVersion())) {
            base.osVersion = param.getOsVersion();
        }

        // The session id is stored as its toString form. Model, OS version and user id are set
        // only when non-empty; the other fields are copied as they are, even if null.
        if (param.getSessionId() != null) {
            base.sessionId = param.getSessionId().toString();
        }
        base.appId = param.getAppId();
        base.appVersion = param.getAppVersion();
        base.sdkVersion = param.getSdkVersion();
        base.buildNumber = param.getBuildNumber();
        base.timestamp = param.getTimestamp();
        if (ProtocolUtils.isNotEmpty(param.getUserId())) {
            base.userId = (param.getUserId());
        }
        base.entryFlag = (param.getEntryFlag());

        return base;
    }

    /**
     * convertRequest
     *
     * @param param 请求对象
     * @return 协议对象
     */
    private static V56Message convertRequest(
            RequestParam param) {
        V56Message request =
                new V56Message();
        // Any exception from a builder lands in the catch below. The message then keeps its header
        // and context but has no payload and carries REQ_ENC_ERROR, so callers must check the
        // error rather than expect an exception.
        try {
            request.setHeader(param.getHeader());
            request.setContext(param.getContext());

            LocationPayload payload = new LocationPayload();

            // deviceInfo;
            payload.deviceInfo = (buildDeviceInfo(param));

            List<LocationPayload.CellInfo> cellList = buildCellList(param);
            // Cells and Wi-Fi entries are appended to the lists the new LocationPayload already
            // holds, while the Bluetooth list replaces the field outright.
            payload.cells.addAll(cellList);

            // wifiList;
            List<LocationPayload.WifiInfo> wifiList = buildWifiList(param);
            payload.wifis.addAll(wifiList);

            // bluetoothList;
            List<LocationPayload.BluetoothInfo> bluetoothList =
                    buildBluetoothList(param);
            payload.bluetooths = bluetoothList;

            payload.radioContext = buildCells(param);

            payload.sensorInfo = buildSensorInfo(param);

            payload.baseInfo = buildBaseInfo(param);

            // Extra data is attached only when it is non-null and non-empty, so a zero-length
            // array leaves the field at its default.
            if (null != param.getExtraData() && param.getExtraData().length != 0) {
                payload.extraData = param.getExtraData();
            }

            request.setPayload(payload);
        } catch (Exception e) {
            request.setError(ErrorCode.REQ_ENC_ERROR);
        }

        return request;
    }

    @Override
    public EncodedMessage encodeRequest(ProtocolMessage imessage) {
        // The cast runs outside the static method's try block. A message that is not a V56Message
        // therefore throws ClassCastException to the caller instead of producing an error code.
        return encodeRequest((V56Message) imessage);
    }

    @Override
    public ProtocolMessage decodeResponse(EncodedMessage imessage) {
        // As with encoding, a message that is not a RawMessage fails the cast here and throws,
        // rather than being reported as RES_DEC_ERROR.
        return decodeResponse((RawMessage) imessage);
    }

    @Override
    public ConvertedRequest convert(
            RequestParam param) {
        // The V56Message is returned as a ConvertedRequest. Failure shows up through its error
        // code, never as an exception from this call.
        return convertRequest(param);
    }

    /**
     * 将原始消息解码为协议消息
     *
     * @param param 原始消息
     * @return 协议消息
     */
    private static V56Message decodeResponse(
            RawMessage param) {

        V56Message response =
                new V56Message();
        response.setHeader(param.getHeader());
        response.setContext(param.getContext());

        try {
            byte[] bs = param.getData();
            // A null header or data array throws inside the outer try and ends as RES_DEC_ERROR.
            // If decoding fails, bs still holds the raw bytes, so parsing goes on with them.
            if (param.getHeader().isEncoded()) {
                try {
                    bs = PayloadCodec.decode(bs);
                } catch (Exception e) {
                    // 解码失败时按原始数据解析
                }
            }

            // The reader is wrapped over the full array. Any parse failure or cast failure sets
            // RES_DEC_ERROR and leaves the response without a payload.
            PayloadReader creader =
                    PayloadReader.wrap(bs, bs.length);
            LocationPayload message =
                    (LocationPayload) new LocationPayload().readFrom(creader);
            response.setPayload(message);
        } catch (Exception e) {
            response.setError(ErrorCode.RES_DEC_ERROR);
        }
        return response;
    }

    /**
     * 将协议消息编码为原始消息
     *
     * @param param 协议消息
     * @return 原始消息
     */
    private static RawMessage encodeRequest(
            V56Message param) {
        RawMessage request =
                new RawMessage();
        request.setHeader(param.getHeader());
        request.setContext(param.getContext());
        try {
            PayloadWriter ewriter = new PayloadWriter();
            // A message whose conversion failed has no payload, so this call throws. That is
            // caught below, leaving the raw message with an error and no data.
            param.getPayload().writeTo(ewriter);
            byte[] bs = ewriter.toByteArray();

            if (param.getHeader().isEncoded()) {
                try {
                    // Unlike decoding, an encoding failure does not fall back to the plain bytes.
                    // It is rethrown as CodecException so the outer catch marks the message and
                    // setData is skipped.
                    bs = PayloadCodec.encode(bs);
                } catch (Exception e) {
                    throw new ProtocolConstants.CodecException();
                }
            }
            request.setData(bs);
        } catch (Exception e) {
            request.setError(ErrorCode.RES_ENC_ERROR);
        }
        return request;
    }

    /**
     * 单例持有者类
     */
    public static final class SingletonHolder {

        /**
         * 单例
         */
        private static final ProtocolConverter INSTANCE =
                new ProtocolConverter();

        /**
         * 获取单例
         *
         * @return ProtocolConverter
         */
        public static ProtocolConverter getInstance() {
            // The same object is returned on every call and shared by all callers, and the
            // converter keeps no per-call fields.
            return INSTANCE;
        }

    }

}
