// Stand-in for the OCR SDK (its cloud service can't be had here): the image and options of a request.
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OcrRequestParams {
    private final Map<String, Object> mParams = new HashMap<>();
    private File mImageFile;

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public void putParam(String key, Object value) {
        mParams.put(key, value);
    }

    public Object getParam(String key) {
        return mParams.get(key);
    }

    public void setDetectDirection(boolean detectDirection) {
        putParam("detect_direction", detectDirection);
    }
}
