package com.solberen.android.easyapp.base.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * EAObject is the base class of the data models (datastructures) in the EasyApp SDK
 */
@SuppressWarnings("rawtypes")
public class EAObject implements Parcelable {
    // Non transient members
    private String childrenClassName;
    /**
     * Holds the list by reference, as given to the constructor or setChildren. It may contain any
     * EAObject subclass.
     */
    private ArrayList<? extends EAObject> children;
    private String imageURL;
    private String imageThumbnailURL;
    private String objectDescription;
    private String objectName;
    private String traitID, widgetID, widgetTraitID;

    // Use these booleans to hide the Description and Thumbnail views respectively.
    private boolean hideDetailText = false;
    private boolean hideThumbnail = false;

    /**
     * Default constructor
     */
    public EAObject() {

    }

    /**
     * Constructor with all class fields
     *
     * @param childrenClassName  A String of the Class Name of children
     * @param children           An ArrayList of the children
     * @param imageURL           String URL of the image for this object
     * @param imageThumbnailURL  String URL of the thumbnail image for this object
     * @param objectDescription  String description of the object
     * @param objectName         String name of the object
     * @param traitID            String ID of the Trait this object
     * @param widgetID           String ID of the Widget of this object
     * @param widgetTraitID      String ID of the Widget's Trait of this object
     */
    protected EAObject(String childrenClassName, ArrayList<? extends EAObject> children, String imageURL, String imageThumbnailURL, String objectDescription, String objectName, String traitID, String widgetID, String widgetTraitID) {
        this.childrenClassName = childrenClassName;
        this.children = children;
        this.imageURL = imageURL;
        this.imageThumbnailURL = imageThumbnailURL;
        this.objectDescription = objectDescription;
        this.objectName = objectName;
        this.traitID = traitID;
        this.widgetID = widgetID;
        this.widgetTraitID = widgetTraitID;
    }

    /**
     * Creator required by the Parcelable interface
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Parcelable.Creator<EAObject> CREATOR = new Parcelable.Creator<EAObject>() {
        /**
         * Creates an EAObject from the given Parcel argument
         *
         * @param source The Parcel containing EAObject data
         * @return the EAObject reconstructed from the parcel
         */
        @Override
        public EAObject createFromParcel(Parcel source) {
            return new EAObject(source);
        }

        /**
         * Creates an array of EAObjects
         *
         * @param size The size of the array to build
         * @return an array of EAObjects
         */
        @Override
        public EAObject[] newArray(int size) {
            return new EAObject[size];
        }
    };

    /**
     * Required implementation of the describeContents from the Parcelable library
     *
     * @return An integer bitmask
     */
    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Rebuilds an EAObject from a Parcel. Children are read through their
     * class's readChildren(Parcel) method, found by reflection.
     *
     * @param in The Parcel containing EAObject data
     */
    protected EAObject(Parcel in) {
        // The read order must match writeToParcel exactly: two flag bytes, the children class
        // name, the children list, then seven strings. Reordering either side shifts every later
        // field.
        hideDetailText = in.readByte() == 1;
        hideThumbnail = in.readByte() == 1;
        childrenClassName = in.readString();
        // An empty name means the writer had no children and wrote an empty typed list. Reading
        // that list here keeps the parcel position aligned. A null or empty children list
        // therefore comes back as an empty ArrayList, never null.
        if (childrenClassName.equals("")) {
            ArrayList<EAObject> theChildren = new ArrayList<EAObject>();
            in.readTypedList(theChildren, EAObject.CREATOR);
            this.children = theChildren;
        } else {
            Object object = null;
            try {
                // An instance of the children's class is needed only to call readChildren on it.
                // That way the subclass's own method, and through it the subclass's CREATOR, is
                // used. The class needs a public no-argument constructor, and failures are logged.
                object = Class.forName(childrenClassName).newInstance();
            } catch (InstantiationException e) {
                Log.e("EA_LOGGING", "InstantiationException unparceling children arraylist with classname" + childrenClassName);
            } catch (IllegalAccessException e) {
                Log.e("EA_LOGGING", "IllegalAccessException unparceling children arraylist with classname" + childrenClassName);
            } catch (ClassNotFoundException e) {
                Log.e("EA_LOGGING", "ClassNotFoundException unparceling children arraylist with classname" + childrenClassName);
            }

            try {
                @SuppressWarnings("rawtypes")
                Class parameterTypes[] = new Class[1];
                parameterTypes[0] = Parcel.class;
                // getMethod finds public methods, including inherited ones, so a subclass that
                // does not override readChildren falls back to EAObject.readChildren.
                Method readChildrenMethod = object.getClass().getMethod("readChildren", parameterTypes);
                readChildrenMethod.setAccessible(true);

                children = new ArrayList<EAObject>();
                // readChildren reads the children straight from this parcel, so after it returns
                // the parcel is positioned at imageURL.
                children = (ArrayList<EAObject>) readChildrenMethod.invoke(object, in);
            } catch (NoSuchMethodException e) {
                Log.e("EA_LOGGING", "NoSuchMethodException unparceling children arraylist with classname" + childrenClassName);
            } catch (InvocationTargetException e) {
                Log.e("EA_LOGGING", "InvocationTargetException unparceling children arraylist with classname" + childrenClassName);
            } catch (IllegalAccessException e) {
                Log.e("EA_LOGGING", "IllegalAccessException unparceling children arraylist with classname" + childrenClassName);
            }
        }
        // These seven strings follow the children block in the same order as in writeToParcel.
        imageURL = in.readString();
        imageThumbnailURL = in.readString();
        objectDescription = in.readString();
        objectName = in.readString();
        traitID = in.readString();
        widgetID = in.readString();
        widgetTraitID = in.readString();

    }

    /**
     * Reads back a list of this class's objects written with writeTypedList; EAObject(Parcel)
     * calls it by reflection for the children of a parent object.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<EAObject> readChildren(Parcel in) throws ReflectiveOperationException {
        // getClass() is the runtime class, so a subclass's public static CREATOR is found. If the
        // subclass declares none, the inherited EAObject.CREATOR is used and plain EAObjects come
        // back. get(null) works because the field is static. This pairs with writeTypedList in
        // writeToParcel.
        return in.createTypedArrayList((Parcelable.Creator<EAObject>) getClass().getField("CREATOR").get(null));
    }

    /**
     * Getter for the children
     *
     * @return An ArrayList of children EAObjects
     */
    public ArrayList<? extends EAObject> getChildren() {
        return children;
    }

    /**
     * Getter for the name of the children's class
     *
     * @return A String of the children's class name
     */
    public String getChildrenClassName() {
        return childrenClassName;
    }

    /**
     * Getter for the flag that hides getObjectDescription()
     *
     * @return Boolean value of hideDetailText
     */
    public boolean getHideDetailText() {
        return hideDetailText;
    }

    /**
     * Getter for the flag that hides the thumbnail image from the view
     *
     * @return Boolean value of hideThumbnail
     */
    public boolean getHideThumbnail() {
        return hideThumbnail;
    }

    /**
     * Returns HTML object description.
     *
     * @return a string containing the html of object description.
     */
    public String getHTMLObjectDescription() {
        String description = getObjectDescription();
        // fromHtml followed by toString strips all markup to plain text. Linkify then marks URLs,
        // email addresses, phone numbers and map addresses, and toHtml turns those into anchor
        // tags. Any formatting in the source, such as bold, is lost.
        SpannableStringBuilder objDescHtmlSpan = new SpannableStringBuilder(Html.fromHtml(description).toString());
        Linkify.addLinks(objDescHtmlSpan, Linkify.ALL);
        return Html.toHtml(objDescHtmlSpan);
    }

    /**
     * Returns HTML object name.
     *
     * @return a string containing the html of object name.
     */
    public String getHTMLObjectName() {
        // Same pipeline as getHTMLObjectDescription: markup in the name is dropped and only
        // detected links come back as HTML.
        String objectName = getObjectName();
        SpannableStringBuilder objNameHtmlSpan = new SpannableStringBuilder(Html.fromHtml(objectName).toString());
        Linkify.addLinks(objNameHtmlSpan, Linkify.ALL);
        return Html.toHtml(objNameHtmlSpan);
    }

    /**
     * Returns image URL.
     * Searches through children, if it has any, and returns it's first non empty images' url.
     *
     * @return A String of the image URL
     */
    public String getImageURL() {
        // Fallback: if this object has no image URL of its own, the first child with a non-empty
        // one wins. Because the child's getImageURL is called, grandchildren count as well. The
        // result is never null; it is "" when nothing is found.
        if ((imageURL == null || imageURL.equalsIgnoreCase("")) && children != null) {
            for (EAObject object : children) {
                if (object.getImageURL() != null && !object.getImageURL().equalsIgnoreCase("")) {
                    return object.getImageURL();
                }
            }
        } else {
            return imageURL == null ? "" : imageURL;
        }

        return imageURL == null ? "" : imageURL;
    }

    /**
     * Searches through children, if it has any, and returns it's first non empty images' thumbnail url.
     *
     * @return A String of th thumbnail image URL
     */
    public String getImageThumbnailURL() {
        // Same fallback as getImageURL, for thumbnails. A child's own thumbnail or a descendant's
        // can be returned, and "" is returned instead of null.
        if ((imageThumbnailURL == null || imageThumbnailURL.equalsIgnoreCase("")) && children != null) {
            for (EAObject object : children) {
                if (object.getImageThumbnailURL() != null && !object.getImageThumbnailURL().equalsIgnoreCase("")) {
                    return object.getImageThumbnailURL();
                }
            }
        } else {
            return imageThumbnailURL == null ? "" : imageThumbnailURL;
        }

        return imageThumbnailURL == null ? "" : imageThumbnailURL;
    }

    /**
     * Getter for the description of the object
     *
     * @return A String of the object's description
     */
    public String getObjectDescription() {
        return objectDescription;
    }

    /**
     * Getter for the name of the object.
     *
     * @return A String of the object's name
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Getter for the trait ID of the object
     *
     * @return A String of the trait's ID of the object
     */
    public String getTraitID() {
        return traitID;
    }

    /**
     * Getter for the widget ID of the object
     *
     * @return A String of the widget's ID of the object
     */
    public String getWidgetID() {
        return widgetID;
    }

    /**
     * Getter for the widget's trait ID of the object
     *
     * @return A String of the widget's trait ID
     */
    public String getWidgetTraitID() {
        return widgetTraitID;
    }

    /**
     * Setter for the children of the object
     *
     * @param children     An ArrayList of children EAObjects
     */
    public void setChildren(ArrayList<? extends EAObject> children) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.children = children;
    }

    /**
     * Setter for the name of the children's class
     *
     * @param childrenClassName     A String of the children's class name
     */
    public void setChildrenClassName(String childrenClassName) {
        this.childrenClassName = childrenClassName;
    }

    /**
     * Setter for the flag hiding the description
     *
     * @param hideDetailText     A Boolean for the hideDetailText flag
     */
    public void setHideDetailText(boolean hideDetailText) {
        this.hideDetailText = hideDetailText;
    }

    /**
     * Setter for the flag hiding the thumbnail
     *
     * @param hideThumbnail     A Boolean for the hideThumbnail flag
     */
    public void setHideThumbnail(boolean hideThumbnail) {
        this.hideThumbnail = hideThumbnail;
    }

    /**
     * Setter for the image url of the object
     *
     * @param imageURL     A String of the image url
     */
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Setter for the image thumbnail url of the object
     *
     * @param imageThumbnailURL     A String of the image thumbnail url
     */
    public void setImageThumbnailURL(String imageThumbnailURL) {
        this.imageThumbnailURL = imageThumbnailURL;
    }

    /**
     * Setter for the description of the object
     *
     * @param objectDescription     A String of the object's description
     */
    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    /**
     * Setter for the name of the object
     *
     * @param objectName     A String of the object's name
     */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Setter for the trait ID of the object
     *
     * @param traitID     A String of the trait's ID
     */
    public void setTraitID(String traitID) {
        this.traitID = traitID;
    }

    /**
     * Setter for the widget ID of the object
     *
     * @param widgetID     A String of the widget's ID
     */
    public void setWidgetID(String widgetID) {
        this.widgetID = widgetID;
    }

    /**
     * Setter for the widget trait ID of the object
     *
     * @param widgetTraitID     A String of the widget's trait ID
     */
    public void setWidgetTraitID(String widgetTraitID) {
        this.widgetTraitID = widgetTraitID;
    }

    /**
     * Required Parcelable method needed to implement for this object
     *
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each flag takes one byte, 1 for true and 0 for false, matching the "== 1" checks when
        // reading.
        out.writeByte((byte) (hideDetailText ? 1 : 0));
        out.writeByte((byte) (hideThumbnail ? 1 : 0));
        // Only the first child's runtime class is recorded, and the reader uses that one class's
        // CREATOR for the whole list, so all children must be of the same class. This also
        // overwrites the childrenClassName field, replacing any value given to
        // setChildrenClassName.
        if (children != null && children.size() > 0) {
            childrenClassName = children.get(0).getClass().getName();
            out.writeString(childrenClassName);
            out.writeTypedList(this.children);
        } else {
            // An empty name plus an empty list keeps the layout fixed, so the reader's
            // readTypedList on the empty-name path consumes exactly this.
            out.writeString("");
            out.writeTypedList(new ArrayList<EAObject>());
        }
        out.writeString(imageURL);
        out.writeString(imageThumbnailURL);
        out.writeString(objectDescription);
        out.writeString(objectName);
        out.writeString(traitID);
        out.writeString(widgetID);
        out.writeString(widgetTraitID);

    }

}
