/*
 * A table of file suffixes and MIME types, searched one entry at a time over values() in
 * declaration order. getFileType maps the suffix of a path to a type and falls back to the BIN
 * type. getFileSuffixByMimeType maps a type back to a suffix with its dot, or to null.
 */
package com.ax.common.util;

import java.util.Locale;

/** File suffixes and their MIME types, both ways. */
public enum MimeTypeEnum {
    DOC("doc", "application/msword"),
    DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLS("xls", "application/vnd.ms-excel"),
    XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPT("ppt", "application/vnd.ms-powerpoint"),
    PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    PDF("pdf", "application/pdf"),
    TXT("txt", "text/plain"),
    HTM("htm", "text/html"),
    HTML("html", "text/html"),
    XML("xml", "text/xml"),
    JSON("json", "application/json"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    PNG("png", "image/png"),
    GIF("gif", "image/gif"),
    BMP("bmp", "image/bmp"),
    WEBP("webp", "image/webp"),
    PSD("psd", "image/vnd.adobe.photoshop"),
    MP3("mp3", "audio/mpeg"),
    WAV("wav", "audio/x-wav"),
    AMR("amr", "audio/amr"),
    MP4("mp4", "video/mp4"),
    WMV("wmv", "video/x-ms-wmv"),
    ZIP("zip", "application/zip"),
    RAR("rar", "application/x-rar-compressed"),
    CHM("chm", "application/vnd.ms-htmlhelp"),
    APK("apk", "application/vnd.android.package-archive"),
    EXE("exe", "application/x-msdownload"),
    BIN("bin", "application/octet-stream");

    private final String suffix;
    private final String mimeType;

    MimeTypeEnum(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    /** MIME type of a file by its suffix; application/octet-stream when unknown. */
    public static String getFileType(String path) {
        // The suffix is everything after the last dot, lower-cased. With no dot, lastIndexOf gives
        // -1 and the whole path is compared. For example, "Report.PDF" gives application/pdf,
        // while "README" and a null path give application/octet-stream.
        String ext = path == null ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeTypeEnum t : values()) {
            if (t.suffix.equals(ext)) return t.mimeType;
        }
        return BIN.mimeType;
    }

    /** Suffix, with its dot, for a MIME type (without its parameters), or null when unknown. */
    public static String getFileSuffixByMimeType(String mimeType) {
        if (mimeType == null) return null;
        // Parameters after ';' are dropped and case is folded, so "Text/Plain; charset=utf-8"
        // becomes "text/plain" and returns ".txt".
        String type = mimeType.split(";")[0].trim().toLowerCase(Locale.ROOT);
        for (MimeTypeEnum t : values()) {
            // Some types have more than one suffix, so the first one declared wins: image/jpeg
            // gives ".jpg" and text/html gives ".htm".
            if (t.mimeType.equals(type)) return "." + t.suffix;
        }
        return null;
    }
}
