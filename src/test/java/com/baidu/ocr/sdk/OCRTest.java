package com.baidu.ocr.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The OCR licence check stays in force: the licence server refuses even a file the assets hold, so no token is given. */
@RunWith(RobolectricTestRunner.class)
public class OCRTest {
    @Test
    public void licenceServerRefusesAnyLicenceFile() {
        Context app = RuntimeEnvironment.getApplication();
        List<Object> answers = new ArrayList<>();
        OCR.getInstance(app).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                answers.add(result);
            }

            @Override
            public void onError(OCRError error) {
                answers.add(error.getErrorCode());
            }
        }, "amap/places.txt", app);
        assertEquals(Collections.singletonList(283601), answers);
    }
}
