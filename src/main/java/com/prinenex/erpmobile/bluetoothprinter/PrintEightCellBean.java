/*
 * Mutable holder for an eight-cell row, where each cell pairs a name string with an int width
 * through plain getters and setters. Nothing links a name to its width, bounds a width or checks
 * the widths' sum, so callers must keep each pair consistent. Unset names stay null and unset
 * widths stay 0.
 */
package com.prinenex.erpmobile.bluetoothprinter;

public class PrintEightCellBean {

        /**
         * Names are stored as given, including null; toString prints a null name as the text null.
         */
        private String firstCellName ;
        private String secondCellName ;
        /**
         * Widths accept any int, including zero or negative values.
         */
        private int    firstCellWidth ;
        private int    secondCellWidth ;
        private String thirdCellName ;
        private int    thirdCellWidth ;
        private String fourthCellName ;
        private int    fourthCellWidth ;
        private String fiveCellName ;
        /**
         * fifthCellWidth is a separate field from fiveCellWidth, declared below, and each has its
         * own accessor pair.
         */
        private int    fifthCellWidth ;
        private String sixCellName ;
        private int    sixCellWidth ;
        private String sevenCellName ;
        private int    sevenCellWidth ;
        private String eightCellName ;
        private int    eightCellWidth ;
        /**
         * This second fifth-cell width is read only by getFiveCellWidth and written only by
         * setFiveCellWidth, so setting fifthCellWidth leaves it unchanged.
         */
        private int    fiveCellWidth ;
        public String getEightCellName() {
            return eightCellName;
        }

        public int getEightCellWidth() {
            return eightCellWidth;
        }

        /**
         * Returns fifthCellWidth, not fiveCellWidth: after setFiveCellWidth(40) alone, this still
         * returns 0.
         */
        public int getFifthCellWidth() {
            return fifthCellWidth;
        }

        public String getFirstCellName() {
            return firstCellName;
        }

        public int getFirstCellWidth() {
            return firstCellWidth;
        }

        public String getFiveCellName() {
            return fiveCellName;
        }

        /**
         * Returns fiveCellWidth: after setFifthCellWidth(40) alone, this returns 0.
         */
        public int getFiveCellWidth() {
            return fiveCellWidth;
        }

        public String getFourthCellName() {
            return fourthCellName;
        }

        public int getFourthCellWidth() {
            return fourthCellWidth;
        }

        public String getSecondCellName() {
            return secondCellName;
        }

        public int getSecondCellWidth() {
            return secondCellWidth;
        }

        public String getSevenCellName() {
            return sevenCellName;
        }

        public int getSevenCellWidth() {
            return sevenCellWidth;
        }

        public String getSixCellName() {
            return sixCellName;
        }

        public int getSixCellWidth() {
            return sixCellWidth;
        }

        public String getThirdCellName() {
            return thirdCellName;
        }

        public int getThirdCellWidth() {
            return thirdCellWidth;
        }

        /**
         * The eighth cell's accessors work like all the others, reading or writing the field
         * directly with no checks.
         */
        public void setEightCellName(String eightCellName) {
            this.eightCellName = eightCellName;
        }

        public void setEightCellWidth(int eightCellWidth) {
            this.eightCellWidth = eightCellWidth;
        }

        /**
         * Writes fifthCellWidth only, so code that reads getFiveCellWidth does not see this value.
         */
        public void setFifthCellWidth(int fifthCellWidth) {
            this.fifthCellWidth = fifthCellWidth;
        }

        public void setFirstCellName(String firstCellName) {
            this.firstCellName = firstCellName;
        }

        public void setFirstCellWidth(int firstCellWidth) {
            this.firstCellWidth = firstCellWidth;
        }

        public void setFiveCellName(String fiveCellName) {
            this.fiveCellName = fiveCellName;
        }

        /**
         * Writes fiveCellWidth only and leaves fifthCellWidth as it was.
         */
        public void setFiveCellWidth(int fiveCellWidth) {
            this.fiveCellWidth = fiveCellWidth;
        }

        public void setFourthCellName(String fourthCellName) {
            this.fourthCellName = fourthCellName;
        }

        public void setFourthCellWidth(int fourthCellWidth) {
            this.fourthCellWidth = fourthCellWidth;
        }

        public void setSecondCellName(String secondCellName) {
            this.secondCellName = secondCellName;
        }

        public void setSecondCellWidth(int secondCellWidth) {
            this.secondCellWidth = secondCellWidth;
        }

        public void setSevenCellName(String sevenCellName) {
            this.sevenCellName = sevenCellName;
        }

        public void setSevenCellWidth(int sevenCellWidth) {
            this.sevenCellWidth = sevenCellWidth;
        }

        public void setSixCellName(String sixCellName) {
            this.sixCellName = sixCellName;
        }

        public void setSixCellWidth(int sixCellWidth) {
            this.sixCellWidth = sixCellWidth;
        }

        public void setThirdCellName(String thirdCellName) {
            this.thirdCellName = thirdCellName;
        }

        public void setThirdCellWidth(int thirdCellWidth) {
            this.thirdCellWidth = thirdCellWidth;
        }

        @Override
        public String toString() {
            // Builds a debug string by joining field values in a fixed order; both fifth-cell
            // width fields appear in it, so a logged row shows the value of each.
            return "PrintEightCellBean{" +
                    "firstCellName='" + firstCellName + '\'' +
                    ", secondCellName='" + secondCellName + '\'' +
                    ", firstCellWidth=" + firstCellWidth +
                    ", secondCellWidth=" + secondCellWidth +
                    ", thirdCellName='" + thirdCellName + '\'' +
                    ", thirdCellWidth=" + thirdCellWidth +
                    ", fourthCellName='" + fourthCellName + '\'' +
                    ", fourthCellWidth=" + fourthCellWidth +
                    ", fiveCellName='" + fiveCellName + '\'' +
                    ", fifthCellWidth=" + fifthCellWidth +
                    ", sixCellName='" + sixCellName + '\'' +
                    ", sixCellWidth=" + sixCellWidth +
                    ", sevenCellName='" + sevenCellName + '\'' +
                    ", sevenCellWidth=" + sevenCellWidth +
                    ", eightCellName='" + eightCellName + '\'' +
                    ", eightCellWidth=" + eightCellWidth +
                    ", eightCellName='" + eightCellName + '\'' +
                    ", fiveCellWidth=" + fiveCellWidth +
                    '}';
        }

}
