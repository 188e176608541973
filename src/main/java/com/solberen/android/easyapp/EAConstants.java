package com.solberen.android.easyapp;

/**
 * Shared keys and tags. Changing EA_STORE breaks lookups of the store property in config.json.
 */
public final class EAConstants {
	public final static String EA_STORE = "storeApiStuff"; //the store property in config.json
	public final static String EA_LOG_TAG = "EA_LOGGING"; //Log tag
	public final static String EA_SCREENSHOT_TAG = "EA_SCREENSHOT"; //Log tag
	public final static String EA_TRANSACTION_AMOUNT = "transAmount"; //amount used to define a transaction
	public final static String EA_ORDER_TRACKING_PROCESSORS = "EAOrderTrackingProcessors"; //containing name space for order tracking processors
	public final static String EA_ECOMMERCE_TRANSACTION_AFFILIATION = "Android app"; //for e commerce
	public final static String PERIOD = "."; //period for clarity
}
