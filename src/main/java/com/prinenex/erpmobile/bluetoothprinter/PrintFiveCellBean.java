/*
 * Mutable holder for a five-cell row, pairing each cell's name string with an int width through
 * plain getters and setters. Nothing links a name to its width or bounds the widths, and unset
 * fields stay null or 0.
 */
package com.prinenex.erpmobile.bluetoothprinter;

public class PrintFiveCellBean {

        /**
         * Names are stored as given, including null or empty strings.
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
         * This class has only one fifth-cell width field; getFiveCellWidth reads it and
         * setFiveCellWidth writes it.
         */
        private int    fiveCellWidth ;

        /**
         * Getters return the stored values directly, which is safe to share for String because
         * String is immutable.
         */
        public String getFirstCellName() {
            return firstCellName;
        }

        public int getFirstCellWidth() {
            return firstCellWidth;
        }

        public String getFiveCellName() {
            return fiveCellName;
        }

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


        public String getThirdCellName() {
            return thirdCellName;
        }

        public int getThirdCellWidth() {
            return thirdCellWidth;
        }


        /**
         * Setters overwrite the field without validation, so the last call wins.
         */
        public void setFirstCellName(String firstCellName) {
            this.firstCellName = firstCellName;
        }

        public void setFirstCellWidth(int firstCellWidth) {
            this.firstCellWidth = firstCellWidth;
        }

        public void setFiveCellName(String fiveCellName) {
            this.fiveCellName = fiveCellName;
        }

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

        public void setThirdCellName(String thirdCellName) {
            this.thirdCellName = thirdCellName;
        }

        public void setThirdCellWidth(int thirdCellWidth) {
            this.thirdCellWidth = thirdCellWidth;
        }

        @Override
        public String toString() {
            // Joins all ten fields in declaration order for logging; null names print as null.
            return "PrintFiveCellBean{" +
                    "firstCellName='" + firstCellName + '\'' +
                    ", secondCellName='" + secondCellName + '\'' +
                    ", firstCellWidth=" + firstCellWidth +
                    ", secondCellWidth=" + secondCellWidth +
                    ", thirdCellName='" + thirdCellName + '\'' +
                    ", thirdCellWidth=" + thirdCellWidth +
                    ", fourthCellName='" + fourthCellName + '\'' +
                    ", fourthCellWidth=" + fourthCellWidth +
                    ", fiveCellName='" + fiveCellName + '\'' +
                    ", fiveCellWidth=" + fiveCellWidth +
                    '}';
        }
}
