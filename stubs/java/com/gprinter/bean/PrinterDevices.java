// Stand-in for the gprinter SDK's printer description: how to reach a printer (connection kind, Bluetooth MAC, serial path and speed, host and port), its command language and who hears about the connection.
package com.gprinter.bean;

import android.content.Context;

import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

public class PrinterDevices {
    private Context context;
    private ConnMethod connMethod;
    private String macAddress;
    private String path;
    private int baudRate;
    private String host;
    private int port;
    private Command command;
    private CallbackListener listener;

    public Context getContext() {
        return context;
    }

    public ConnMethod getConnMethod() {
        return connMethod;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPath() {
        return path;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public CallbackListener getListener() {
        return listener;
    }

    public static class Build {
        private final PrinterDevices devices = new PrinterDevices();

        public Build setContext(Context context) {
            devices.context = context;
            return this;
        }

        public Build setConnMethod(ConnMethod connMethod) {
            devices.connMethod = connMethod;
            return this;
        }

        public Build setMacAddress(String macAddress) {
            devices.macAddress = macAddress;
            return this;
        }

        public Build setPath(String path) {
            devices.path = path;
            return this;
        }

        public Build setBaudRate(int baudRate) {
            devices.baudRate = baudRate;
            return this;
        }

        public Build setHost(String host) {
            devices.host = host;
            return this;
        }

        public Build setPort(int port) {
            devices.port = port;
            return this;
        }

        public Build setCommand(Command command) {
            devices.command = command;
            return this;
        }

        public Build setCallbackListener(CallbackListener listener) {
            devices.listener = listener;
            return this;
        }

        public PrinterDevices build() {
            return devices;
        }
    }
}
