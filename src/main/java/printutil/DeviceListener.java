package printutil;

import device.Device;

public interface DeviceListener {
    void onOpen();

    void sendBytes(byte[] data);

    void flush();

    void applySettings(Device device);

    void onClose();

    void reset();
}
