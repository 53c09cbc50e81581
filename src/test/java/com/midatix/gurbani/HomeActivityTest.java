/*
 * Robolectric tests of the launcher screen, plus helpers the other tests share. openBani taps a
 * home row and builds the activity that the tap started. title and page read what a bani screen
 * shows in its action bar and web view. The tests check the header, the nine rows in BANIS order
 * and the footer, and that each tapped row opens the matching asset page.
 */
package com.midatix.gurbani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midatix.gurbani.activity.GuruBaniActivity;
import com.midatix.gurbani.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  /**
   * The expected row texts in home-list order; each index is also the position passed to
   * GuruBaniActivity.
   */
  static final String[] BANIS = {"Japji Sahib", "Jaap Sahib", "Tav Parsad Savaiye", "Sukhmani Sahib",
      "Chaupai Sahib", "Anand Sahib", "Rehras Sahib", "Kirtan Sohila", "Ardas"};

  /** From the app's start, taps a row of the home list and runs the screen it opens. */
  static GuruBaniActivity openBani(int row) throws Exception {
    RecyclerView list = AppLauncher.start().findViewById(R.id.homeRecyclerView);
    list.getChildAt(row).performClick();
    // performClick only records the startActivity intent, so that intent is taken and run to bring
    // the bani screen up.
    return AppLauncher.run(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  static String title(GuruBaniActivity bani) {
    // The bani screen shows its title as a custom TextView in the support action bar.
    return ((TextView) bani.getSupportActionBar().getCustomView()).getText().toString();
  }

  static String page(GuruBaniActivity bani) {
    return shadowOf((WebView) bani.findViewById(R.id.contentWebView)).getLastLoadedUrl();
  }

  @Test
  public void startShowsHeaderTheNineBanisAndFooter() throws Exception {
    Activity home = AppLauncher.start();
    assertTrue(home instanceof HomeActivity);
    assertEquals("Gurbani", ((TextView) home.findViewById(R.id.txtHeaderBar)).getText().toString());
    RecyclerView list = home.findViewById(R.id.homeRecyclerView);
    assertEquals(9, list.getChildCount());
    for (int row = 0; row < 9; row++) {
      assertEquals(BANIS[row], ((TextView) list.getChildAt(row)).getText().toString());
    }
    assertTrue(home.findViewById(R.id.footerTabHome).isShown());
  }

  @Test
  public void tappingARowOpensThatBani() throws Exception {
    String[] pages = {"japji_sahib.html", "choupai_sahib.html", "ardas.html"};
    int[] rows = {0, 4, 8};
    for (int i = 0; i < rows.length; i++) {
      GuruBaniActivity bani = openBani(rows[i]);
      assertEquals(rows[i], bani.getIntent().getIntExtra("position", -1));
      assertEquals(BANIS[rows[i]], title(bani));
      assertEquals("file:///android_asset/" + pages[i], page(bani));
      try (InputStream in = bani.getAssets().open(pages[i])) {
        // With \A as the delimiter, next() returns the whole asset, which must contain the bani's
        // name.
        assertTrue(new Scanner(in).useDelimiter("\\A").next().contains(BANIS[rows[i]]));
      }
    }
  }
}
