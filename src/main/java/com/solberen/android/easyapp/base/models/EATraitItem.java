package com.solberen.android.easyapp.base.models;

import android.os.Parcel;

/**
 * An item built from one trait: it takes the widget, trait and widget-trait ids and reads the
 * common attributes (Name or Title, Description, Image, Thumbnail) into EAObject's fields.
 * Subclasses read their own attributes in readAttribute.
 */
public class EATraitItem extends EAObject {

    public EATraitItem() {
    }

    public EATraitItem(EATrait trait, String widgetID) {
        setWidgetID(widgetID);
        setTraitID(trait.getTraitID());
        setWidgetTraitID(trait.getWidgetTraitID());

        for (EAAttribute attribute : trait.getAttributes()) {
            String value = attribute.getAttributeValue();
            // Names match exactly and are case-sensitive. A null name throws NullPointerException
            // in this switch.
            switch (attribute.getAttributeName()) {
                // Name and Title both set the name; when a trait has both, the later attribute
                // wins.
                case "Name":
                case "Title":
                    setObjectName(value);
                    break;
                case "Description":
                    setObjectDescription(value);
                    break;
                case "Image":
                    setImageURL(value);
                    break;
                case "Thumbnail":
                    setImageThumbnailURL(value);
                    break;
                default:
                    // This runs inside this constructor, before a subclass's field initializers.
                    // An initializer can overwrite what readAttribute stored.
                    readAttribute(attribute.getAttributeName(), value);
            }
        }
    }

    protected EATraitItem(Parcel in) {
        super(in);
    }

    /**
     * Reads an attribute the common ones don't cover; the base ignores it.
     */
    protected void readAttribute(String name, String value) {
    }
}
