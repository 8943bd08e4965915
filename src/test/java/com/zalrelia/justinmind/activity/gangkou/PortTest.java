/*
 * Checks the port tab: closing its loading dialog when the first load finds nothing, paging and
 * filtering listings by port and brand, and the detail screen's phone row. Every test logs in
 * before switching to the tab.
 */
package com.zalrelia.justinmind.activity.gangkou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.host.AppHost;
import com.zalrelia.justinmind.host.AppTest;

import org.junit.Test;

public class PortTest extends AppTest {

	private MainActivity ports() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		login("13800000001", "123456");
		return (MainActivity) tab(main, R.id.base_main_tab_gangkou);
	}

	private static ListView list(MainActivity ports) {
		return (ListView) ports.findViewById(R.id.list_priceform);
	}

	@Test
	public void offlineStartClosesTheLoadingDialog() {
		com.zalrelia.justinmind.activity.MainActivity main = host.start();
		login("13800000001", "123456");
		MainActivity[] ports = new MainActivity[1];
		offline(() -> ports[0] = (MainActivity) tab(main, R.id.base_main_tab_gangkou));
		assertFalse(loading(ports[0]));
	}

	@Test
	public void listingsOfAPortPagedThenAnotherPortAndABrand() {
		MainActivity ports = ports();
		assertEquals("天津港", text(ports, R.id.text_priceform_city_sel));
		assertEquals("全部", text(ports, R.id.text_priceform_breed_sel));
		// The first page holds 20 listings, the second adds 1, and a third load only shows the
		// last-page toast.
		assertEquals(20, rows(list(ports)));
		loadMore(list(ports));
		assertEquals(21, rows(list(ports)));
		loadMore(list(ports));
		assertEquals("已经是最后一页了", AppHost.toast());

		AppHost.click(ports.findViewById(R.id.text_priceform_breed_sel));
		// Centre wheel 1 picks a brand under the default category and narrows the list to 5
		// listings.
		turn(R.id.wheel_price_center, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("针叶浆-月亮", text(ports, R.id.text_priceform_breed_sel));
		assertEquals(5, rows(list(ports)));

		AppHost.click(ports.findViewById(R.id.text_priceform_city_sel));
		turn(R.id.wheel_price_left, 1);
		AppHost.click(popup().findViewById(R.id.button_wheel_confirm));
		assertEquals("青岛港", text(ports, R.id.text_priceform_city_sel));
		// Changing the port resets the brand label to its "all" entry and shows that port's 2
		// listings.
		assertEquals("全部", text(ports, R.id.text_priceform_breed_sel));
		assertEquals(2, rows(list(ports)));
	}

	@Test
	public void detailShowsThePhoneOnlyWhenAllowedAndDialsIt() {
		MainActivity ports = ports();
		tapRow(list(ports), 0);
		GangkouDetailActivity shown = (GangkouDetailActivity) host.follow(ports);
		assertEquals("港口贸易1", text(shown, R.id.tv_company));
		// Row 0's detail shows the phone row and dials it on tap; row 1's detail hides it.
		assertEquals(View.VISIBLE, shown.findViewById(R.id.layout_phone).getVisibility());
		// Row 0's detail lists 2 entries of its own.
		assertEquals(2, ((ListView) shown.findViewById(R.id.list)).getAdapter().getCount());
		AppHost.click(shown.findViewById(R.id.layout_phone));
		assertEquals("tel:13700000000", started(shown).getDataString());

		tapRow(list(ports), 1);
		GangkouDetailActivity hidden = (GangkouDetailActivity) host.follow(ports);
		assertEquals("联系人2", text(hidden, R.id.text_name));
		assertEquals(View.GONE, hidden.findViewById(R.id.layout_phone).getVisibility());
	}
}
