package app.image;

/** ESC/POS bytes around a printed image: initialise the printer, then print and feed three lines. */
public class PrintMarkers {
    public static final byte[] START = {0x1B, 0x40};
    public static final byte[] END = {0x1B, 0x64, 0x03};
}
