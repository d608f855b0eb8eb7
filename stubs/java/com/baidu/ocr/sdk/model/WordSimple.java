package com.baidu.ocr.sdk.model;

/** Stand-in for one recognised line of Baidu OCR. */
public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
