// Stand-in for the gprinter SDK's connection kinds: how the app reaches a printer.
package com.gprinter.utils;

public enum ConnMethod {
    BLUETOOTH, USB, WIFI, SERIALPORT
}
