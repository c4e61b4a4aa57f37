// Stand-in for the awesomescanner library (com.gpfreetech.awesomescanner), which no registry here serves.
package com.gpfreetech.awesomescanner.util;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
