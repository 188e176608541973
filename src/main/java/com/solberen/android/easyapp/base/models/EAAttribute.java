/*
 * Holds one name/value pair of a trait, filled by Jackson through the setters; any other JSON key
 * is skipped rather than failing the parse.
 */
package com.solberen.android.easyapp.base.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A named value of a trait, such as "Name" or "Latitude".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EAAttribute {
    /**
     * Matched as an exact, case-sensitive string by the module models.
     */
    private String attributeName;
    private String attributeValue;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
