/*
 * Runs a single-screen Android reader that downloads an RSS feed of quotes, shows one quote per
 * full-screen panel, and lets the user flip between panels by swiping or tapping side arrows. A
 * splash with an animated GIF covers the screen while an HTTP GET streams the feed into rss.xml; a
 * SAX parse then flattens each item into the delimited string _feeddata, and _buildpanels turns
 * that string into panels handed to slidingpanels. A search overlay re-runs the same
 * download-parse-build path against a search address, and reset reloads the main feed. Around
 * this, a banner and an occasional interstitial are shown, and a small SQLite file tracks whether
 * to ask for a store rating. The lifecycle methods at the top forward Android callbacks to the B4A
 * event handlers named with a leading underscore further down.
 */
package pelvavex.russ;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.gifdecoder.GifDecoder;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import b4a.util.BClipboard;

import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import mobi.mindware.admob.interstitial.AdmobInterstitialsAds;

/**
 * Activity that hosts the B4A runtime for this screen: the Android callbacks below raise B4A
 * events by lower-case name, and the static underscore methods are the handlers those events
 * reach.
 */
public class main
    extends Activity
    implements B4AActivity
{
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Set in onPause only when the activity is not finishing, so that the next onCreate can finish
     * that instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * The instance now in the foreground, or null between onPause and the next onResume; every
     * handler below reaches views through it.
     */
    public static main mostCurrent;
    /**
     * Process-wide runtime created on the first onCreate and reused by later instances, so timers
     * and the HTTP client survive recreation.
     */
    public static BA processBA;
    BA activityBA;
    BALayout layout;
    ActivityWrapper _activity;
    /**
     * Cleared in onCreate and set by WaitForLayout once the layout has a real size; later polls
     * stop as soon as it is true.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has run; passed to that event as its firstTime
     * argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    ArrayList<B4AMenuItem> menuItems;
    public static SaxParser _rssparser = null;
    public static HttpClientWrapper _httpclient = null;
    public static HttpClientWrapper.HttpUriRequestWrapper _httprequest = null;
    public static Timer _loadingtimer = null;
    /**
     * Feed address for the normal load; the search address below has the encoded query appended to
     * it.
     */
    public static String _feedurl = "";
    public static String _searchurl = "";
    public static SQL _ratedatabase = null;
    public static Timer _animationtimer = null;
    /**
     * Only ever assigned 0 in the code shown; _getrss_streamfinish derives the starting
     * currentPanel from it.
     */
    public static int _panelcount = 0;
    public static Timer _giftimer = null;
    public static String _itemtitle = "";
    public static String _itemlink = "";
    public static String _itemdate = "";
    public static String _itemdescription = "";
    public static String _itemimage = "";
    /**
     * Counts ticks of the 300 ms loading timer; tick 0 starts the GIF and tick 30 ends the splash.
     */
    public static int _loadingticks = 0;
    public static int _sparei1 = 0;
    public static int _sparei2 = 0;
    public static int _sparei3 = 0;
    public static String _sparestring = "";
    public static float _touchstartx = 0f;
    public static float _touchstarty = 0f;
    public static float _sparef = 0f;
    public static int _animationduration = 0;
    public static boolean _islargescreen = false;
    public static int _sdkversion = 0;
    /**
     * Banner height in pixels, chosen in _activity_create from screen size and orientation.
     */
    public static int _adheight = 0;
    public static int _screensizecategory = 0;
    /**
     * Space kept free at the bottom of each panel for the banner; 0 when no banner is shown (SDK 9
     * or lower).
     */
    public static int _bottomoffset = 0;
    /**
     * Number of completed item elements seen by the parser; sizes the panel array in _buildpanels.
     */
    public static int _itemcount = 0;
    /**
     * Flattened feed: items joined by " 8888 ", and title, description and date inside an item
     * joined by " 9090 ".
     */
    public static String _feeddata = "";
    /**
     * Set to _itemcount + 1 in _buildpanels, so _paneltotal - 1 equals the number of panels.
     */
    public static int _paneltotal = 0;
    /**
     * Arrow taps since the last interstitial; swipes do not increase it.
     */
    public static int _arrowtaps = 0;
    public static int _gifframe = 0;
    /**
     * Tap count that triggers an interstitial; 0 means not yet chosen, and it is drawn once per
     * activity globals run.
     */
    public static int _arrowtaplimit = 0;
    public Common __c = null;
    public customlistview _rsslist = null;
    public AdViewWrapper _bannerad = null;
    public ImageViewWrapper _imgloading = null;
    public PanelWrapper _ploading = null;
    public PanelWrapper _paux = null;
    public ImageViewWrapper _imgaux = null;
    public LabelWrapper _lblaux = null;
    public slidingpanels._slidingdata _slidingsettings = null;
    public ImageViewWrapper _imgsinistra = null;
    public ImageViewWrapper _imgdestra = null;
    /**
     * One panel per feed item, in feed order; handed to slidingpanels as its Panels array.
     */
    public PanelWrapper[] _panelli = null;
    public Phone _phone1 = null;
    public PanelWrapper _pricerca = null;
    public PanelWrapper _pricerca2 = null;
    public EditTextWrapper _pricercatext = null;
    public ButtonWrapper _btnricerca = null;
    public ButtonWrapper _btnricercaback = null;
    public ButtonWrapper _btnricercareset = null;
    public AdmobInterstitialsAds _mwadi = null;
    public GifDecoder _gif1 = null;
    public ImageViewWrapper _imgxx = null;
    public IME _ime = null;
    public httputils2service _httputils2service = null;
    public imagedownloader _imagedownloader = null;
    public slidingpanels _slidingpanels = null;

    /**
     * On the first creation this builds the process runtime; on later ones it finishes the
     * instance kept from an earlier pause so only one instance stays alive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "pelvavex.russ", "pelvavex.russ.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);

        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null) {
                if (p != this) {
                   BA.LogInfo("Killing previous instance (main).");
                   p.finish();
                }
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Drops the reference to the previous activity runtime until afterFirstLayout builds a new
        // one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The activity runtime needs real view sizes, so creation continues only after the first
        // layout pass, detected by WaitForLayout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

    }
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
	 * the measured size and finishes creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout pass has not happened yet, so the check is posted
			// again instead of blocking.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known: builds the activity runtime, runs process globals
	 * then activity globals, raises activity_create and then activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        // A poll that arrives after another instance became current is ignored, so a stale
        // activity never builds views.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "pelvavex.russ", "pelvavex.russ.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "pelvavex.russ.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process and must come before the activity globals, which in
        // turn must exist before activity_create uses the wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If creation handed the foreground to another instance, this one skips the resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Menu items are added during activity_create, after the options menu may already have
        // been built, so on API 11+ the menu is invalidated through reflection to rebuild it.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items from AddMenuItem; onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button on the action bar is enabled only when a handler for its click
            // exists; reflection keeps the call away from older API levels.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Passes 1, which is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked for
				        // the bar go there when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased, so the "OpenMenu" item raises openmenu_click and
			// reaches _openmenu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar home button is reported as its own event instead of as a menu item.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Focus changes are forwarded only when a handler for them exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Key presses go to activity_keypress when such a handler exists; the lookup result is cached
	 * in onKeySubExist after the first key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is always consumed here and handled on a later
			// message, so finish() in runDirectly runs outside the key callback.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler means the key was consumed; a false result on
		 * back finishes the activity; any other key falls through to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Same pattern as onKeyDown for key releases, but without the delayed path and without
     * finishing on back.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means pause arrived before afterFirstLayout ran, so no pause event is
        // raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed, true when the activity is closing rather than
        // only going to the background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes isAnyActivityVisible false and stops ResumeMessage and
        // WaitForLayout from acting on this instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here, so it runs after onResume returns;
        // during first creation afterFirstLayout raises it instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    Intent data) {
			 // The runtime gets the result first so any pending B4A callback can be matched to
			 // requestCode.
			 processBA.onActivityResult(requestCode, resultCode, data);
             processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so it is passed as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * Runs each module's process globals once per process, in the order httputils2service, main,
     * imagedownloader, slidingpanels; checked exceptions are rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                httputils2service._process_globals();
                _process_globals();
                imagedownloader._process_globals();
                slidingpanels._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Creates the process-wide objects: the parser, HTTP client and request, the timers and the rating
 * database wrapper.
 */
public static String _process_globals() throws Exception {
    _rssparser = new SaxParser();
    _httpclient = new HttpClientWrapper();
    _httprequest = new HttpClientWrapper.HttpUriRequestWrapper();
    _loadingtimer = new Timer();
    _feedurl = BA.__b(new byte[]{}, 388012);
    _searchurl = BA.__b(new byte[]{}, 535669);
    _ratedatabase = new SQL();
    _animationtimer = new Timer();
    // The animation timer fires tmrAnimation every 100 ms while enabled; _animation1_animationend
    // enables it to chain jump steps.
    _animationtimer.Initialize(processBA, "tmrAnimation", 100L);
    _panelcount = 0;
    _giftimer = new Timer();
    // The interval starts at 0 and is replaced by each GIF frame's delay before the timer is
    // enabled.
    _giftimer.Initialize(processBA, BA.__b(new byte[]{}, 498354), 0L);
    return "";
}
/**
 * Picks the banner size, shows the splash and starts the first feed download; the "hc" prefix
 * routes its result to _hc_responsesuccess or _hc_responseerror.
 */
public static String _activity_create(boolean firstTime) throws Exception {
    mostCurrent._activity.setTitle(BA.ObjectToCharSequence("\u0426\u0438\u0442\u0430\u0442\u044b \u0434\u043d\u044f"));
    // The approximate screen size is the diagonal in inches, so below 6 counts as a phone and gets
    // the smaller banners.
    _screensizecategory = (int) Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize();
    // the banner height depends on the screen size category and on the orientation
    if (_screensizecategory < 6) {
        _islargescreen = false;
        // Width greater than height means landscape, where a phone gets a 32 dip banner instead of
        // 50 dip.
        if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
            _adheight = Common.DipToCurrent(32);
            _bottomoffset = _adheight;
        } else {
            _adheight = Common.DipToCurrent(50);
            _bottomoffset = _adheight;
        }
    } else {
        _islargescreen = true;
        _adheight = Common.DipToCurrent(90);
        _bottomoffset = _adheight;
    }
    // _sdkversion is set in _globals, which has already run, so on SDK 9 or lower no space is kept
    // for the banner, which is never shown there.
    if (_sdkversion <= 9) {
        _bottomoffset = Common.DipToCurrent(0);
    }
    mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Privacy policy"), "OpenMenu");
    _showsplash();
    _rssparser.Initialize(processBA);
    _httpclient.Initialize("hc");
    _httprequest.InitializeGet(_feedurl);
    // Task id 1 marks this as the feed request; the same id is used by search and reset.
    _httpclient.Execute(processBA, _httprequest, 1);
    mostCurrent._ime.Initialize("IME");
    // Registers for keyboard height changes so _ime_heightchanged can move the banner above the
    // keyboard.
    mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
    return "";
}
/**
 * Builds the search panel on the first key press if it does not exist yet, so the visibility check
 * below always has an initialized panel.
 */
public static boolean _activity_keypress(int keyCode) throws Exception {
    if (!mostCurrent._pricerca.IsInitialized()) {
        _createsearchpanel();
    }
    // While the search overlay is visible, back and menu are consumed, which keeps the activity
    // from finishing through runDirectly.
    if ((keyCode == KeyCodes.KEYCODE_BACK || keyCode == KeyCodes.KEYCODE_MENU)
            && mostCurrent._pricerca.getVisible()) {
        return true;
    }
    return false;
}
public static String _activity_pause(boolean userClosed) throws Exception {
    return "";
}
public static String _activity_resume() throws Exception {
    return "";
}
/**
 * Called when a slide ends: during a jump it schedules the next step; otherwise it counts towards
 * the next interstitial.
 */
public static String _animation1_animationend() throws Exception {
    slidingpanels._animationend(mostCurrent.activityBA, mostCurrent._slidingsettings);
    // A target of 0 or more means _jumptopanel is still moving, so the 100 ms timer triggers
    // another _jumpstep.
    if (mostCurrent._slidingsettings.targetPanel >= 0) {
        _animationtimer.setEnabled(true);
    } else {
        if (_arrowtaplimit == 0) {
            // The limit is chosen once while it is still 0 and then reused, so later interstitials
            // come after the same number of taps.
            _arrowtaplimit = Common.Rnd(7, 11);
        }
        // Only an exact match triggers the ad, after which the count starts again from 0.
        if (_arrowtaps == _arrowtaplimit) {
            _arrowtaps = 0;
            _loadinterstitial();
        }
    }
    return "";
}
/**
 * Starts a search when the query has at least 3 characters after every space is removed; for
 * example "a b c" becomes "abc" and is searched, while "a b" is ignored.
 */
public static String _btnricerca_click() throws Exception {
    mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
    String searchText = mostCurrent._pricercatext.getText().replace(" ", "").trim();
    if (searchText.length() >= 3) {
        // The counters and _feeddata are cleared so the parser rebuilds the panels from the search
        // result alone.
        _loadingticks = 0;
        _itemcount = 0;
        _feeddata = "";
        mostCurrent._pricerca.setVisible(false);
        mostCurrent._pricercatext.setText(BA.ObjectToCharSequence(""));
        Common.ProgressDialogShow2(mostCurrent.activityBA,
                BA.ObjectToCharSequence("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435..."), false);
        _rssparser.Initialize(processBA);
        _httpclient.Initialize("hc");
        // The compacted query is URL-encoded as UTF-8 and appended to the search address, then
        // fetched on the same path as the main feed.
        _httprequest.InitializeGet(_searchurl + URLEncoder.encode(searchText, "UTF-8"));
        _httpclient.Execute(processBA, _httprequest, 1);
    }
    return "";
}
public static String _btnricercaback_click() throws Exception {
    mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
    mostCurrent._pricerca.setVisible(false);
    return "";
}
/**
 * Hides the search overlay and reloads the main feed from scratch, along the same path as the
 * first load.
 */
public static String _btnricercareset_click() throws Exception {
    mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
    _loadingticks = 0;
    _itemcount = 0;
    _feeddata = "";
    mostCurrent._pricerca.setVisible(false);
    mostCurrent._pricercatext.setText(BA.ObjectToCharSequence(""));
    Common.ProgressDialogShow2(mostCurrent.activityBA,
            BA.ObjectToCharSequence("\u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435..."), false);
    _rssparser.Initialize(processBA);
    _httpclient.Initialize("hc");
    _httprequest.InitializeGet(_feedurl);
    _httpclient.Execute(processBA, _httprequest, 1);
    return "";
}
/**
 * Interstitials are requested only above SDK 9; when one loads, _mwadi_adloaded shows it at once.
 */
public static String _loadinterstitial() throws Exception {
    if (_sdkversion > 9) {
        mostCurrent._mwadi.Initialize(mostCurrent.activityBA, "mwadi", "");
        mostCurrent._mwadi.LoadAd(mostCurrent.activityBA);
    }
    return "";
}
/**
 * Turns _feeddata into panels; it removes every view first, so the splash, banner, arrows and
 * search overlay are all gone until added again.
 */
public static String _buildpanels() throws Exception {
    mostCurrent._activity.RemoveAllViews();
    _paneltotal = _itemcount + 1;
    // The array holds _itemcount panels, because _paneltotal - 1 equals _itemcount.
    mostCurrent._panelli = new PanelWrapper[_paneltotal - 1];
    int length = mostCurrent._panelli.length;
    for (int i = 0; i < length; i++) {
        mostCurrent._panelli[i] = new PanelWrapper();
    }
    // items are separated by " 8888 ", the fields of an item by " 9090 "
    String[] items = Regex.Split(" 8888 ", _feeddata);
    int lastItem = items.length - 1;
    int itemIndex = 0;
    int panelIndex = 0;
    while (itemIndex <= lastItem) {
        // The loop stops at whichever is smaller, the items in the string or _itemcount; with no
        // items _paneltotal - 1 is 0, so it stops before reading any fields.
        if (panelIndex == _paneltotal - 1) {
            break;
        }
        String item = items[itemIndex];
        String[] fields = Regex.Split(" 9090 ", item);
        String title = fields[0].trim();
        String description = fields[1].trim();
        // Split drops the trailing empty field of an item without a date
        String date = fields.length > 2 ? fields[2].trim() : "";
        mostCurrent._panelli[panelIndex].Initialize(mostCurrent.activityBA, "pMovimento");
        // Each panel is filled by clfrase with a 1-based position, the bottom offset and the
        // item's three fields.
        new clfrase()._initialize(mostCurrent.activityBA, getObject(), mostCurrent._panelli[panelIndex],
                panelIndex + 1, _bottomoffset, title, description, date);
        mostCurrent._panelli[panelIndex].setColor(Colors.Transparent);
        // Each panel covers the full width and the height less _bottomoffset, leaving the banner
        // strip free.
        mostCurrent._activity.AddView(mostCurrent._panelli[panelIndex].getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _bottomoffset);
        itemIndex++;
        panelIndex++;
    }
    // Hides the progress dialog shown by search or reset and the splash, then puts the banner back
    // because RemoveAllViews removed it.
    Common.ProgressDialogHide();
    mostCurrent._ploading.setVisible(false);
    mostCurrent._imgloading.setVisible(false);
    _showbanner();
    return "";
}
public static String _changepanel(boolean forward) throws Exception {
    slidingpanels._changepanel(mostCurrent.activityBA, mostCurrent._slidingsettings, forward);
    return "";
}
/**
 * One step of a multi-panel jump: when no target is set or the target is reached it ends the jump
 * and restores the full animation length; otherwise it slides one panel towards the target.
 */
public static String _jumpstep() throws Exception {
    if (mostCurrent._slidingsettings.targetPanel < 0
            || mostCurrent._slidingsettings.targetPanel == mostCurrent._slidingsettings.currentPanel) {
        // The target is cleared before calling _animation1_animationend, so that call takes the
        // tap-counting branch instead of starting the timer again.
        mostCurrent._slidingsettings.targetPanel = -1;
        _animation1_animationend();
        for (int t = 0; t <= 1; t++) {
            // Restores the 800 ms duration that _jumptopanel halved for the jump.
            mostCurrent._slidingsettings.LeftAnimations[t].setDuration(_animationduration);
            mostCurrent._slidingsettings.RightAnimations[t].setDuration(_animationduration);
        }
        return "";
    }
    // The direction is forward when the target lies after the current panel; the end of that slide
    // calls _animation1_animationend, which starts the next step through the timer.
    slidingpanels._changepanel(mostCurrent.activityBA, mostCurrent._slidingsettings,
            mostCurrent._slidingsettings.targetPanel > mostCurrent._slidingsettings.currentPanel);
    return "";
}
/**
 * Keeps the text before the first space, for example "abc def" gives "abc"; a result of no parts
 * gives an empty string.
 */
public static String _extractdate(String date) throws Exception {
    String[] parts = Regex.Split(" ", date);
    return parts.length == 0 ? "" : parts[0];
}
/**
 * Asks for a store rating on the second start and later: the first run creates the file with "0",
 * the next run moves "0" to "1", and from then on each run with "1" shows the dialog.
 */
public static String _checkrateapp() throws Exception {
    // TBL_RATE.votata: "0" first start, "1" ask for a rating, "2" already sent to the store
    if (!File.Exists(File.getDirDefaultExternal(), "rateApp.db")) {
        // The true argument creates the database file, which the Exists check above found missing.
        _ratedatabase.Initialize(File.getDirDefaultExternal(), "rateApp.db", true);
        _ratedatabase.ExecNonQuery("CREATE TABLE TBL_RATE(votata TEXT)");
        _ratedatabase.ExecNonQuery2("INSERT INTO TBL_RATE VALUES (?)", Common.ArrayToList(new String[]{"0"}));
        _ratedatabase.Close();
    } else {
        _ratedatabase.Initialize(File.getDirDefaultExternal(), "rateApp.db", true);
        String rated = _ratedatabase.ExecQuerySingleResult("SELECT votata FROM TBL_RATE");
        if (rated.equals("0")) {
            _ratedatabase.ExecNonQuery("update TBL_RATE set votata = '1' ");
        } else if (rated.equals("1")) {
            int result = Common.Msgbox2(
                    BA.ObjectToCharSequence("\u0415\u0441\u043b\u0438 \u0432\u0430\u043c \u043f\u043e\u043d\u0440\u0430\u0432\u0438\u043b\u043e\u0441\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435, \u043f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043e\u0446\u0435\u043d\u0438\u0442\u0435 \u0435\u0433\u043e \u0432 Google Play!"),
                    BA.ObjectToCharSequence("\u0426\u0438\u0442\u0430\u0442\u044b \u0434\u043d\u044f"),
                    "\u041e\u0446\u0435\u043d\u0438\u0442\u044c", "\u041d\u0435 \u0441\u0435\u0439\u0447\u0430\u0441", "",
                    Common.LoadBitmapSample(File.getDirAssets(), "48.png", Common.DipToCurrent(48),
                            Common.DipToCurrent(48)).getObject(), mostCurrent.activityBA);
            // Only the positive answer stores "2", which stops the dialog for good; declining
            // leaves "1", so it is asked again on the next start.
            if (result == DialogResponse.POSITIVE) {
                _ratedatabase.ExecNonQuery("update TBL_RATE set votata = '2' ");
                IntentWrapper in = new IntentWrapper();
                in.Initialize("android.intent.action.VIEW", "market://details?id=pelvavex.russ");
                // FLAG_ACTIVITY_NEW_TASK is added to the existing flags so the store opens as its
                // own task.
                in.setFlags(Bit.Or(in.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK));
                Common.StartActivity(mostCurrent.activityBA, in.getObject());
            }
        }
        _ratedatabase.Close();
    }
    return "";
}
/**
 * Builds and shows the search overlay only when it does not exist or is hidden; a visible overlay
 * is left as it is.
 */
public static String _getimgricercaclick(Object sender, Object data) throws Exception {
    if (mostCurrent._pricerca.IsInitialized()) {
        if (!mostCurrent._pricerca.getVisible()) {
            _createsearchpanel();
            mostCurrent._pricerca.setVisible(true);
        }
    } else {
        _createsearchpanel();
        mostCurrent._pricerca.setVisible(true);
    }
    return "";
}
public static String _getimgshareclick(Object sender, Object data) throws Exception {
    // data holds "description#title"
    String[] parts = Regex.Split("#", BA.ObjectToString(data));
    String content = "\"\u0426\u0438\u0442\u0430\u0442\u044b \u0434\u043d\u044f\" (android app)\n" + parts[1].trim() + "\n"
            + parts[0].trim();
    // The same text goes to the clipboard and to a chooser for a plain-text SEND intent.
    BClipboard.setText(mostCurrent.activityBA, content);
    IntentWrapper in = new IntentWrapper();
    in.Initialize("android.intent.action.SEND", "");
    in.SetType("text/plain");
    in.PutExtra("android.intent.extra.TEXT", content);
    in.WrapAsIntentChooser("\u041e\u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u0442\u044c \u0438\u043b\u0438 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0426\u0438\u0442\u0430\u0442\u0443.");
    Common.StartActivity(mostCurrent.activityBA, in.getObject());
    return "";
}
/**
 * Called when the response has been written to rss.xml; on failure it reports that the connection
 * is unavailable and closes the activity.
 */
public static String _getrss_streamfinish(boolean success, int streamId) throws Exception {
    if (!success) {
        Common.Msgbox(BA.ObjectToCharSequence("\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e."),
                BA.ObjectToCharSequence(""), mostCurrent.activityBA);
        mostCurrent._activity.Finish();
        return "";
    }
    File.TextReaderWrapper feedStream = new File.TextReaderWrapper();
    feedStream.Initialize2(File.OpenInput(File.getDirDefaultExternal(), "rss.xml").getObject(), "UTF-8");
    try {
        // The "Parser" prefix routes SAX events to _parser_startelement and _parser_endelement,
        // which fill _feeddata before _buildpanels reads it; the reader is closed even if parsing
        // throws.
        _rssparser.Parse2(feedStream.getObject(), "Parser");
    } finally {
        feedStream.Close();
    }
    _buildpanels();
    mostCurrent._imgsinistra.Initialize(mostCurrent.activityBA, "imgSinistra");
    mostCurrent._imgsinistra.setColor(Colors.Transparent);
    mostCurrent._imgsinistra.setGravity(Gravity.FILL);
    // The left arrow area starts at x 0 and 40% of the height, one third of the width wide and 60%
    // of the height tall; on a 1080 px wide screen it spans 0 to 360.
    mostCurrent._activity.AddView(mostCurrent._imgsinistra.getObject(), Common.DipToCurrent(0),
            Common.PerYToCurrent(40.0F, mostCurrent.activityBA),
            (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 3.0),
            Common.PerYToCurrent(60.0F, mostCurrent.activityBA));
    mostCurrent._imgdestra.Initialize(mostCurrent.activityBA, "imgDestra");
    mostCurrent._imgdestra.setColor(Colors.Transparent);
    mostCurrent._imgdestra.setGravity(Gravity.FILL);
    // The right arrow area starts at width minus one third; on a 1080 px wide screen it spans 720
    // to 1080. Both are added after the panels, so they lie over them.
    mostCurrent._activity.AddView(mostCurrent._imgdestra.getObject(),
            (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    - Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 3.0),
            Common.PerYToCurrent(40.0F, mostCurrent.activityBA),
            (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 3.0),
            Common.PerYToCurrent(60.0F, mostCurrent.activityBA));
    mostCurrent._slidingsettings.Initialize();
    mostCurrent._slidingsettings.Panels = mostCurrent._panelli;
    slidingpanels._initialize(mostCurrent.activityBA, mostCurrent._slidingsettings, _animationduration);
    mostCurrent._slidingsettings.targetPanel = -1;
    // With _panelcount still 0, currentPanel starts at -1, and the forward change below asks
    // slidingpanels to move from before the first panel.
    mostCurrent._slidingsettings.currentPanel = _panelcount - 1;
    _changepanel(true);
    mostCurrent._activity.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "paper2.jpg",
            mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight()).getObject());
    return "";
}
/**
 * Creates the per-activity wrappers and resets per-activity state; runs before activity_create on
 * every activity creation.
 */
public static String _globals() throws Exception {
    mostCurrent._rsslist = new customlistview();
    _itemtitle = "";
    _itemlink = "";
    _itemdate = "";
    _itemdescription = "";
    _itemimage = "";
    mostCurrent._bannerad = new AdViewWrapper();
    mostCurrent._imgloading = new ImageViewWrapper();
    _loadingticks = 0;
    mostCurrent._ploading = new PanelWrapper();
    mostCurrent._paux = new PanelWrapper();
    mostCurrent._imgaux = new ImageViewWrapper();
    mostCurrent._lblaux = new LabelWrapper();
    _sparei1 = 0;
    _sparei2 = 0;
    _sparei3 = 0;
    _sparestring = "";
    mostCurrent._slidingsettings = new slidingpanels._slidingdata();
    _touchstartx = 0f;
    _touchstarty = 0f;
    _sparef = 0f;
    // Base slide length in milliseconds; jumps use half of it.
    _animationduration = 800;
    mostCurrent._imgsinistra = new ImageViewWrapper();
    mostCurrent._imgdestra = new ImageViewWrapper();
    mostCurrent._panelli = new PanelWrapper[0];
    _islargescreen = false;
    mostCurrent._phone1 = new Phone();
    _sdkversion = Phone.getSdkVersion();
    _adheight = 0;
    _screensizecategory = 0;
    _bottomoffset = 0;
    _itemcount = 0;
    _feeddata = "";
    _paneltotal = 0;
    mostCurrent._pricerca = new PanelWrapper();
    mostCurrent._pricerca2 = new PanelWrapper();
    mostCurrent._pricercatext = new EditTextWrapper();
    mostCurrent._btnricerca = new ButtonWrapper();
    mostCurrent._btnricercaback = new ButtonWrapper();
    mostCurrent._btnricercareset = new ButtonWrapper();
    mostCurrent._mwadi = new AdmobInterstitialsAds();
    _arrowtaps = 0;
    mostCurrent._gif1 = new GifDecoder();
    _gifframe = 0;
    mostCurrent._imgxx = new ImageViewWrapper();
    mostCurrent._ime = new IME();
    _arrowtaplimit = 0;
    return "";
}
/**
 * Releases the response if there is one, hides any progress dialog, reports that the connection is
 * unavailable and closes the activity.
 */
public static String _hc_responseerror(HttpClientWrapper.HttpResponeWrapper response, String reason, int statusCode,
        int taskId) throws Exception {
    if (response != null) {
        response.Release();
    }
    Common.ProgressDialogHide();
    Common.Msgbox(BA.ObjectToCharSequence("\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e."),
            BA.ObjectToCharSequence(""), mostCurrent.activityBA);
    mostCurrent._activity.Finish();
    return "";
}
/**
 * Replaces any earlier rss.xml and streams the body into it; the "GetRSS" prefix leads to
 * _getrss_streamfinish, and the true argument has the output stream closed when the copy ends.
 */
public static String _hc_responsesuccess(HttpClientWrapper.HttpResponeWrapper response, int taskId) throws Exception {
    if (File.Exists(File.getDirDefaultExternal(), "rss.xml")) {
        File.Delete(File.getDirDefaultExternal(), "rss.xml");
    }
    response.GetAsynchronously(processBA, "GetRSS",
            File.OpenOutput(File.getDirDefaultExternal(), "rss.xml", false).getObject(), true, taskId);
    return "";
}
/**
 * Keeps the banner just above the keyboard: the first call creates and loads it, later calls move
 * its top to the new visible height less the banner height.
 */
public static String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
    if (_sdkversion <= 9) {
        _bottomoffset = Common.DipToCurrent(0);
    } else {
        if (!mostCurrent._bannerad.IsInitialized()) {
            mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "", "", AdViewWrapper.SIZE_SMART_BANNER);
            mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), Common.DipToCurrent(0),
                    mostCurrent._activity.getHeight() - _adheight,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _adheight);
            mostCurrent._bannerad.LoadAd();
        } else {
            // For example, with a new height of 1200 px and a 150 px banner, the banner's top
            // moves to 1050.
            mostCurrent._bannerad.setTop(newHeight - _adheight);
        }
        _bottomoffset = _adheight;
    }
    return "";
}
/**
 * Arrow taps count towards the interstitial before the panel changes; the right arrow moves
 * forward and the left arrow backward.
 */
public static String _imgdestra_click() throws Exception {
    _arrowtaps++;
    _changepanel(true);
    return "";
}
public static String _imgsinistra_click() throws Exception {
    _arrowtaps++;
    _changepanel(false);
    return "";
}
/**
 * Starts a multi-panel jump: it sets the target, halves both animation pairs (800 ms becomes 400
 * ms) and takes the first step.
 */
public static String _jumptopanel(int targetPanel) throws Exception {
    mostCurrent._slidingsettings.targetPanel = targetPanel;
    for (int t = 0; t <= 1; t++) {
        mostCurrent._slidingsettings.LeftAnimations[t].setDuration((long) (_animationduration / 2.0));
        mostCurrent._slidingsettings.RightAnimations[t].setDuration((long) (_animationduration / 2.0));
    }
    _jumpstep();
    return "";
}
/**
 * Clears the screen and loads layout "1"; sizing the loading panel and image here assumes that
 * layout supplies them.
 */
public static String _showsplash() throws Exception {
    mostCurrent._activity.RemoveAllViews();
    mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
    mostCurrent._ploading.setLeft(Common.DipToCurrent(0));
    mostCurrent._ploading.setTop(Common.DipToCurrent(0));
    mostCurrent._ploading.setWidth(mostCurrent._activity.getWidth());
    mostCurrent._ploading.setHeight(mostCurrent._activity.getHeight());
    mostCurrent._imgloading.setWidth(Common.DipToCurrent(128));
    mostCurrent._imgloading.setHeight(Common.DipToCurrent(117));
    // Centers the 128 by 117 dip image; on a 1080 px wide screen at density 3 the image is 384 px
    // wide, so its left is 540 - 192 = 348.
    mostCurrent._imgloading.setLeft((int) (mostCurrent._activity.getWidth() / 2.0
            - mostCurrent._imgloading.getWidth() / 2.0));
    mostCurrent._imgloading.setTop((int) (mostCurrent._activity.getHeight() / 2.0
            - mostCurrent._imgloading.getHeight() / 2.0));
    mostCurrent._ploading.setVisible(true);
    mostCurrent._imgloading.setVisible(true);
    // The "tmr" prefix sends ticks to _tmr_tick every 300 ms.
    _loadingtimer.Initialize(processBA, "tmr", 300L);
    _loadingtimer.setEnabled(true);
    return "";
}
/**
 * Shows the banner above SDK 9, creating it once and adding it again whenever an earlier
 * RemoveAllViews has dropped it; the bottom offset follows, so panels leave room for it.
 */
public static String _showbanner() throws Exception {
    if (_sdkversion <= 9) {
        _bottomoffset = Common.DipToCurrent(0);
    } else {
        if (!mostCurrent._bannerad.IsInitialized()) {
            mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "", "", AdViewWrapper.SIZE_SMART_BANNER);
            mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), Common.DipToCurrent(0),
                    mostCurrent._activity.getHeight() - _adheight,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _adheight);
        }
        // add the banner again if no AdView is left among the activity's views
        BA.IterableList views = mostCurrent._activity.GetAllViewsRecursive();
        int size = views.getSize();
        boolean added = false;
        // The recursive scan looks at every view, so a banner nested inside another view also
        // counts as present.
        for (int i = 0; i < size; i++) {
            if (views.Get(i) instanceof AdView) {
                added = true;
            }
        }
        if (!added) {
            mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), Common.DipToCurrent(0),
                    mostCurrent._activity.getHeight() - _adheight,
                    Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _adheight);
        }
        // A new ad is requested on every call, including when the banner was already present.
        mostCurrent._bannerad.LoadAd();
        _bottomoffset = _adheight;
    }
    return "";
}
/**
 * Loads the GIF afresh after freeing any earlier frames, shows frame 0 and sets the timer to that
 * frame's delay, so each frame lasts as long as the GIF specifies.
 */
public static String _startgifanimation() throws Exception {
    mostCurrent._gif1.DisposeFrames();
    mostCurrent._gif1.Load(File.getDirAssets(), "122.gif");
    _gifframe = 0;
    _giftimer.setInterval(mostCurrent._gif1.Delay(_gifframe));
    mostCurrent._imgloading.setBitmap(mostCurrent._gif1.Frame(_gifframe));
    mostCurrent._imgloading.setVisible(true);
    _giftimer.setEnabled(true);
    return "";
}
/**
 * Builds the search overlay hidden; each call initializes the wrappers again and adds fresh views
 * to the activity.
 */
public static String _createsearchpanel() throws Exception {
    mostCurrent._pricerca.Initialize(mostCurrent.activityBA, "pRicerca");
    // Alpha 100 of 255 leaves the panels behind visible through the overlay.
    mostCurrent._pricerca.setColor(Colors.ARGB(100, 0, 0, 0));
    mostCurrent._pricerca.setVisible(false);
    mostCurrent._activity.AddView(mostCurrent._pricerca.getObject(), Common.DipToCurrent(5),
            Common.DipToCurrent(5), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10),
            Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20));
    mostCurrent._pricerca2.Initialize(mostCurrent.activityBA, "pRicercaScuro");
    mostCurrent._pricerca2.setColor(Colors.DarkGray);
    mostCurrent._pricerca2.setVisible(true);
    mostCurrent._pricerca.AddView(mostCurrent._pricerca2.getObject(), Common.DipToCurrent(5),
            Common.PerYToCurrent(30.0F, mostCurrent.activityBA),
            mostCurrent._pricerca.getWidth() - Common.DipToCurrent(10), Common.DipToCurrent(125));
    mostCurrent._pricercatext.Initialize(mostCurrent.activityBA, "");
    mostCurrent._pricerca2.AddView(mostCurrent._pricercatext.getObject(), Common.DipToCurrent(5),
            Common.DipToCurrent(5), mostCurrent._pricerca2.getWidth() - Common.DipToCurrent(10),
            Common.DipToCurrent(70));
    mostCurrent._btnricercaback.Initialize(mostCurrent.activityBA, "btnRicercaBack");
    mostCurrent._btnricercaback.setText(BA.ObjectToCharSequence("\u041d\u0430\u0437\u0430\u0434"));
    mostCurrent._pricerca2.AddView(mostCurrent._btnricercaback.getObject(), Common.DipToCurrent(5),
            Common.DipToCurrent(75), Common.DipToCurrent(90), Common.DipToCurrent(40));
    mostCurrent._btnricercareset.Initialize(mostCurrent.activityBA, "btnRicercaReset");
    mostCurrent._btnricercareset.setText(BA.ObjectToCharSequence("\u0421\u0431\u0440\u043e\u0441"));
    // The reset button is placed 2 dip to the right of the back button; both are 90 dip wide.
    mostCurrent._pricerca2.AddView(mostCurrent._btnricercareset.getObject(),
            mostCurrent._btnricercaback.getWidth() + mostCurrent._btnricercaback.getLeft() + Common.DipToCurrent(2),
            Common.DipToCurrent(75), Common.DipToCurrent(90), Common.DipToCurrent(40));
    mostCurrent._btnricerca.Initialize(mostCurrent.activityBA, "btnRicerca");
    mostCurrent._btnricerca.setText(BA.ObjectToCharSequence("\u041d\u0430\u0439\u0442\u0438"));
    // The search button is right-aligned with the text field: its left is the field's left plus
    // its width minus 90 dip.
    mostCurrent._pricerca2.AddView(mostCurrent._btnricerca.getObject(),
            mostCurrent._pricercatext.getLeft() + (mostCurrent._pricercatext.getWidth() - Common.DipToCurrent(90)),
            Common.DipToCurrent(75), Common.DipToCurrent(90), Common.DipToCurrent(40));
    return "";
}
public static String _mwadi_adclosed() throws Exception {
    return "";
}
/**
 * Shows the interstitial as soon as it has loaded, so each load started by _loadinterstitial is
 * displayed once it arrives.
 */
public static String _mwadi_adloaded() throws Exception {
    mostCurrent._mwadi.Show(mostCurrent.activityBA);
    return "";
}
/**
 * Opens the privacy page in the browser when the menu item added in _activity_create is chosen.
 */
public static String _openmenu_click() throws Exception {
    Common.StartActivity(mostCurrent.activityBA,
            Phone.PhoneIntents.OpenBrowser("http://www.quotes-app.example/Privacy/PrivacyApps.html"));
    return "";
}
/**
 * Collects the fields of the current item and, at each closing item tag, appends title,
 * description and date to _feeddata; the link and image are stored but not added.
 */
public static String _parser_endelement(String uri, String name, StringBuilderWrapper text) throws Exception {
    // Fields count only while an item element is among the parents, so the channel's own title and
    // description are ignored.
    if (_rssparser.Parents.IndexOf("item") > -1) {
        if (name.equals("title")) {
            _itemtitle = text.ToString();
        } else if (name.equals("link")) {
            _itemlink = text.ToString();
        } else if (name.equals("data")) {
            // A blank date is stored as empty; otherwise only its first space-separated part is
            // kept.
            if (text.ToString().trim().length() == 0) {
                _itemdate = "";
            } else {
                _itemdate = _extractdate(text.ToString());
            }
        } else if (name.equals("image")) {
            _itemimage = text.ToString();
        } else if (!name.equals("autore") && name.equals("description")) {
            _itemdescription = text.ToString();
        }
    }
    // The item fields are not cleared between items, so an item without one of these elements
    // repeats the previous item's value.
    if (name.equals("item")) {
        if (_itemcount == 0) {
            // For two items the result is "T1 9090 D1 9090 d1 8888 T2 9090 D2 9090 d2"; the first
            // item has no leading separator.
            _feeddata = _itemtitle + " 9090 " + _itemdescription + " 9090 " + _itemdate;
        } else {
            _feeddata = _feeddata + " 8888 " + _itemtitle + " 9090 " + _itemdescription + " 9090 " + _itemdate;
        }
        _itemcount++;
    }
    return "";
}
public static String _parser_startelement(String uri, String name, SaxParser.AttributesWrapper attributes) throws Exception {
    return "";
}
/**
 * Detects horizontal swipes on a panel; action 0 is a touch-down and 1 a touch-up, and
 * switchObjectToInt maps them to cases 0 and 1.
 */
public static String _pmovimento_touch(int action, float x, float y) throws Exception {
    switch (BA.switchObjectToInt(action, 0, 1)) {
        case 0:
            _touchstartx = x;
            _touchstarty = y;
            break;
        case 1:
            // A touch that moves more than 20% of the height vertically is ignored.
            if (Common.Abs(y - _touchstarty) > Common.PerYToCurrent(20.0F, mostCurrent.activityBA)) {
                // not a horizontal swipe
                break;
            }
            // A move of more than 30% of the width counts as a swipe: rightwards goes back and
            // leftwards goes forward; on a 1080 px wide screen the limit is 324 px.
            if (x - _touchstartx > Common.PerXToCurrent(30.0F, mostCurrent.activityBA)) {
                _changepanel(false);
            } else if (_touchstartx - x > Common.PerXToCurrent(30.0F, mostCurrent.activityBA)) {
                _changepanel(true);
            }
            break;
        default:
            break;
    }
    return "";
}
public static String _pricerca_click() throws Exception {
    return BA.ObjectToString(false);
}
public static String _pricercascuro_click() throws Exception {
    return BA.ObjectToString(false);
}
public static String _ricercamenu_click() throws Exception {
    mostCurrent._pricerca.setVisible(true);
    return "";
}
/**
 * A non-empty value is copied to the clipboard and offered in a chooser for a plain-text SEND
 * intent.
 */
public static String _rss_itemclick(int position, Object value) throws Exception {
    if (!value.equals("")) {
        BClipboard.setText(mostCurrent.activityBA, BA.ObjectToString(value));
        IntentWrapper in = new IntentWrapper();
        in.Initialize("android.intent.action.SEND", "");
        in.SetType("text/plain");
        in.PutExtra("android.intent.extra.TEXT", value);
        in.WrapAsIntentChooser("\u041e\u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u0442\u044c \u0438\u043b\u0438 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0426\u0438\u0442\u0430\u0442\u0443.");
        Common.StartActivity(mostCurrent.activityBA, in.getObject());
    }
    return "";
}
/**
 * Drives the splash: the first tick starts the GIF, and after 30 ticks of 300 ms, about 9 seconds,
 * the splash is hidden, the banner shown and the rating check run.
 */
public static String _tmr_tick() throws Exception {
    if (_loadingticks == 0) {
        _startgifanimation();
    }
    _loadingticks++;
    if (_loadingticks == 30) {
        _loadingticks = 0;
        _loadingtimer.setEnabled(false);
        mostCurrent._ploading.setVisible(false);
        mostCurrent._imgloading.setVisible(false);
        _showbanner();
        _checkrateapp();
    }
    return "";
}
/**
 * Acts once per enable: it turns itself off and takes a single jump step, and the end of that
 * slide can enable it again.
 */
public static String _tmranimation_tick() throws Exception {
    _animationtimer.setEnabled(false);
    _jumpstep();
    return "";
}
/**
 * Shows the next GIF frame and wraps after the last; with 12 frames, frame 11 is followed by frame
 * 0. The timer is paused while its interval changes to the new frame's delay.
 */
public static String _tmrgif_tick() throws Exception {
    try {
        _giftimer.setEnabled(false);
        _gifframe++;
        if (_gifframe >= mostCurrent._gif1.getFrameCount()) {
            _gifframe = 0;
        }
        _giftimer.setInterval(mostCurrent._gif1.Delay(_gifframe));
        mostCurrent._imgloading.setBitmap(mostCurrent._gif1.Frame(_gifframe));
        _giftimer.setEnabled(true);
    } catch (Exception e) {
        // Any exception is stored in the runtime instead of propagating out of the tick.
        processBA.setLastException(e);
    }
    return "";
}
}
