package com.solberen.android.easyapp.base.models;

import java.util.ArrayList;

/**
 * The attributes of a trait.
 */
public class EAAttributes extends ArrayList<EAAttribute> {
}
