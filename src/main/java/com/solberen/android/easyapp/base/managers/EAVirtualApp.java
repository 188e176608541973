package com.solberen.android.easyapp.base.managers;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EAVirtualApp implements Parcelable{
    public final static String EA_CONFIGURATION_APP = "app";
    public final static String EA_CONFIGURATION_APP_ID = "EAAppID";
    public final static String EA_CONFIGURATION_APP_NAME = "EAAppName";
    public final static String EA_CONFIGURATION_NAVBAR_TITLE_VIEW = "EANavigationBarTitleView";
    public final static String EA_CONFIGURATION_NAVBAR_TINT_COLOR = "EANavigationBarTintColor";
    public final static String EA_CONFIGURATION_VIEWCONTROLLER_BACKGROUND = "EAViewControllerBackground";
    public final static String EA_CONFIGURATION_BODY_TEXT_COLOR = "EAViewControllerBodyTextColor";
    public final static String EA_CONFIGURATION_TABLE_CELL_BG_COLOR = "EATableCellBackgroundColor";
    public final static String EA_CONFIGURATION_TABLE_CELL_TEXTCOLOR = "EATableCellTextColor";
    public final static String EA_CONFIGURATION_TABLE_CELL_HEADERTEXTCOLOR = "EATableHeaderTextColor";
    public final static String EA_CONFIGURATION_TABLE_CELL_IMAGE_VISIBLE = "EATableCellImageVisible";
    public final static String EA_CONFIGURATION_TABLE_CELL_SUBTITLE_VISIBLE = "EATableCellSubtitleVisible";
    public final static String EA_CONFIGURATION_TABLE_CELL_NUMBER_LINES = "EATableCellNumberLines";
    public final static String EA_CONFIGURATION_MODULE_ID = "EAModuleID";
    public final static String EA_CONFIGURATION_MODULE_TITLE = "EAModuleTitle";
    public final static String EA_CONFIGURATION_MODULE_CLASSNAME = "EAModuleClassName";
    public final static String EA_CONFIGURATION_MODULE_ORDER = "EAModuleOrder";
    public final static String EA_CONFIGURATION_MODULE_ENABLED = "EAModuleEnabled";
    public final static String EA_CONFIGURATION_MODULE_NETWORK_CACHE_ENABLED = "EAModuleNetworkCacheEnabled";
    public final static String EA_CONFIGURATION_FONT_NAME = "name";
    public final static String EA_CONFIGURATION_FONT_SIZE = "size";

    public final static String EA_CONFIGURATION_MODULES = "modules";
    public final static String EA_CONFIGURATION_GOOGLE_ANALYTICS = "EAAppGoogleAnalyticsID";

    public final static String EA_CONFIGURATION_IMAGE_NONE = "icons/noImage@2x.png";
    public final static String EA_CONFIGURATION_IMAGE_LOGO = "apps/<va>/logo1024.png";

    /**
     * Set of key/value pairs that represent an application's general settings
     * Defined in config.json under "app" key
     */
    private LinkedHashMap<String, Object> mApplicationSettings;

    /**
     * Set of sets of key/value pairs that represent a View Controller's settings
     * Defined by mapping the ViewControllerIdentifier => { key => value }
     */
    private LinkedHashMap<String, Object> mViewControllerSettingsMap;

    /**
     * Set of sets of key/value pairs that represent a Module's settings
     * Defined by mapping the ModuleIdentifier => { key => value }
     */
    private LinkedHashMap<String, Object> mModuleSettingsMap;

    private String mAppID, mAppName;
    private ArrayList<Bundle> mBundleList;

    private String mFilepath;

    private String mJSON;

    public EAVirtualApp(String rawJSON) {
        mJSON = rawJSON;

        ObjectMapper mapper = new ObjectMapper();

        try {
            Map<String,Object> userData = mapper.readValue(rawJSON, Map.class);

            // Get all the application settings from JSON
            mApplicationSettings = (LinkedHashMap)userData.get(EA_CONFIGURATION_APP);
            mApplicationSettings = parseApplicationSettingsMap(mApplicationSettings);

            // Initialize the view controller settings map here, we will parse below
            mViewControllerSettingsMap = new LinkedHashMap<>();

            // Get the List of modules
            ArrayList<Object> modulesList = (ArrayList<Object>) userData.get(EA_CONFIGURATION_MODULES);
            // Each of these two calls walks and flattens the raw module maps on its own, so
            // "ViewController" submaps are written to mViewControllerSettingsMap twice. When
            // several modules use the same key, the last one wins.
            mModuleSettingsMap = parseModuleList(modulesList);
            mBundleList = getModuleBundlesFromModulesList(modulesList);

            mAppID = (String)mApplicationSettings.get(EA_CONFIGURATION_APP_ID);
            mAppName = (String)mApplicationSettings.get(EA_CONFIGURATION_APP_NAME);

            // With EAAppID "demo" this gives "apps/demo/".
            mFilepath = "apps/" + mAppID + "/";
        } catch (JsonParseException e) {
            // Parse failures are only printed. The fields assigned after the failing step stay
            // null, and getBundleArray then throws. A missing "app" or "modules" key throws
            // NullPointerException instead, which none of these catches handle.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public LinkedHashMap<String, Object> getApplicationSettings() {
        return mApplicationSettings;
    }

    public ArrayList<Bundle> getBundleArray() {
        if (mBundleList == null) {
            // mBundleList is null only when the JSON constructor failed before building it. A list
            // rebuilt from a Parcel is never null.
            throw new IllegalStateException("Bundle array cannot be empty.");
        }

        return mBundleList;
    }

    public String getFilepath() {
        return mFilepath;
    }

    public LinkedHashMap<String, Object> getModuleSettingsMap() {
        return mModuleSettingsMap;
    }

    public String getVirtualAppID() {
        return mAppID;
    }

    public String getVirtualAppName() {
        return mAppName;
    }

    public String getGoogleAnalyticsID() {
        return (String)mApplicationSettings.get(EA_CONFIGURATION_GOOGLE_ANALYTICS);
    }

    public static int getColorFromAppSetting(String input) {
        try {
            // Move the trailing alpha part in front of the first six characters
            if (input.length() > 6) {
                String s = input.substring(6);
                s += (input.substring(0, 6));
                input = s;
            }

            return Color.parseColor("#" + input);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /**
     * Parts are joined without a separator: ("EANewsModule", "12", "3") gives "EANewsModule123".
     * Both parseModuleList and getModuleBundlesFromModulesList pass the order through
     * Integer.parseInt first, so "05" and 5 both become "5". That keeps the bundle's
     * moduleIdentifier equal to its key in mModuleSettingsMap.
     */
    public static String getModuleUniqueIdentifier(String moduleClassName, String moduleID, String moduleOrder) {
        // Ordering the module name first, followed by UUID, to keep them all subgrouped
        return moduleClassName + moduleID + moduleOrder;
    }

    /**
     * Flattens a nested settings map into a single level map
     */
    private static LinkedHashMap<String, Object> flattenMap(LinkedHashMap<String, Object> map) {
        return flattenOverMap(map, new LinkedHashMap<String, Object>());
    }

    /**
     * Copies all entries of topMap into bottomMap, descending into submaps; font submaps are kept whole
     */
    private static LinkedHashMap<String, Object> flattenOverMap(LinkedHashMap<String, Object> topMap, LinkedHashMap<String, Object> bottomMap) {
        // All levels end up in one map, so a nested key replaces any earlier key with the same
        // name. {"a":{"x":1},"b":{"x":2}} flattens to {"x":2}. Only LinkedHashMap values are
        // descended into, which is what Jackson produces for JSON objects read as Map.
        for (Map.Entry<String,Object> entry : topMap.entrySet()) {
            Object value = entry.getValue();

            // We found another map, keep going one level down
            if (value instanceof LinkedHashMap) {

                // If this submap is a font
                if (entry.getKey().contains("Font")) {

                    // Insert the map directly into the bottom, so we retain the whole thing
                    bottomMap.put(entry.getKey(), value);
                } else {

                    // If we find another map, we want to continue flattening
                    bottomMap.putAll(flattenOverMap((LinkedHashMap<String, Object>) value, bottomMap));
                }
            } else {
                bottomMap.put(entry.getKey(), value);
            }
        }

        return bottomMap;
    }

    private static LinkedHashMap<String, Object> parseApplicationSettingsMap(LinkedHashMap<String, Object> rawApplicationMap) {
        // Call the above magic method
        return flattenMap(rawApplicationMap);
    }

    /**
     * Gets the value for a key in the viewController settings if it exists
     *
     * LIFECYCLE:
     * If there is a viewControllerIdentifier AND a setting for that key exists, return the viewController value
     * Else, if there is a moduleIdentifier AND a setting for that key exists, return the module value
     * Else, return the application's general settings for that key
     * Else return null
     *
     * @param viewControllerIdentifier Unique identifier for a given EAViewController, can be null
     * @param moduleIdentifier Unique identifier for a given EA Module, can be null
     * @param key Setting to look up
     * @return Value of settings or null
     */
    public String getModuleAppSetting(String viewControllerIdentifier, String moduleIdentifier, String key) {
        // Values come back through toString. A font submap is therefore returned as the map's text
        // form, and an empty string still counts as found and stops the fallback.
        String returnValue = null;

        // If we're in a viewController
        if (viewControllerIdentifier != null) {
            LinkedHashMap<String, Object> viewControllerMap = (LinkedHashMap<String, Object>) mViewControllerSettingsMap.get(viewControllerIdentifier);

            if (viewControllerMap != null) {
                Object viewControllerSetting = viewControllerMap.get(key);

                if (viewControllerSetting != null) {
                    returnValue = viewControllerSetting.toString();

                    Log.d("EA_LOGGING", "Found ViewController Override for: " + "setting<" + key + "> property: [" + returnValue + "]");
                    return returnValue;
                }
            }
        }

        // If we're in a module
        if (moduleIdentifier != null) {
            LinkedHashMap<String, Object> moduleMap = (LinkedHashMap<String, Object>) mModuleSettingsMap.get(moduleIdentifier);

            if (moduleMap != null) {

                Object moduleSetting = moduleMap.get(key);
                if (moduleSetting != null) {
                    returnValue = moduleSetting.toString();

                    Log.d("EA_LOGGING", "Found Module Override for: " + "setting<" + key + "> property: [" + returnValue + "]");
                    return returnValue;
                }
            } else {
                // We shouldn't be looking for a module setting that isn't defined in the JSON
                Log.e("EA_LOGGING", "Error: Module did not exist: " + moduleIdentifier);
            }
        }

        // If there is no such setting in the viewController or module, we should use the app setting
        Object appSetting = mApplicationSettings.get(key);

        if (appSetting != null) {
            returnValue = appSetting.toString();

            Log.d("EA_LOGGING", "Used app setting for: " + "setting<" + key + "> property: [" + returnValue + "]");
        }

        return returnValue;
    }

    public UITextFont getModuleFontSetting(String moduleIdentifier, String key) {
        // moduleIdentifier must be a key of mModuleSettingsMap, and the key must resolve either in
        // the module or in the app settings. Otherwise a NullPointerException is thrown.
        LinkedHashMap<String, Object> moduleMap = (LinkedHashMap<String, Object>) mModuleSettingsMap.get(moduleIdentifier);
        Object moduleSetting = moduleMap.get(key);

        if (moduleSetting != null) {
            // If there is an override for this specific module, we want to use that
            return new UITextFont().fontWithHashMap((LinkedHashMap<String, Object>)moduleSetting);
        } else {
            // If there is no such setting, we should use the app setting
            return new UITextFont().fontWithHashMap((LinkedHashMap<String, Object>)mApplicationSettings.get(key));
        }
    }

    /**
     * Parses a single module's UI settings
     * Put in a non-static method because we are mutating self
     */
    private LinkedHashMap<String, Object> flattenModuleMap(LinkedHashMap<String, Object> topMap, LinkedHashMap<String, Object> bottomMap) {
        for (Map.Entry<String,Object> entry : topMap.entrySet()) {
            Object value = entry.getValue();

            // We found another module submap, keep going one level down
            if (value instanceof LinkedHashMap) {

                // If this submap is a font
                if (entry.getKey().contains("Font")) {

                    // Insert the map directly into the bottom, so we retain the whole thing
                    bottomMap.put(entry.getKey(), value);
                } else if (entry.getKey().contains("ViewController")) {
                        // View controller submaps are flattened and stored as view controller settings
                        mViewControllerSettingsMap.put(entry.getKey(), flattenMap((LinkedHashMap<String, Object>) entry.getValue()));
                } else {

                    // If we find another map, we want to continue flattening
                    bottomMap.putAll(flattenOverMap((LinkedHashMap<String, Object>) value, bottomMap));
                }
            } else {
                bottomMap.put(entry.getKey(), value);
            }
        }

        return bottomMap;
    }

    /**
     * Makes a sorted list of fragment argument bundles from the modules list
     * @param modulesList
     */
    private ArrayList<Bundle> getModuleBundlesFromModulesList(ArrayList<Object> modulesList) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        boolean hasSettingsModule = false;

        // Go through each LinkedHashMap object in the list, this the single module definition
        for (int i = 0; i < modulesList.size(); i++) {
            LinkedHashMap<String, Object> hashMap = (LinkedHashMap<String, Object>) modulesList.get(i);

            // Only the text "true", in any case, counts as enabled. A missing EAModuleEnabled key
            // throws NullPointerException.
            boolean enabled = Boolean.parseBoolean(hashMap.get(EA_CONFIGURATION_MODULE_ENABLED).toString());

            String className = (String) hashMap.get(EA_CONFIGURATION_MODULE_CLASSNAME);

            try {
                // Check that a fragment class exists for this module
                Class.forName("com.solberen.android.easyapp.modules.fragments." + className + "Fragment");

                // Set before the enabled check, so a disabled EASettingsModule in the config
                // suppresses the default settings bundle below.
                if (className.equals("EASettingsModule")) {
                    hasSettingsModule = true;
                }

                if (enabled) {
                    hashMap = flattenModuleMap(hashMap, new LinkedHashMap<>());

                    String moduleTitle = (String) hashMap.get(EA_CONFIGURATION_MODULE_TITLE);
                    int sortOrder = Integer.parseInt(hashMap.get(EA_CONFIGURATION_MODULE_ORDER).toString());
                    String moduleID = (String) hashMap.get(EA_CONFIGURATION_MODULE_ID);
                    String uniqueIdentifier = getModuleUniqueIdentifier(className, moduleID, String.valueOf(sortOrder));

                    Bundle args = new Bundle();
                    args.putString("moduleClassName", className);
                    args.putString("moduleIdentifier", uniqueIdentifier);
                    args.putString("moduleID", moduleID);
                    args.putString("moduleTitle", moduleTitle);
                    args.putString("fragmentPath", moduleTitle);
                    args.putString(EA_CONFIGURATION_MODULE_ORDER, String.valueOf(sortOrder));

                    // Need to do a check here for EA_CONFIGURATION_MODULE_NETWORK_CACHE_ENABLED because it is optional
                    Boolean moduleNetworkCacheEnabled = true;
                    // The cache flag is optional and defaults to true when the key is absent.
                    if (hashMap.containsKey(EA_CONFIGURATION_MODULE_NETWORK_CACHE_ENABLED)) {
                        moduleNetworkCacheEnabled = Boolean.parseBoolean(hashMap.get(EA_CONFIGURATION_MODULE_NETWORK_CACHE_ENABLED).toString());
                    }
                    args.putBoolean("moduleNetworkCacheEnabled", moduleNetworkCacheEnabled);

                    bundles.add(args);
                }
            } catch (ClassNotFoundException e) {
                // Tried parsing a module that doesn't exist
                String fullClassName = "com.solberen.android.easyapp.modules.fragments." + className + "Fragment";
                Log.w("EA_LOGGING", "Tried parsing " + fullClassName + ". Class name does not exist. Hiding tab.");
            }
        }

        if (!hasSettingsModule) {

            String className = "EASettingsModule";
            String moduleTitle = "Settings";
            // An order of 9999 places the default settings module after every configured module
            // with a lower order. Because it is appended last and the sort is stable, it also
            // follows modules with an equal order.
            int sortOrder = 9999;
            String moduleID = "50";
            String uniqueIdentifier = getModuleUniqueIdentifier(className, moduleID, String.valueOf(sortOrder));

            Bundle args = new Bundle();
            args.putString("moduleClassName", className);
            args.putString("moduleIdentifier", uniqueIdentifier);
            args.putString("moduleID", moduleID);
            args.putString("moduleTitle", moduleTitle);
            args.putString("fragmentPath", moduleTitle);
            args.putString(EA_CONFIGURATION_MODULE_ORDER, String.valueOf(sortOrder));
            args.putBoolean("moduleNetworkCacheEnabled", true);

            bundles.add(args);
        }

        // Sort the modules before returning them
        return sortModulesBySortOrder(bundles);
    }

    /**
     * Makes a map from the modules list
     * @param modulesList
     */
    private LinkedHashMap<String, Object> parseModuleList(ArrayList<Object> modulesList) {
        LinkedHashMap<String, Object> modulesMap = new LinkedHashMap<>();
        boolean hasSettingsModule = false;

        // Go through each LinkedHashMap object in the list, this the single module definition
        for (int i = 0; i < modulesList.size(); i++) {

            LinkedHashMap<String, Object> hashMap = (LinkedHashMap<String,Object>)modulesList.get(i);

            boolean enabled = Boolean.parseBoolean(hashMap.get(EA_CONFIGURATION_MODULE_ENABLED).toString());

            String className = (String)hashMap.get(EA_CONFIGURATION_MODULE_CLASSNAME);

            if (enabled) {
                hashMap = flattenModuleMap(hashMap, new LinkedHashMap<>());

                int sortOrder = Integer.parseInt(hashMap.get(EA_CONFIGURATION_MODULE_ORDER).toString());
                String moduleID = (String)hashMap.get(EA_CONFIGURATION_MODULE_ID);
                String uniqueIdentifier = getModuleUniqueIdentifier(className, moduleID, String.valueOf(sortOrder));

                // Unlike the bundle list, only an enabled EASettingsModule counts here. A disabled
                // one still causes the default entry below to be added.
                if (className.equals("EASettingsModule")) {
                    hasSettingsModule = true;
                }

                modulesMap.put(uniqueIdentifier, hashMap);
            }
        }

        // If there's no Settings Module specified in the config file, we define one to be added
        if (!hasSettingsModule) {
            LinkedHashMap<String, Object> settingsHashMap = new LinkedHashMap<>();
            settingsHashMap.put(EA_CONFIGURATION_MODULE_ID, "50");
            settingsHashMap.put(EA_CONFIGURATION_MODULE_TITLE, "Settings");
            settingsHashMap.put(EA_CONFIGURATION_MODULE_CLASSNAME, "EASettingsModule");
            settingsHashMap.put(EA_CONFIGURATION_MODULE_ORDER, "9999");
            // The default entry is stored as disabled, but it is still present in the map, so
            // setting lookups for its identifier succeed.
            settingsHashMap.put(EA_CONFIGURATION_MODULE_ENABLED, "false");

            LinkedHashMap<String, Object> hashMap = flattenModuleMap(settingsHashMap, new LinkedHashMap<>());

            int sortOrder = Integer.parseInt(hashMap.get(EA_CONFIGURATION_MODULE_ORDER).toString());
            String moduleID = (String)hashMap.get(EA_CONFIGURATION_MODULE_ID);
            String className = "EASettingsModule";
            String uniqueIdentifier = getModuleUniqueIdentifier(className, moduleID, String.valueOf(sortOrder));

            modulesMap.put(uniqueIdentifier, hashMap);
        }

        return modulesMap;
    }

    /**
     * In-place stable bubble sort in ascending EAModuleOrder. Modules with equal order keep their
     * config order. Every bundle must carry an integer string under EAModuleOrder, or
     * NumberFormatException is thrown. The same list is returned.
     */
    public static ArrayList<Bundle> sortModulesBySortOrder(ArrayList<Bundle> bundles) {
        boolean flag = true;   // set flag to true to begin first pass
        Bundle temp;

        while (flag) {
            flag = false;    //set flag to false awaiting a possible swap
            for( int j=0;  j < bundles.size() -1;  j++ ) {
                int order_j = Integer.parseInt(bundles.get(j).getString(EA_CONFIGURATION_MODULE_ORDER));
                int order_jp1 = Integer.parseInt(bundles.get(j+1).getString(EA_CONFIGURATION_MODULE_ORDER));
                if (order_j > order_jp1) {   // ascending sort
                    temp = bundles.get(j);                //swap elements
                    bundles.set(j, bundles.get(j+1));
                    bundles.set(j+1, temp);
                    flag = true;              //shows a swap occurred
                }
            }
        }

        return bundles;
    }

    public static final Parcelable.Creator<EAVirtualApp> CREATOR = new Parcelable.Creator<EAVirtualApp>() {
        @Override
        public EAVirtualApp createFromParcel(Parcel source) {
            return new EAVirtualApp(source);
        }

        @Override
        public EAVirtualApp[] newArray(int size) {
            return new EAVirtualApp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in EAVirtualApp(Parcel): JSON, bundle
        // count, bundles, app ID, name, file path.
        dest.writeString(mJSON);

        // Write the bundle count followed by each bundle
        dest.writeInt(mBundleList.size());

        for (int i = 0; i < mBundleList.size(); i++) {
            Bundle b = mBundleList.get(i);
            dest.writeBundle(b);
        }

        dest.writeString(mAppID);
        dest.writeString(mAppName);
        dest.writeString(mFilepath);
    }

    protected EAVirtualApp(Parcel in) {
        mJSON = in.readString();

        // Read the bundle count followed by each bundle
        int size = in.readInt();
        mBundleList = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            Bundle b = in.readBundle();
            mBundleList.add(b);
        }

        mAppID = in.readString();
        mAppName = in.readString();
        mFilepath = in.readString();

        ObjectMapper mapper = new ObjectMapper();

        try {
            Map<String,Object> userData = mapper.readValue(mJSON, Map.class);

            // Get all the application settings from JSON
            mApplicationSettings = (LinkedHashMap)userData.get(EA_CONFIGURATION_APP);
            // Same result as parseApplicationSettingsMap, which only calls flattenMap.
            mApplicationSettings = flattenMap(mApplicationSettings);

            // Initialize the view controller settings map here, we will parse below
            mViewControllerSettingsMap = new LinkedHashMap<>();

            // Get the List of modules
            ArrayList<Object> modulesList = (ArrayList<Object>) userData.get(EA_CONFIGURATION_MODULES);
            mModuleSettingsMap = parseModuleList(modulesList);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, not static, so every instance is tied to an EAVirtualApp.
     */
    public class UITextFont {
        private String mName;
        private String mSize;

        public UITextFont() {}

        public UITextFont fontWithHashMap(LinkedHashMap<String, Object> rawMap) {
            // Builds a fresh instance from the map. The instance this is called on is not changed.
            UITextFont font = new EAVirtualApp.UITextFont();

            font.mName = (String)rawMap.get(EA_CONFIGURATION_FONT_NAME);
            // toString lets the size be a JSON number or a string, so 17 becomes "17". A missing
            // "size" throws NullPointerException.
            font.mSize = rawMap.get(EA_CONFIGURATION_FONT_SIZE).toString();

            return font;
        }

        public String getName() {
            return mName;
        }

        public String getSize() {
            return mSize;
        }

    }

}
