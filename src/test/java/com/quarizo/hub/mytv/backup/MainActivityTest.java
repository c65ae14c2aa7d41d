/*
 * Robolectric tests that click each link button of MainActivity and read the intent it started
 * from the activity's shadow. Registering a resolver for a link makes the package manager report a
 * handler, so tests compare what launches before and after that registration.
 */
package com.quarizo.hub.mytv.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   private static final String MARKET = "market://details?id=com.quarizo.hub.mytv.backup";
   private static final String WEB = "https://play.google.com/store/apps/details?id=com.quarizo.hub.mytv.backup";

   /**
    * Built per test instance, so handlers registered by handledBySomeApp never carry over into
    * another test.
    */
   private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

   private void handledBySomeApp(String link) {
      ResolveInfo info = new ResolveInfo();
      info.activityInfo = new ActivityInfo();
      info.activityInfo.packageName = "other.app";
      // The registered intent must match the button's ACTION_VIEW intent with the same Uri, or
      // lookups still find no handler.
      shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
   }

   private Intent tap(int id) {
      activity.findViewById(id).performClick();
      // Returns null when the click started nothing, and each call consumes the intent it returns.
      return shadowOf(activity).getNextStartedActivity();
   }

   private void assertOpensOnlyWhenHandled(int id, String link) {
      // This first tap runs before any handler is registered, so no intent may be started.
      assertNull(tap(id));
      handledBySomeApp(link);
      assertEquals(link, tap(id).getDataString());
   }

   @Test
   public void launchShowsThreeLabelledButtonsUnderAnActionBar() {
      assertNotNull(activity.getSupportActionBar());
      for (int id : new int[] {R.id.fb_link, R.id.git_link, R.id.play_link}) {
         assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
      }
   }

   @Test
   public void fbLinkOpensThePageOnlyWhenAnAppHandlesIt() {
      assertOpensOnlyWhenHandled(R.id.fb_link, "https://social.example/app-page");
   }

   @Test
   public void gitLinkOpensTheRepoOnlyWhenAnAppHandlesIt() {
      assertOpensOnlyWhenHandled(R.id.git_link, "https://code.example/app-repo");
   }

   @Test
   public void playLinkOpensTheStore() {
      assertEquals(MARKET, tap(R.id.play_link).getDataString());
   }

   @Test
   public void playLinkFallsBackToTheWebWithoutAStoreApp() {
      // With activity checking on, an intent no app resolves is not launched, so the market link
      // alone starts nothing until the web link has a handler.
      shadowOf(activity.getApplication()).checkActivities(true);
      assertNull(tap(R.id.play_link));
      handledBySomeApp(WEB);
      assertEquals(WEB, tap(R.id.play_link).getDataString());
   }
}
