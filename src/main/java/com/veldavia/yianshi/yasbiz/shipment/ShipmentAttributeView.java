/*
 * A LinearLayout subclass with the code and XML constructors and no behavior of its own.
 */
package com.veldavia.yianshi.yasbiz.shipment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShipmentAttributeView extends LinearLayout {
    public ShipmentAttributeView(Context context) {
        super(context);
    }

    public ShipmentAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
