/*
 * Turns each trait of this widget into a ticket biscuit item that carries the widget ID, keeping
 * the trait order, and sets that list as the widget's children.
 */
package com.solberen.android.easyapp.modules.models;

import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;

import java.util.ArrayList;

public class EATicketBiscuitModule extends EAWidget {
    /**
     * converts the traits to ticket biscuit items of each widget
     */
    @Override
    public void updateData() {
        ArrayList<EATicketBiscuitItem> ticketBiscuitItems = new ArrayList<>();
        for (EATrait ticketBiscuitTrait : getTraits()) {
            EATicketBiscuitItem ticketBiscuitItem = new EATicketBiscuitItem(ticketBiscuitTrait, getWidgetID());
            ticketBiscuitItems.add(ticketBiscuitItem);
        }

        // An empty trait list still sets an empty list.
        setChildren(ticketBiscuitItems);
    }
}
