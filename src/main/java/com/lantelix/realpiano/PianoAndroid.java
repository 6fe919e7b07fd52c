/*
 * Hosts the Piano game on Android: it builds a full-screen layout holding the libGDX game view
 * with a shrunken banner on top, and answers the game's DialogListener callbacks. onCreate shows a
 * splash, sets up the window, starts the ad and analytics libraries and preloads the interstitial
 * that the showInt callbacks later display and reload. Callbacks that open store pages or a share
 * chooser start activities. Callbacks that touch ad views are posted with runOnUiThread, so they
 * run on the UI thread whichever thread the game calls from.
 */
package com.lantelix.realpiano;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalrito.sdk.SdkAgent;
import com.appnext.appnextsdk.Appnext;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.analytics.tracking.android.EasyTracker;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.splash.SplashConfig;

public class PianoAndroid extends AndroidApplication implements Piano.DialogListener {
	
	/**
	 * Built when the activity is constructed and preloaded in onCreate; showExitWall and the
	 * showInt callbacks all show ads from this one instance.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	ProgressDialog pd;
	/**
	 * Created in onCreate, so showInt3 and showInt6 rely on onCreate having run first.
	 */
	Appnext appnext;
	
    @Override
    protected void onCreate (Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
    	
    	SdkAgent.appStarted(this);
    	
    	StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.SKY)
                        .setAppName(this.getString(R.string.app_name))
                        .setLogo(R.drawable.icon360)
                        .setOrientation(SplashConfig.Orientation.LANDSCAPE)
        );
    	
    	RelativeLayout layout = new RelativeLayout(this);   

    	// Android only accepts window features requested before content is set, which is why
    	// setContentView is left until the end of onCreate.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Passing this as the game's listener is what routes the game's rate, share and ad
		// requests back into this activity.
		View gameView = initializeForView(new Piano(this));
		
		layout.addView(gameView);

		StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID"); 
		
		RelativeLayout.LayoutParams ads = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, 
	    		RelativeLayout.LayoutParams.WRAP_CONTENT);
	    ads.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    
		Banner startAppBanner = new Banner(this);
		// setX puts the banner's visual left edge at 210 pixels from the parent's left, overriding
		// where the right-alignment rule placed it; the 0.7 scales shrink it around its centre.
		startAppBanner.setX(210);
		startAppBanner.setScaleX(0.7f);
		startAppBanner.setScaleY(0.7f);
		        
		layout.addView(startAppBanner, ads);
		
		appnext = new Appnext(this);
		
		// Preloading means the first showAd call has an ad ready.
		startAppAd.loadAd();
		
		MobileCore.init(this,  "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.OFFERWALL);
		
		// Keeps the display awake while the game is open, since play may leave the screen
		// untouched for long stretches.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(layout);		
    }
    
	@Override
	public void removeAds() {
	}

	@Override
	public void rate() {
		// Opens the store listing through the market scheme; startActivity throws
		// ActivityNotFoundException if no installed app handles that scheme.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.piano"));
		startActivity(goToMarket);
	}

	@Override
	public void moreApps() {  
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=examplepublisher"));
		startActivity(goToMarket);
	}
	
	@Override
	public void share() {
	    // Sends the store link as plain text, and createChooser makes Android show the app picker
	    // every time.
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.piano");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	    sendIntent.setType("text/plain");
	    startActivity(Intent.createChooser(sendIntent, ""));
	}
	
	@Override
	public void showWall() {

	}

	@Override
	public void showExitWall() {
		// Shows the preloaded interstitial but, unlike showInt, does not load a replacement.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
			}
		});
	}
	
	@Override
	public void moreAppsButton() {
			// Works only after the MobileCore.init call in onCreate, which registered the
			// offer-wall unit.
			MobileCore.showOfferWall(this, null, true); 
	}

	@Override
	public void dismissPd() {
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// appClosed is reported on every stop, while appStarted is sent only from onCreate, so
		// coming back from the background reports no new start.
		SdkAgent.appClosed(this);
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void showInt() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Loading right after showing queues the next ad, so repeated calls keep having
				// one ready; showInt4 and showInt7 do the same.
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	@Override
	public void showInt2() {
		// Called directly on the caller's thread, with no runOnUiThread, as are showInt5, showInt8
		// and moreAppsButton.
		MobileCore.showOfferWall(this, null, true); 
	}

	@Override
	public void showInt3() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The app ID is set again before each bubble because it is never set in onCreate.
				appnext.setAppID("YOUR_APPNEXT_APP_ID");
				appnext.showBubble();
			}
		});
	}

	@Override
	public void showInt4() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	@Override
	public void showInt5() {
		MobileCore.showOfferWall(this, null, true); 
	}

	@Override
	public void showInt6() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				appnext.setAppID("YOUR_APPNEXT_APP_ID");
				appnext.showBubble();
			}
		});
	}

	@Override
	public void showInt7() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	@Override
	public void showInt8() {
		MobileCore.showOfferWall(this, null, true); 
	}
}
