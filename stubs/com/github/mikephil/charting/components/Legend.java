// Stand-in for MPAndroidChart's Legend: accepted but not drawn (the app's data sets have empty labels).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { EMPTY }

    public void setForm(LegendForm form) {
    }
}
