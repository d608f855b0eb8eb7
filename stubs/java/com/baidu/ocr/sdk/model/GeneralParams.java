package com.baidu.ocr.sdk.model;

import java.io.File;

/** Stand-in for Baidu OCR's request options: the picture and how to read it. */
public class GeneralParams {
    public boolean detectDirection, vertexesLocation;
    public String recognizeGranularity;
    public File imageFile;

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
