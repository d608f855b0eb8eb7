package com.dorvinix.printerlib;

/** Kinds of link and of printer of the Dorvinix printer library. */
public class VAR {
    public enum TransType {
        TRANS_WIFI, TRANS_BT, TRANS_USB
    }

    /** In the order of the type codes the printer reports: 0, 1, 2, then PT_OTHER for codes 4 and 5. */
    public enum PrinterType {
        PT_DOT24, PT_DOT9, PT_THERMAL, PT_OTHER
    }
}
