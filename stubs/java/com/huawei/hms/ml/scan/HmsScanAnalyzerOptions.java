package com.huawei.hms.ml.scan;

/** Stand-in for the Huawei HMS Scan Kit analyzer options (the code types to look for). */
public class HmsScanAnalyzerOptions {
    final int types;

    HmsScanAnalyzerOptions(int types) {
        this.types = types;
    }

    public static class Creator {
        private int types = HmsScan.ALL_SCAN_TYPE;

        public Creator setHmsScanTypes(int types) {
            this.types = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(types);
        }
    }
}
