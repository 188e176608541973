package com.solberen.android.easyapp.base.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.solberen.android.easyapp.EAConstants;
import com.solberen.android.easyapp.R;
import com.solberen.android.easyapp.base.managers.EAAssetManager;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * ----- EASplashScreen Launcher -----
 * 
 * The default activity launcher for the entire
 * application. It does the following:
 * 
 * Builds the appropriate splash screen for the app
 * Builds an icon list and enables actions based on user selection
 * The user then returns here if they launch a new app
 * 
 * 
 */
public class EASplashActivity extends SherlockActivity {

	/**
	 * Keys inside the nested bundle sent to EABaseMain under PARCEL_VIRTUAL_BUNDLE.
	 */
	public static final String PARCEL_ALLOW_BACK = "mAllowBack";
	public static final String PARCEL_VIRTUAL_APP = "mVirtualApp";
	public static final String PARCEL_PARENT_APP_ID = "mParentAppID";
	public static final String PARCEL_PARENT_APP_NAME = "mParentAppName";
	public final static String PARCEL_ROOT_APP_DIRECTORY = "rootDirectoryPath";
	public final static String PARCEL_VIRTUAL_BUNDLE = "virtualAppBundle";
	public final static String PARCEL_SHOULD_SHOW_SPLASH_TOAST = "mShouldShowSplashToast";
	/**
	 * The <va> token stays in the path; the virtual app ID is passed alongside to
	 * getImageFileAsBitmap.
	 */
	private static final String EA_SPLASH_LOGO = "apps/<va>/logo1024.png";
	private static final String EA_SPLASH_BG = "apps/<va>/Default100.png";
	/**
	 * Seconds; converted to milliseconds when the countdown is posted.
	 */
	private static final int EA_SPLASH_COUNTDOWN = 2; //the number of seconds to count down
	
	private View mBackground = null;
	private KillableRunnable mCountdownRunnable;
	private boolean mLayoutStylePhysical = true; //whether we should display a physical or virtual layout initially
	private String mParentAppID = null; //a unique app ID to contain default properties for this screen 
	private String mParentAppName = null; //the name of the parent app
	private boolean mShouldShowSplashToast = true; //show a toast letting the user know where to tap 
	
	private ArrayList<EAVirtualApp> mVirtualAppList;
	
	private ArrayList<String> mVirtualAppDisplayIDs;
	
	private String rootResourceDirectory = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		if(savedInstanceState == null) {
			//it may not be saved, so set toast as true in that case
			mShouldShowSplashToast = true;
		} else {
			// Bundle.getBoolean gives false if the key is missing.
			mShouldShowSplashToast = savedInstanceState.getBoolean(EASplashActivity.PARCEL_SHOULD_SHOW_SPLASH_TOAST);
		}
		
		Intent launchIntent = getIntent();
		if(launchIntent != null) {
			String rootDirectory = launchIntent.getStringExtra(EASplashActivity.PARCEL_ROOT_APP_DIRECTORY);
			if(rootDirectory != null && rootDirectory.length() > 0) {
				this.rootResourceDirectory = rootDirectory;
			}
		}
		
		mBackground = findViewById(R.id.splash_background);
			
		//IDs of the virtual apps shown on the splash screen, one region each
        mVirtualAppDisplayIDs = new ArrayList<String>();
        
        //list the app folders, from the assets or from the root directory
        String[] appIDs = null;
        
        if(rootResourceDirectory == null) {
            try {
				appIDs = getBaseContext().getAssets().list("apps");
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else {
        	// rootResourceDirectory is joined without a separator, so it must end with one.
        	File appFile = new File(rootResourceDirectory + "apps");
        	appIDs = appFile.list();
        }
        
		// bootStrap also fills mVirtualAppDisplayIDs and sets mParentAppID, so it must run after
		// that list is created and before the splash is drawn.
		try {
			mVirtualAppList = bootStrap(appIDs);
		} catch (IOException e) {
			e.printStackTrace();
		}

		//if we have one app, disable the toast
		if(mVirtualAppDisplayIDs.size() == 1) {
			this.mShouldShowSplashToast = false; //dont' display it
		}
		
		Bitmap background = this.buildSplashScreen();
		BitmapDrawable drawable = new BitmapDrawable(background);
		mBackground.setBackgroundDrawable(drawable);
		mBackground.setOnTouchListener(new View.OnTouchListener() {
			
			//TODO: apparently this is old, use it anyway
			Display display = getWindowManager().getDefaultDisplay();  
			// Each region's height, fixed when the listener is built: 1920 px over 3 IDs gives
			// 640.
			int height = display.getHeight() / mVirtualAppDisplayIDs.size();
			
			public boolean onTouch(View v, MotionEvent event) {
				float yTouch = event.getRawY();
				int whichRect = 0;
			
				// Maps the raw y to a region index: 1300 becomes 660, then 20, so region 2. A y of
				// exactly 640 stays in region 0.
				while(yTouch > height) {
					
					yTouch = yTouch - height;
					
					whichRect++;	
				}
				
				String touchedID = mVirtualAppDisplayIDs.get(whichRect);
				
				for(int i=0; i<mVirtualAppList.size(); i++) {
					
					// Matched by ID, because the display list can omit the parent, so its indices
					// need not match mVirtualAppList.
					if(touchedID.equals(mVirtualAppList.get(i).getVirtualAppID())) {
						// With one region, taps launch nothing; the onResume countdown does.
						if(mVirtualAppDisplayIDs.size() > 1) {
							EASplashActivity.this.launchBaseMainWithBundle(i, null, true);
							break;
						}	
					}
				}
				return false;
			}
		});
		
		//The notification bundle will contain extras we need to pass along to the new activity.
		Bundle bundle = this.getIntent().getBundleExtra("notification_bundle");
        // A notification launch skips selection and opens the first app at once, without back.
        if (bundle != null) {
        	mShouldShowSplashToast = false;
        	
        	// **** need to select which one to choose based on the bundle
        	this.launchBaseMainWithBundle(0, bundle, false);
        }
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Only a single-region splash auto-launches. A countdown killed by onPause is replaced on
		// return.
		if((mCountdownRunnable == null || mCountdownRunnable.mKilled) && mVirtualAppDisplayIDs.size() == 1) {
			mCountdownRunnable = new KillableRunnable() {
			
			};
			Log.v(EAConstants.EA_LOG_TAG, "Launching new countdown runnable from onResume");
			new Handler().postDelayed(mCountdownRunnable, (EASplashActivity.EA_SPLASH_COUNTDOWN * 1000));
		}
		
		if (mShouldShowSplashToast && rootResourceDirectory != null && rootResourceDirectory.length() > 0) {
			Toast.makeText(this, "Choose a location to start the app. To return to this screen, shake the device or tap the back button. \nPress back button to return to previewer.", Toast.LENGTH_LONG).show();
		} else if(mShouldShowSplashToast) {
			Toast.makeText(this, "Choose a location to start the app. To return to this screen: shake the device or tap the back button.", Toast.LENGTH_LONG).show();
		} 
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// The posted runnable stays on the Handler; the flag stops it launching once the activity
		// is paused.
		if (mCountdownRunnable != null) 
			mCountdownRunnable.kill();
	}
	
	/**
	 * Gets a rectangle that bounds a Bitmap
	 * 
	 * @param imgWidth
	 * @param imgHeight
	 * @param displayWidth
	 * @param displayHeight
	 * @param pos
	 * @return
	 */
	private static Rect getBounds(int imgWidth, int imgHeight,
			int displayWidth, int displayHeight, int pos, int virtualAppCount) {

		// Fits the image in one region, keeping its aspect ratio, with a 10 px margin each side.
		// Example: a 1024x1024 logo in a 1080x640 region at pos 1 gives width 1060, ratio 0.625,
		// size 640x640 and rect (220, 640, 860, 1280).
		int padding = 20;
		displayWidth = displayWidth - padding;

		float ratiow = displayWidth / (float) imgWidth;
		float ratioh = displayHeight / (float) imgHeight;

		double ratio = (ratiow < ratioh) ? ratiow : ratioh;
		int nh = (int) (imgHeight * ratio);
		int nw = (int) (imgWidth * ratio);

		int diffX = (displayWidth / 2 - nw / 2);
		// pos shifts the rect down by whole region heights.
		int diffY = (displayHeight / 2 + (displayHeight * pos) - nh / 2);

		return new Rect((0 + diffX) + padding / 2, diffY, nw + diffX
				+ padding / 2, nh + diffY);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		//keep whether the toast should be shown when the activity is recreated
		outState.putBoolean(EASplashActivity.PARCEL_SHOULD_SHOW_SPLASH_TOAST, mShouldShowSplashToast);
	}
	
	/**
	 * Reads the JSON file to determine how many apps
	 * to process.  Returns an ArrayList.
	 * @throws IOException 
	 */
	private ArrayList<EAVirtualApp> bootStrap(String[] virtualAppList) throws IOException {

		String bootstrap = EAAssetManager.getTextAsString(this, this.rootResourceDirectory, "bootstrap.json");
		ObjectMapper mapper = new ObjectMapper();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> userData = mapper.readValue(bootstrap, Map.class);
			// On any read or parse failure, mParentAppID stays null and the layout stays physical.
			this.mParentAppID = (String) userData.get("physicalAppId");
			
			String layoutStyle = (String) userData.get("appLayout"); //either physical or virtual
			
			// Any value other than "virtual", including none, keeps the physical layout.
			if("virtual".equals(layoutStyle)) { //if it's physical then we don't need to set it as false, it's true by default
				this.mLayoutStylePhysical = false;
			}
		} catch (JsonParseException e) {
			Log.e(EAConstants.EA_LOG_TAG, "Error reading bootstrap.json JSON data");
			
		} catch (JsonMappingException e) {
			Log.e(EAConstants.EA_LOG_TAG, "Error mapping bootstrap.json");
			
		} catch (IOException e) {
			Log.e(EAConstants.EA_LOG_TAG, "Error reading data from bootstrap.json. Check to make sure it exists");
			
		}
		

		ArrayList<EAVirtualApp> virtualApps = new ArrayList<EAVirtualApp>();
		
		//load the config of each virtual app
        for (String vAppFilepath: virtualAppList) {
        	EAVirtualApp vApp = new EAVirtualApp(EAAssetManager.getTextAsString(this, this.rootResourceDirectory, "apps/" + vAppFilepath + "/config.json"));
        	
        	virtualApps.add(vApp);
        	
        	if(vApp.getVirtualAppID().equals(mParentAppID)) {
        		this.mParentAppName = vApp.getVirtualAppName();
        	}
        	
        	// In the virtual layout, the parent stays in the returned list but gets no splash
        	// region.
        	if(mLayoutStylePhysical == false && vApp.getVirtualAppID().equals(mParentAppID)) { //skip it
        		//do nothing
        	} else {
        		this.mVirtualAppDisplayIDs.add(vApp.getVirtualAppID());
        	}
        }
        
        return virtualApps;
	}
	
	/**
	 * Builds a bitmap for the splash screen
	 * @return
	 */
	private Bitmap buildSplashScreen() {
		
		Display display = getWindowManager().getDefaultDisplay();  
		int maxHeight = display.getHeight();   
		int maxWidth = display.getWidth();
		
		Bitmap output = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888); 
		
		Canvas canvas = new Canvas(output);
		
		int length = mVirtualAppDisplayIDs.size();
		
		for(int i=0; i<length; i++) {
			
			String vID = mVirtualAppDisplayIDs.get(i);
			
			// In the physical layout, the parent keeps its share of the height, so its region is
			// left undrawn when there are other apps.
			if(vID.equals(this.mParentAppID) && length > 1) {
				continue; //skip this one
			}
			
			int height = maxHeight / length;
			
			EABaseApplication application = ((EABaseApplication)getApplication());
			EAAssetManager assetManager = application.getAssetManager();
			
			Bitmap splashBitmap = assetManager.getImageFileAsBitmap(this, this.rootResourceDirectory, EASplashActivity.EA_SPLASH_BG, vID);
			Bitmap logoBitmap = assetManager.getImageFileAsBitmap(this, this.rootResourceDirectory, EASplashActivity.EA_SPLASH_LOGO, vID);

			// Position i is the display-list index, matching the region the touch handler
			// computes.
			Rect logoScaledRect = this.getBounds(logoBitmap.getWidth(), logoBitmap.getHeight(), maxWidth, height, i, mVirtualAppDisplayIDs.size());
			
			logoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoScaledRect.right, logoScaledRect.bottom, true);
			
			BitmapDrawable backgroundDrawable = new BitmapDrawable(splashBitmap); 
			backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			BitmapDrawable logoDrawable = new BitmapDrawable(logoBitmap);
			// The background tiles only across region i.
			backgroundDrawable.setBounds(0,i * height, maxWidth, (i + 1) * height); 
			
			logoDrawable.setBounds(logoScaledRect);
			
			backgroundDrawable.draw(canvas);
			logoDrawable.draw(canvas);
		}
		
		return output; 
	}
	
	/**
	 * Launches the BaseMain activity with a virtual bundle based on the
	 * selection
	 * 
	 * @param selectedBundleIndex the virtual app to select in the list
	 * @param ephemeralBundle a bundle that isn't a virtual app bundle
	 * @param allowBack whether to allow back between activities
	 */
	private void launchBaseMainWithBundle(int selectedBundleIndex, Bundle ephemeralBundle, boolean allowBack) {
		Bundle newBundle = new Bundle();
		Intent baseMain = new Intent(EASplashActivity.this, EABaseMain.class);
		
		// Indexes mVirtualAppList, which holds every app folder, including the parent.
		EAVirtualApp vApp = mVirtualAppList.get(selectedBundleIndex);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(EASplashActivity.PARCEL_ALLOW_BACK, allowBack);
		bundle.putParcelable(EASplashActivity.PARCEL_VIRTUAL_APP, vApp);
		bundle.putString(EASplashActivity.PARCEL_PARENT_APP_ID, mParentAppID);
		bundle.putString(EASplashActivity.PARCEL_PARENT_APP_NAME, mParentAppName);
		bundle.putString(EASplashActivity.PARCEL_ROOT_APP_DIRECTORY, this.rootResourceDirectory);
		
		// Extras are replaced wholesale: the virtual bundle plus, if present, the notification
		// bundle under the same key onCreate reads.
		newBundle.putBundle(EASplashActivity.PARCEL_VIRTUAL_BUNDLE, bundle);
		if (ephemeralBundle != null)
			newBundle.putBundle("notification_bundle", ephemeralBundle);
		
		// pass the bundle to the new activity
		baseMain.replaceExtras(newBundle);

		//start the activity and finish this one unless back is allowed
		startActivity(baseMain);
		
		// With back allowed, the splash stays on the stack to return to.
		if (!allowBack)
			finish();
	}
	
	/**
	 * Cancelled by a flag rather than by removal from the Handler; run does nothing once kill has
	 * been called.
	 */
	private abstract class KillableRunnable implements Runnable {
		public boolean mKilled = false;
		
		public void run() {
			// When it fires, it opens the first app with back disabled.
			if (!mKilled)
				EASplashActivity.this.launchBaseMainWithBundle(0, null, false);
		}
		
		public void kill() {
			mKilled = true;
		}
	}
}
