/*
 * Text view that turns on inter-word justification as it is built from layout attributes.
 */
package com.mivitra.taxidriver.client.core.utils;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setJustificationMode exists only from API level 26.
        setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
