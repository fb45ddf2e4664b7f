package com.fenvatra.vpn.servers;

import static com.fenvatra.vpn.SignedInApp.PAID;
import static com.fenvatra.vpn.SignedInApp.PAID_PASS;
import static com.fenvatra.vpn.SignedInApp.shown;
import static com.fenvatra.vpn.TestHost.offMain;
import static com.fenvatra.vpn.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.SignedInApp;
import com.fenvatra.vpn.TestHost;
import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.settings.SettingsFragment;
import com.fenvatra.vpn.utils.VpnButton;
import com.fenvatra.vpn.vpn.VpnActivity;
import com.fenvatra.vpn.vpn.VpnFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The servers screen as VpnActivity hosts it: the grouped list, search, favourites and choosing a server. */
@RunWith(RobolectricTestRunner.class)
public class ServersScreenTest {

    private static final List<String> ALL = Arrays.asList("All servers", "Optimal", "Germany", "Japan", "United States");

    private VpnActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
        TestHost.hostVpnService();
        TestHost.userGrantsVpnPermission();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void listsAllServersWithTheOptimalOneFirstAndWithoutAStar() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openServers();

        assertEquals(ALL, rows());
        assertEquals("Optimal server", row("Optimal").<TextView>findViewById(R.id.item_server_region).getText().toString());
        assertEquals(View.GONE, row("Optimal").findViewById(R.id.item_server_favorite).getVisibility());
        assertEquals(View.VISIBLE, row("Germany").findViewById(R.id.item_server_favorite).getVisibility());
    }

    @Test
    public void searchesByNameAndDescriptionAndAnEmptySearchOrCancelRestoresTheList() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openServers();
        ViewGroup searchView = activity.findViewById(R.id.servers_search_view);
        EditText search = (EditText) searchView.getChildAt(0);

        search.setText("GERM");
        waitFor(() -> rows().equals(Arrays.asList("Search results", "Germany")), "the search by name");
        search.setText("tokyo");
        waitFor(() -> rows().equals(Arrays.asList("Search results", "Japan")), "the search by description");
        search.setText("");
        waitFor(() -> rows().equals(ALL), "the full list after an empty search");

        search.setText("an");
        waitFor(() -> rows().equals(Arrays.asList("Search results", "Germany", "Japan")), "the search");
        searchView.getChildAt(1).performClick(); // cancel
        waitFor(() -> rows().equals(ALL), "the full list after cancel");
        assertEquals("", search.getText().toString());
    }

    @Test
    public void aStarredServerIsListedUnderFavouritesAcrossRestartsUntilUnstarred() {
        Intent vpnScreen = SignedInApp.signIn(PAID, PAID_PASS);
        ActivityController<VpnActivity> controller = Robolectric.buildActivity(VpnActivity.class, vpnScreen).setup();
        activity = controller.get();
        openServers();

        row("Germany").<CheckBox>findViewById(R.id.item_server_favorite).performClick();
        waitFor(() -> rows().equals(Arrays.asList("Favorite servers", "Germany", "All servers", "Optimal", "Japan", "United States")),
                "Germany under the favourites");

        // the app is started anew: its activity and its view models are gone, the saved favourites stay
        controller.pause().stop().destroy();
        ViewModelFactory.Companion.clear();
        activity = Robolectric.buildActivity(VpnActivity.class, vpnScreen).setup().get();
        openServers();
        assertEquals(Arrays.asList("Favorite servers", "Germany", "All servers", "Optimal", "Japan", "United States"), rows());
        assertTrue(row("Germany").<CheckBox>findViewById(R.id.item_server_favorite).isChecked());

        row("Germany").<CheckBox>findViewById(R.id.item_server_favorite).performClick();
        waitFor(() -> rows().equals(ALL), "no favourites");
    }

    @Test
    public void choosingAServerConnectsToItAndChoosingAnotherReconnects() throws Exception {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openServers();

        row("Germany").performClick();

        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");
        waitFor(() -> buttonText().equals("Disconnect"), "the VPN to connect");
        assertEquals("Germany", text(R.id.vpn_server_country));
        assertEquals("Frankfurt", text(R.id.vpn_server_city));
        assertEquals("Germany", offMain(() -> VPNUFacade.getInstance().getVpnuConfigurator().getLastConfiguredServer().getName()));

        openServers();
        assertEquals(View.VISIBLE, row("Germany").findViewById(R.id.item_server_connected).getVisibility());
        assertEquals(View.GONE, row("Japan").findViewById(R.id.item_server_connected).getVisibility());
        row("Japan").performClick();

        waitFor(() -> shown(activity) instanceof VpnFragment && text(R.id.vpn_server_country).equals("Japan"), "the VPN screen with Japan");
        waitFor(() -> lastConfiguredServer().equals("Japan"), "the VPN to be set up for Japan");
        waitFor(() -> buttonText().equals("Disconnect") && vpnStatus() == 7, "the VPN to connect again");
    }

    @Test
    public void aChosenServerIsNotConnectedAgainAfterTheUserDisconnects() {
        activity = SignedInApp.open(PAID, PAID_PASS);
        openServers();
        row("Germany").performClick();
        waitFor(() -> shown(activity) instanceof VpnFragment && buttonText().equals("Disconnect"), "the VPN to connect");

        activity.findViewById(R.id.vpn_btn_main).performClick();
        waitFor(() -> buttonText().equals("Connect"), "the VPN to disconnect");
        activity.findViewById(R.id.vpn_btn_settings).performClick();
        waitFor(() -> shown(activity) instanceof SettingsFragment, "the settings");
        activity.findViewById(R.id.settings_close).performClick();

        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");
        assertEquals("Connect", buttonText());
    }

    private void openServers() {
        waitFor(() -> shown(activity) instanceof VpnFragment, "the VPN screen");
        activity.findViewById(R.id.vpn_servers_layout).performClick();
        waitFor(() -> shown(activity) instanceof ServersFragment && !rows().isEmpty(), "the servers list");
    }

    // the list's rows, top to bottom: a title's text or a server's name
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView recycler = recycler();
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.item_server_tv_title);
            TextView name = recycler.getChildAt(i).findViewById(R.id.item_server_name);
            rows.add((title != null ? title : name).getText().toString());
        }
        return rows;
    }

    private View row(String name) {
        RecyclerView recycler = recycler();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.item_server_name);
            if (text != null && text.getText().toString().equals(name)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    private RecyclerView recycler() {
        RecyclerView recycler = activity.findViewById(R.id.servers_recycler);
        if (recycler != null) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
        }
        return recycler;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String buttonText() {
        return ((TextView) ((VpnButton) activity.findViewById(R.id.vpn_btn_main)).getChildAt(0)).getText().toString();
    }

    private static String lastConfiguredServer() {
        try {
            return offMain(() -> VPNUFacade.getInstance().getVpnuConfigurator().getLastConfiguredServer().getName());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int vpnStatus() {
        try {
            return offMain(() -> VPNUFacade.getInstance().getVpnuConfigurator().getVpnStatus().getStatusCode());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
