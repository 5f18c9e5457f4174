// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** A text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {

    private String text = "";

    public Description() {
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
