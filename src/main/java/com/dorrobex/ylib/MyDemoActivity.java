/*
 * Shows the roomID extra in text, or empty text without it. btn finishes the screen without
 * setting a result, so a caller that asked for one gets RESULT_CANCELED.
 */
package com.dorrobex.ylib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorrobex.ylib.databinding.ActivityMyDemoBinding;

/**
 * Shows the room YModule passed in "roomID"; btn closes it.
 */
public class MyDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyDemoBinding binding = ActivityMyDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.text.setText(getIntent().getStringExtra("roomID"));
        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
