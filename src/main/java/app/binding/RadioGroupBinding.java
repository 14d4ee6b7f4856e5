/*
 * Holds a radio group and three radio buttons supplied by the caller. The class only stores them,
 * so the caller must pass the buttons in first, second, third order.
 */
package app.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioGroupBinding {
    public final RadioButton firstRadio;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;

    public RadioGroupBinding(RadioGroup radioGroup, RadioButton firstRadio,
            RadioButton secondRadio, RadioButton thirdRadio) {
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
    }
}
