/*
 * Splits the raw text on ';' and keeps the text between the first "={" and the last "}" of each
 * part. Both fields stay null for empty input or when their part is absent.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.text.TextUtils;

/**
 * The payment result text, parts of the form key={value} joined by ';'.
 */
class PayResult {
    private String resultStatus;
    private String result;

    PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // "resultStatus" is tested first because it also starts with "result"; in the other
            // order the status would be stored as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        // For example, "result={ok}" gives "ok". A part without "={" gives "" because indexOf
        // returns -1, and -1 + 2 is 1, which is below 2.
        return start >= 2 && end >= start ? part.substring(start, end) : "";
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
