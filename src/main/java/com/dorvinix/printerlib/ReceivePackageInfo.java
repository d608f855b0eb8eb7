package com.dorvinix.printerlib;

/** One reply frame of a Dorvinix printer (see protocol.PackageCodec). */
public class ReceivePackageInfo {
    /** 25 = acknowledge, 32 = content. */
    public int packageType;
    /** 17 ok, 18 packet error, 19 checksum error, 20 buffer full, 21 timeout, 22 resend. */
    public int result;
    public byte[] contentData;
    public boolean isConnect;
    public boolean isMoneyBoxOpen;
    public boolean isCoverOpen;
    public boolean isPaperDeplenish;
    public boolean isKnifeError;
    public boolean isOtherError;
}
