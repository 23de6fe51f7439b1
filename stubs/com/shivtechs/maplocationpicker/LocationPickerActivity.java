// Stand-in for the map location picker: there is no map here, so it shows nothing and ends
// without a result.
package com.shivtechs.maplocationpicker;

import android.app.Activity;
import android.os.Bundle;

public class LocationPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
