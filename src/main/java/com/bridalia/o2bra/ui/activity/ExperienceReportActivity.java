/*
 * Shows the experience report layout with no further logic.
 */
package com.bridalia.o2bra.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridalia.o2bra.R;

public class ExperienceReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_report);
    }
}
