/*
 * Shows the app information screen by inflating the app_info layout, with no other logic or state.
 */
package com.midatix.gurbani.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midatix.gurbani.R;

/**
 * The app's name and what it does.
 */
public class AppInfoActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_info);
  }
}
