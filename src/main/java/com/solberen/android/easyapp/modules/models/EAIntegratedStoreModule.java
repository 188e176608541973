/*
 * Widget model shared by the store modules. A subclass passes two widget config keys, one for the
 * base URL and one for the JavaScript format, plus an API class. updateData builds one instance of
 * that class for each trait through reflection.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class EAIntegratedStoreModule extends EAWidget{

    private String mBaseUrlIdentifier = null;
	private String mStoreFormatJSIdentifier = null;
	private Class<?> mApi = null;


	public EAIntegratedStoreModule(final String baseURLIdentifier, final String storeFormatJSIdentifier, final Class apiModel){
		mBaseUrlIdentifier = baseURLIdentifier;
		mStoreFormatJSIdentifier = storeFormatJSIdentifier;
		mApi = apiModel;
	}
	
    /**
     * Only the first "%d" is replaced, by the application ID, and every "%@" by the widget type
     * ID. For example, "store/%d/%@" with ID 7 and type "9" gives "store/7/9". A missing key
     * becomes the text "null".
     */
    public String getBaseUrl() {
    	String url = String.valueOf(
    					this.getWidget_type_config()
    					.get(mBaseUrlIdentifier))
    					.replaceFirst("%d", String.valueOf(this.getApplicationID()));
    	
    	return url.replace("%@", this.getWidgetTypeID());
    }

    public String getJavascriptFormat(){
    	return String.valueOf(this.getWidget_type_config().get(mStoreFormatJSIdentifier));
    }
    
	@Override
	public void updateData() {
		Constructor ctor = null;
		try {
			// The API class needs a public constructor taking (EATrait, String).
			ctor = mApi.getConstructor(EATrait.class, String.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		
		ArrayList<Object> categoryChildren = new ArrayList<Object>();
		
		for(EATrait t : this.getTraits()) {
			
			// An instance that fails to construct is skipped, and the list keeps the rest.
			try {
				categoryChildren.add(ctor.newInstance(t, this.getWidgetID()));
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			

		}	
		
		this.setChildren(categoryChildren);
	}
}
