package app.command;

/** ESC/POS writer for 58 mm portable printers (no cutter): the job ends by feeding to the tear bar. */
public class LabelCommandWriter extends CommandWriter {
    public LabelCommandWriter(int paperHeight, int paperWidth) {
        super(paperHeight, paperWidth);
    }

    @Override
    public void finish() {
        writeRaw(new byte[]{0x1B, 0x64, 0x04});
    }
}
