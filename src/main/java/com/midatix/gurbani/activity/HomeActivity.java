package com.midatix.gurbani.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midatix.gurbani.R;
import com.midatix.gurbani.adapter.HomeRvAdapter;
import com.midatix.gurbani.util.AppUtils;

/**
 * The launcher: the header bar, the nine banis by name and the footer bar.
 */
public class HomeActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home);
    RecyclerView homeRecyclerView = (RecyclerView) findViewById(R.id.homeRecyclerView);
    homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    homeRecyclerView.setAdapter(new HomeRvAdapter(this, AppUtils.gurbaniArrlist));
  }
}
