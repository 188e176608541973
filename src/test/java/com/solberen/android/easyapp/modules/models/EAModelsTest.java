/*
 * Checks that model objects built from JSON, given inline or read from module files under CONTENT,
 * expose the expected children and fields. It also checks that each model keeps those values after
 * being written to and read back from a Parcel. The Robolectric runner lets the Android Parcel,
 * Bundle and Color calls run on the JVM. widget() loads and prepares a module, roundTrip() copies
 * through a Parcel, and names() and titles() flatten results into lists that can be compared with
 * assertEquals.
 */
package com.solberen.android.easyapp.modules.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solberen.android.easyapp.base.fragments.helpers.EAOrderTrackingProcessors;
import com.solberen.android.easyapp.base.managers.EAVirtualApp;
import com.solberen.android.easyapp.base.models.EAObject;
import com.solberen.android.easyapp.base.models.EATrait;
import com.solberen.android.easyapp.base.models.EAWidget;
import com.solberen.android.easyapp.modules.models.apiproxy.EAStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EAModelsTest {
    /**
     * A relative path resolves against the working directory, so the tests must run from the
     * folder that holds stubs/.
     */
    private static final String CONTENT = "stubs/apiproxy/content/2/app/kingjohnny/module/";

    /**
     * Parses CONTENT + module + ".json" into the given class and runs updateData before returning,
     * so callers only see prepared widgets; widget("103", ...) reads .../module/103.json.
     */
    private static <T extends EAWidget> T widget(String module, Class<T> model) throws Exception {
        T widget = new ObjectMapper().readValue(new File(CONTENT + module + ".json"), model);
        widget.updateData();
        return widget;
    }

    /**
     * Writes with flags 0 and rewinds to position 0 before the creator reads; without the rewind
     * the read would start after the written data. The parcel is recycled once the copy is built.
     */
    private static <T extends Parcelable> T roundTrip(T object, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Keeps list order, so comparing against Arrays.asList also checks the order of the children;
     * an empty list gives an empty result.
     */
    private static List<String> names(List<? extends EAObject> objects) {
        List<String> names = new ArrayList<String>();
        for (EAObject object : objects) {
            names.add(object.getObjectName());
        }
        return names;
    }

    @Test
    public void aCategoryBuildsItsTypedItemsAndKeepsThemThroughAParcel() throws Exception {
        // A default ObjectMapper throws on unknown properties, so the stray "unused" key also
        // checks that EATrait ignores fields it does not declare.
        EATrait trait = new ObjectMapper().readValue("{\"traitID\": \"9\", \"widgetTraitID\": \"90\", \"unused\": 1,"
                + " \"attributes\": [{\"attributeName\": \"Category Name\", \"attributeValue\": \"Kitchen\"}],"
                + " \"traits\": [{\"traitID\": \"10\", \"widgetTraitID\": \"91\", \"attributes\": ["
                + "{\"attributeName\": \"Name\", \"attributeValue\": \"Johnny\"},"
                + "{\"attributeName\": \"Description\", \"attributeValue\": \"Chef\"},"
                + "{\"attributeName\": \"Image\", \"attributeValue\": \"http://img/j.png\"}]}]}", EATrait.class);
        // The outer "Category Name" attribute becomes the category name. Each nested trait becomes
        // a member, taking Name, Description and Image from its attributes and "w1" from this
        // argument.
        EATeamCategory team = new EATeamCategory(trait, "w1");
        assertEquals("Kitchen", team.getObjectName());
        assertEquals(EATeamMember.class.getName(), team.getChildrenClassName());
        EATeamMember johnny = (EATeamMember) team.getChildren().get(0);
        // Expected values follow getter order: the member's own traitID "10" and widgetTraitID
        // "91", not the category's "9" and "90".
        assertEquals(Arrays.asList("Johnny", "Chef", "http://img/j.png", "w1", "10", "91"), Arrays.asList(johnny.getObjectName(),
                johnny.getObjectDescription(), johnny.getImageURL(), johnny.getWidgetID(), johnny.getTraitID(), johnny.getWidgetTraitID()));

        // The instanceof check below shows that the parcel restores the concrete child class, not
        // just EAObject.
        EATeamCategory copy = roundTrip(team, EATeamCategory.CREATOR);
        assertEquals("Kitchen", copy.getObjectName());
        assertTrue(copy.getChildren().get(0) instanceof EATeamMember);
        assertEquals("Chef", copy.getChildren().get(0).getObjectDescription());
    }

    @Test
    public void theLocationFinderBuildsCategoriesOfLocationsThatKeepTheirCoordinates() throws Exception {
        EALocationFinderModule module = widget("103", EALocationFinderModule.class);
        assertEquals(Arrays.asList("New York", "Boston"), names(module.getChildren()));
        EALocationFinderCategory newYork = (EALocationFinderCategory) module.getChildren().get(0);
        assertEquals(Arrays.asList("Brooklyn", "Queens"), names(newYork.getChildren()));
        EALocationFinderItem brooklyn = (EALocationFinderItem) newYork.getChildren().get(0);
        // The delta of 1e-9 compares the doubles without requiring exact binary equality.
        assertEquals(40.6782, brooklyn.getLatitude(), 1e-9);
        assertEquals("5 Bridge Street", brooklyn.getObjectDescription());

        EALocationFinderCategory copy = roundTrip(newYork, EALocationFinderCategory.CREATOR);
        EALocationFinderItem queens = (EALocationFinderItem) copy.getChildren().get(1);
        assertEquals("Queens", queens.getObjectName());
        assertEquals(-73.7949, queens.getLongitude(), 1e-9);

        // the module's categories keep their locations too, and so do plain objects
        EAObject moduleCopy = roundTrip(module, EAObject.CREATOR);
        // Reading through EAObject.CREATOR still restores the category and location levels of the
        // module.
        assertEquals(Arrays.asList("Brooklyn", "Queens"), names(moduleCopy.getChildren().get(0).getChildren()));
        assertEquals("103", moduleCopy.getWidgetID());
        // Wraps the module copy in a plain EAObject, so the next round trip carries three nested
        // levels.
        EAObject plain = new EAObject();
        plain.setChildren(new ArrayList<EAObject>(Arrays.asList(moduleCopy)));
        plain.setObjectName("Locations");
        EAObject plainCopy = roundTrip(plain, EAObject.CREATOR);
        assertEquals("Locations", plainCopy.getObjectName());
        // plainCopy's child 0 is the module, whose children are the two categories.
        assertEquals(Arrays.asList("New York", "Boston"), names(plainCopy.getChildren().get(0).getChildren()));
    }

    @Test
    public void anIntegratedStoreBuildsItsApiItemsBaseUrlAndOrderTracking() throws Exception {
        EABigcommerceStoreModule store = widget("105", EABigcommerceStoreModule.class);
        assertTrue(store.getChildren().get(0) instanceof EABigcommerceStoreAPI);
        // 8089 is the port the local API proxy uses by default, and 77 comes from the module file.
        assertEquals("http://localhost:8089/store/kingjohnny/77/index.php", store.getBaseUrl());
        assertEquals("javascript:document.body.className+=' ea-app';", store.getJavascriptFormat());

        // The processors arrive as a JSON string inside widget_type_config, hence the cast before
        // parsing.
        EAOrderTrackingProcessors processors = EAOrderTrackingProcessors.buildOrderTrackingProcessorsFromJson(
                (String) store.getWidget_type_config().get("EAOrderTrackingProcessors"));
        assertEquals("cart.php", processors.getCart_processors().get(0).getPage());
        assertTrue(processors.getOrder_processors().get(0).isValid());
        EAOrderTrackingProcessors copy = roundTrip(processors, EAOrderTrackingProcessors.CREATOR);
        assertEquals("finishorder.php", copy.getOrder_processors().get(0).getPage());
        // Unparseable input gives null rather than an exception.
        assertNull(EAOrderTrackingProcessors.buildOrderTrackingProcessorsFromJson("not json"));

        // Parses the nested store file and round-trips it at once, so the assertions see values
        // after the parcel.
        EAStore api = roundTrip(new ObjectMapper().readValue(new File(CONTENT + "105/store/bigcommerce.json"), EAStore.class), EAStore.CREATOR);
        assertEquals(Arrays.asList(",", ".", "USD"), Arrays.asList(api.getThousands_separator(), api.getDecimal_mark(), api.getCurrency().getDesignator()));
    }

    /**
     * Orders are 7, 3, 1 and 2. Module 3 is disabled and module 4 names an unknown class.
     * "Enabled" is given once as a boolean and once as the string "true". EATableCellTextColor is
     * set at the app, module-settings and view-controller levels.
     */
    private static final String CONFIG = "{\"app\": {\"EAAppID\": \"va\", \"EAAppName\": \"VA\", \"EANavigationBarTintColor\": \"11223344\","
            + " \"EATableCellTextColor\": \"app\"}, \"modules\": ["
            + "{\"EAModuleID\": \"1\", \"EAModuleTitle\": \"Late\", \"EAModuleClassName\": \"EADealsModule\", \"EAModuleOrder\": 7, \"EAModuleEnabled\": true,"
            + " \"EAModuleSettings\": {\"EATableCellTextColor\": \"module\"}, \"EAListViewController\": {\"EATableCellTextColor\": \"viewController\"}},"
            + "{\"EAModuleID\": \"2\", \"EAModuleTitle\": \"Early\", \"EAModuleClassName\": \"EAContactModule\", \"EAModuleOrder\": 3, \"EAModuleEnabled\": \"true\","
            + " \"EAModuleNetworkCacheEnabled\": false},"
            + "{\"EAModuleID\": \"3\", \"EAModuleTitle\": \"Off\", \"EAModuleClassName\": \"EAWebStoreModule\", \"EAModuleOrder\": 1, \"EAModuleEnabled\": false},"
            + "{\"EAModuleID\": \"4\", \"EAModuleTitle\": \"No screen\", \"EAModuleClassName\": \"EANoSuchModule\", \"EAModuleOrder\": 2, \"EAModuleEnabled\": true}]}";

    /**
     * Titles come from the "moduleTitle" key of each bundle, in getBundleArray order.
     */
    private static List<String> titles(EAVirtualApp app) {
        List<String> titles = new ArrayList<String>();
        for (Bundle module : app.getBundleArray()) {
            titles.add(module.getString("moduleTitle"));
        }
        return titles;
    }

    @Test
    public void aVirtualAppSortsItsModulesLooksUpSettingsAndSurvivesAParcel() {
        EAVirtualApp app = new EAVirtualApp(CONFIG);
        // Traced: modules 3 (disabled) and 4 (unknown class) drop out, and the string "true"
        // counts as enabled. Order 3 sorts before 7, and Settings is appended last because the
        // config places none.
        assertEquals(Arrays.asList("Early", "Late", "Settings"), titles(app));
        // "Early" sets EAModuleNetworkCacheEnabled to false.
        assertTrue(!app.getBundleArray().get(0).getBoolean("moduleNetworkCacheEnabled"));
        assertEquals("EASettingsModule509999", app.getBundleArray().get(2).getString("moduleIdentifier"));

        // Index 1 is "Late", the only module with settings of its own.
        String module = app.getBundleArray().get(1).getString("moduleIdentifier");
        // Lookup runs from the named view-controller section, to the module settings, to the app,
        // and gives null when no level has the key.
        assertEquals("viewController", app.getModuleAppSetting("EAListViewController", module, "EATableCellTextColor"));
        assertEquals("module", app.getModuleAppSetting(null, module, "EATableCellTextColor"));
        assertEquals("app", app.getModuleAppSetting(null, null, "EATableCellTextColor"));
        assertNull(app.getModuleAppSetting(null, null, "EANoSuchSetting"));

        // "11223344" is read as RRGGBBAA, so the trailing 0x44 becomes the alpha.
        assertEquals(Color.argb(0x44, 0x11, 0x22, 0x33), EAVirtualApp.getColorFromAppSetting(app.getModuleAppSetting(null, null, "EANavigationBarTintColor")));
        // A value that does not parse as a colour falls back to black.
        assertEquals(Color.BLACK, EAVirtualApp.getColorFromAppSetting("red-ish"));

        EAVirtualApp copy = roundTrip(app, EAVirtualApp.CREATOR);
        assertEquals("va", copy.getVirtualAppID());
        assertEquals(titles(app), titles(copy));
        assertEquals("module", copy.getModuleAppSetting(null, module, "EATableCellTextColor"));

        // a config that places Settings keeps it there
        EAVirtualApp placed = new EAVirtualApp(CONFIG.replace("\"EAModuleClassName\": \"EAWebStoreModule\", \"EAModuleOrder\": 1, \"EAModuleEnabled\": false",
                "\"EAModuleClassName\": \"EASettingsModule\", \"EAModuleOrder\": 1, \"EAModuleEnabled\": true"));
        // With an enabled EASettingsModule at order 1 it sorts first as "Off", and no second
        // Settings module is appended.
        assertEquals(Arrays.asList("Off", "Early", "Late"), titles(placed));
    }
}
