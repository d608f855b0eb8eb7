// Stand-in for the gprinter SDK's printer command languages: the language a printer speaks.
package com.gprinter.utils;

public enum Command {
    ESC, TSC, CPCL, ZPL
}
