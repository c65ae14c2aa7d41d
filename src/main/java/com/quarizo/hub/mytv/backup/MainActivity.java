/*
 * Shows a screen with three buttons, each opening an external link through a VIEW intent that is
 * stored in one shared field just before it is launched. The first two buttons check whether any
 * installed app can handle the link and do nothing if none can. The third tries a link from string
 * resources, and if no app handles it, retries with a second resource link.
 */
package com.quarizo.hub.mytv.backup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public final class MainActivity extends AppCompatActivity {
   /**
    * Each click handler overwrites this before launching it, so the handlers shown never start the
    * initial empty intent.
    */
   private Intent linkIntent = new Intent();

   public final void setLinkIntent(Intent linkIntent) {
      this.linkIntent = linkIntent;
   }

   public final Intent getLinkIntent() {
      return this.linkIntent;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      Button fbButton = (Button)findViewById(R.id.fb_link);
      fbButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MainActivity.this.setLinkIntent(new Intent("android.intent.action.VIEW", Uri.parse("https://social.example/app-page")));
            // resolveActivity returns null when no activity matches, so the click does nothing
            // instead of throwing ActivityNotFoundException.
            if (MainActivity.this.getLinkIntent().resolveActivity(MainActivity.this.getPackageManager()) != null) {
               MainActivity.this.startActivity(MainActivity.this.getLinkIntent());
            }

         }
      });
      Button gitButton = (Button)findViewById(R.id.git_link);
      gitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MainActivity.this.setLinkIntent(new Intent("android.intent.action.VIEW", Uri.parse("https://code.example/app-repo")));
            // Same guard as the first button: with no matching app, this click does nothing.
            if (MainActivity.this.getLinkIntent().resolveActivity(MainActivity.this.getPackageManager()) != null) {
               MainActivity.this.startActivity(MainActivity.this.getLinkIntent());
            }

         }
      });
      Button playButton = (Button)findViewById(R.id.play_link);
      playButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // There is no pre-check here; a missing handler shows up as ActivityNotFoundException
            // and triggers the fallback.
            try {
               MainActivity.this.setLinkIntent(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.this.getString(R.string.market_app_link))));
               MainActivity.this.startActivity(MainActivity.this.getLinkIntent());
            } catch (ActivityNotFoundException e) {
               // No store app installed: fall back to the web link
               MainActivity.this.setLinkIntent(new Intent("android.intent.action.VIEW", Uri.parse(MainActivity.this.getString(R.string.google_app_link))));
               // If the fallback link also has no handler, the exception is swallowed and the
               // click does nothing.
               try {
                  MainActivity.this.startActivity(MainActivity.this.getLinkIntent());
               } catch (ActivityNotFoundException ignored) {
               }
            }

         }
      });
   }
}
