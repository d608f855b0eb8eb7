// Stand-in for the gprinter SDK's serial port: the device file opened for reading and writing (the line speed is left as the system set it).
package com.gprinter.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortControl {
    private final FileInputStream input;
    private final FileOutputStream output;

    public SerialPortControl(File device, int baudRate, int flags) throws IOException {
        input = new FileInputStream(device);
        output = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() throws IOException {
        input.close();
        output.close();
    }
}
