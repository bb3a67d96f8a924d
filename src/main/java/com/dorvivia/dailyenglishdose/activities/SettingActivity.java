/*
 * Settings screen that only inflates its layout and slides out to the right when closed.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.os.Bundle;

import com.dorvivia.dailyenglishdose.R;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        finish();
        // finish runs before the transition so that the exit animation applies.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_activity);
    }
}
