package com.solberen.android.easyapp.base.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One module's data as the API proxy sends it: the widget, its type's configuration and its traits.
 * Each module model turns the traits into typed children in updateData().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EAWidget extends EAObject {
    private String applicationID;
    private String widgetTypeID;
    private Map<String, Object> widget_type_config = new LinkedHashMap<String, Object>();
    private EATraits traits = new EATraits();

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getWidgetTypeID() {
        return widgetTypeID;
    }

    public void setWidgetTypeID(String widgetTypeID) {
        this.widgetTypeID = widgetTypeID;
    }

    public Map<String, Object> getWidget_type_config() {
        return widget_type_config;
    }

    public void setWidget_type_config(Map<String, Object> widget_type_config) {
        this.widget_type_config = widget_type_config;
    }

    public EATraits getTraits() {
        return traits;
    }

    public void setTraits(EATraits traits) {
        this.traits = traits;
    }

    /**
     * Builds the typed children from the traits; each module model overrides it.
     */
    public void updateData() {
    }

    /**
     * Takes the children as a module model builds them, whatever the list's element type.
     */
    @JsonIgnore
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setChildren(ArrayList children) {
        super.setChildren(children);
    }
}
