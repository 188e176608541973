/*
 * Renders one deal as HTML for a child web view page. toHTML builds the same markup as
 * EADealsModuleFragment.toHTML: an image/price block picked by which of the two fields are
 * non-empty, then the escaped name, the linkified description, and the disclaimer, start and end
 * lines. onCreate and onSaveInstanceState add nothing beyond their superclass calls, and this
 * fragment leaves the network cache setting untouched.
 */
package com.solberen.android.easyapp.modules.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.solberen.android.easyapp.base.fragments.EAChildWebViewFragment;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.modules.models.EADealsItem;

/**
 * EADealsModuleWebViewFragment is a Webview fragment to be used along with EADealsModuleFragment.
 * It renders a single deal as HTML.
 *
 * @see EAChildWebViewFragment
 * @see EADealsModuleFragment
 */
public class EADealsModuleWebViewFragment extends EAChildWebViewFragment {

    /**
     * Standard onCreate implementation.
     *
     * @param savedInstanceState The previously saved state to reinstantiate the Bundle
     * @see Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Null becomes "" so the escaping call never receives null. Escaping <, >, &, ' and " keeps
     * field text from opening tags or ending the single-quoted src attribute.
     */
    private static String htmlEncode(String text) {
        return TextUtils.htmlEncode(text == null ? "" : text);
    }

    @Override
    public String toHTML(EAObject dataObj) {
        // dataObj has to be an EADealsItem; any other EAObject makes this cast throw
        // ClassCastException.
        EADealsItem obj = (EADealsItem) dataObj;

        // build html to be displayed on webview
        StringBuffer sb = new StringBuffer();
        sb.append("<div class='dealWrapper'>");

        // PRICE + IMAGE
        // only image, no price
        if (obj.getImageURL() != null
                && obj.getImageURL().length() > 0
                && (obj.getPrice() == null || obj.getPrice().length() == 0)) {
            // Non-empty image URL with a null or empty price. If both fields are empty, none of
            // the three branches runs and the block is left out entirely.
            sb.append("<div class='dealImagePriceWrapper'>");
            sb.append("<div class='dealImageOnlyWrapper'>");
            sb.append("<div class='dealImageOnly'>");
            sb.append("<img src='");
            sb.append(htmlEncode(obj.getImageURL()));
            sb.append("'/>");
            sb.append("</div>");
            sb.append("</div>");
            sb.append("</div>");
            // no picture, only price
        } else if ((obj.getImageURL() == null || obj.getImageURL().length() == 0)
                && obj.getPrice() != null && obj.getPrice().length() > 0) {
            // Price only: "$" is joined to the encoded price inside a single dealSuper span, e.g.
            // price "5" gives <span class='dealSuper'>$5</span>.
            sb.append("<div class='dealImagePriceWrapper'>");
            sb.append("<div class='dealPriceOnly'>");
            sb.append("<span class='dealSuper'>");
            sb.append("$" + htmlEncode(obj.getPrice()));
            sb.append("</span>");
            sb.append("</div>");
            sb.append("</div>");
            // image and price. image on left, price on right.
        } else if (obj.getImageURL() != null && obj.getImageURL().length() > 0
                && obj.getPrice() != null && obj.getPrice().length() > 0) {
            sb.append("<div class='dealImagePriceWrapper'>");

            sb.append("<div class='dealImage'>");
            sb.append("<img src='");
            sb.append(htmlEncode(obj.getImageURL()));
            sb.append("'/>");
            sb.append("</div>");

            // Unlike the price-only branch, only "$" is wrapped in dealSuper here and the price
            // comes after the span, e.g. price "5" gives <span class='dealSuper'>$</span>5.
            sb.append("<div class='dealPrice'>");
            sb.append("<span class='dealSuper'>");
            sb.append("$");
            sb.append("</span>");
            sb.append(htmlEncode(obj.getPrice()));
            sb.append("</div>");

            sb.append("</div>");
        }

        // deal information
        sb.append("<div class='dealInfoWrapper'>");

        sb.append("<h2>" + htmlEncode(obj.getObjectName()) + "</h2>");
        // The description's own markup is dropped by Html.fromHtml, Linkify.ALL turns recognised
        // text into links, and Html.toHtml renders it back, so the result is already HTML and is
        // not encoded again.
        if (obj.getObjectDescription() != null) {
            sb.append(obj.getHTMLObjectDescription());
        } else {
            // Only a null description lands here; htmlEncode turns it into "", giving <p></p>.
            sb.append("<p>" + htmlEncode(obj.getObjectDescription()) + "</p>");
        }

        // disclaimer text
        if (obj.getDisclaimerText() != null
                && obj.getDisclaimerText().length() > 0) {
            sb.append("<p class='small'>" + htmlEncode(obj.getDisclaimerText()) + "</p>");
        }

        // deal start date
        if ((obj.getStartDate() != null && obj.getStartDate().length() > 0)
                || (obj.getStartTime() != null && obj.getStartTime().length() > 0)) {
            sb.append("<p class='small'>");
            sb.append("This deal starts on:");

            if (obj.getStartDate() != null && obj.getStartDate().length() > 0) {
                sb.append(htmlEncode(obj.getStartDate()));
            }

            if (obj.getStartTime() != null && obj.getStartTime().length() > 0) {
                sb.append(" at " + htmlEncode(obj.getStartTime()));
            }

            sb.append("</p>");
        }

        // deal end date
        if ((obj.getEndDate() != null && obj.getEndDate().length() > 0)
                || (obj.getEndTime() != null && obj.getEndTime().length() > 0)) {
            sb.append("<p class='small'>");
            // As with the start line, the label shows if either the end date or the end time is
            // non-empty. End date D with no time gives "This deal ends on:D", and time T alone
            // gives "This deal ends on: at T".
            sb.append("This deal ends on:");

            if (obj.getEndDate() != null && obj.getEndDate().length() > 0) {
                sb.append(htmlEncode(obj.getEndDate()));
            }

            if (obj.getEndTime() != null && obj.getEndTime().length() > 0) {
                sb.append(" at " + htmlEncode(obj.getEndTime()));
            }

            sb.append("</p>");
        }

        return sb.toString();
    }
}
