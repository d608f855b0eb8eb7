package app.command;

/** ESC/POS writer for 80 mm receipt printers: the job ends with a feed and a partial cut. */
public class EscCommandWriter extends CommandWriter {
    public EscCommandWriter(int paperHeight, int paperWidth) {
        super(paperHeight, paperWidth);
    }

    @Override
    public void finish() {
        writeRaw(new byte[]{0x1B, 0x64, 0x04, 0x1D, 0x56, 0x01});
    }
}
