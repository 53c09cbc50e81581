/*
 * Lists the Gurus in a ListView: an ArrayAdapter fills each row's name from the application's
 * guru_names string array, and getView adds the picture at the same position from the
 * application's image table.
 */
package com.midatix.gurbani.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.midatix.gurbani.R;
import com.midatix.gurbani.application.DzoGurbaniNitnemApplication;

/**
 * The ten Sikh Gurus, each with picture and name.
 */
public class SikhGuruList extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.guru_list);
    final DzoGurbaniNitnemApplication application = DzoGurbaniNitnemApplication.getApplicationInstance();
    ListView guruListView = findViewById(R.id.guruListView);
    // The names array and getGuruImages() must line up index for index, because getView reads the
    // image at the same position for every name row; a names array longer than the image table
    // would throw.
    guruListView.setAdapter(new ArrayAdapter<String>(this, R.layout.guru_item, R.id.txtGuruName, application.getGuruNames()) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((ImageView) row.findViewById(R.id.imgGuru)).setImageResource(application.getGuruImages()[position]);
        return row;
      }
    });
  }
}
