/*
 * Models one node of a widget's trait tree as Jackson reads it: two identifiers, a list of
 * attributes and nested traits of the same type, so entries can nest to any depth; unknown JSON
 * keys are skipped.
 */
package com.solberen.android.easyapp.base.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a widget (a deal, a location, a category...): its attributes and its child traits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EATrait {
    private String traitID;
    private String widgetTraitID;
    /**
     * Starts empty rather than null, so a trait sent without attributes can still be iterated.
     */
    private EAAttributes attributes = new EAAttributes();
    private EATraits traits = new EATraits();

    public String getTraitID() {
        return traitID;
    }

    public void setTraitID(String traitID) {
        this.traitID = traitID;
    }

    public String getWidgetTraitID() {
        return widgetTraitID;
    }

    public void setWidgetTraitID(String widgetTraitID) {
        this.widgetTraitID = widgetTraitID;
    }

    public EAAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(EAAttributes attributes) {
        this.attributes = attributes;
    }

    public EATraits getTraits() {
        return traits;
    }

    public void setTraits(EATraits traits) {
        this.traits = traits;
    }
}
