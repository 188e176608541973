package com.solberen.android.easyapp.base.models;

import java.util.ArrayList;

/**
 * The traits of a widget or of a parent trait.
 */
public class EATraits extends ArrayList<EATrait> {
}
