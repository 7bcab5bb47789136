// Stand-in for the OCR SDK (its cloud service can't be had here): options of a general recognition
// with word positions.
package com.baidu.ocr.sdk.model;

public class GeneralParams extends GeneralBasicParams {

    public void setVertexesLocation(boolean vertexesLocation) {
        putParam("vertexes_location", vertexesLocation);
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        putParam("recognize_granularity", recognizeGranularity);
    }
}
