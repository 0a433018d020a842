/*
 * Robolectric tests of hotel search. They cover the recommended pager on the search tab, the city
 * and date pickers returning to the form, and the hotel list with its price sort, price band,
 * keyword and paging. They also cover nearby search by radius, the two map screens, the distance
 * text and the date picker's 60-day window. The @Before imports the city table and places the
 * device in Shenzhen. main() builds MainActivity, lets it take that position, then clears it, so
 * later screens depend only on what MainActivity stored. Hotel rows come from the server and are
 * awaited with loaded before any assert.
 */
package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.ProvinceList;
import cn.dorteza.tour.ui.station.CityListActivity;
import cn.dorteza.tour.ui.station.HotelDetailActivity;
import cn.dorteza.tour.ui.station.HotelListActivity;
import cn.dorteza.tour.ui.station.HotelListInMapActivity;
import cn.dorteza.tour.ui.station.HotelMapActivity;
import cn.dorteza.tour.ui.station.NearByHotelActivity;
import cn.dorteza.tour.ui.station.StageDateChoiseActivity;
import cn.dorteza.tour.utils.DateUtils;

import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

	@Before
	public void importCitiesAndLocateInShenzhen() throws Exception {
		// a fresh app process: no date picker has counted days yet
		cn.dorteza.tour.app.YddStationApplicaotion.selectableDayCount = 0;
		android.content.Context context = RuntimeEnvironment.getApplication();
		new ProvinceDao(context).saveAll(new Gson().fromJson(
				new InputStreamReader(context.getAssets().open("cityinfo.json"), "UTF-8"), ProvinceList.class));
		// These coordinates are the origin for the distance sort and for the 3-kilometre radius.
		LocationManagerProxy.setLocation(MainScreenTest.location("广东省", "深圳市", 22.5431, 114.0579));
	}

	/**
	 * The location is cleared only after idle has delivered it to MainActivity. A test can
	 * therefore set another position and call main() again to overwrite what was stored, as the
	 * nearby test does.
	 */
	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		LocationManagerProxy.setLocation(null);
		return main;
	}

	/** Taps the form's search button and opens the result list it starts. */
	static HotelListActivity search(MainActivity main) {
		tap(main.findViewById(R.id.search));
		return next(main, HotelListActivity.class);
	}

	/**
	 * Keeps only HotelEntity items, so rows of other types do not count toward the sizes asserted.
	 * A list without an adapter gives an empty list.
	 */
	static List<HotelEntity> rows(ListView list) {
		List<HotelEntity> hotels = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof HotelEntity) {
				hotels.add((HotelEntity) adapter.getItem(i));
			}
		}
		return hotels;
	}

	/**
	 * Waits until at least count hotels are present, then returns a fresh snapshot. Callers assert
	 * an exact size afterwards, so extra rows still fail the test.
	 */
	static List<HotelEntity> loaded(Activity activity, int id, int count) throws InterruptedException {
		ListView list = activity.findViewById(id);
		waitFor(() -> rows(list).size() >= count);
		return rows(list);
	}

	@Test
	public void recommendedPagerShowsFirstImageAndOpensTappedHotel() throws Exception {
		MainActivity main = main();
		waitFor(() -> main.searchHotel.pageViews != null);
		// Four recommended hotels give four pages.
		assertEquals(4, main.searchHotel.pager.getAdapter().getCount());
		ImageView image = main.searchHotel.pageViews.get(0).findViewById(R.id.gallery_image);
		waitFor(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
		// the pager turns by itself
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		// After three idle seconds the pager must stand at page 1, one turn from the start.
		assertEquals(1, main.searchHotel.pager.getCurrentItem());
		// The first page's image belongs to hotel sz001, and tapping it must open that hotel's
		// detail.
		tap(image);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("sz001", ((HotelEntity) detail.getSerializableExtra("cn.dorteza.tour.hoteldetail")).getHotelId());
	}

	@Test
	public void chosenCityComesBackToTheForm() throws Exception {
		MainActivity main = main();
		tap(main.findViewById(R.id.city_layout));
		CityListActivity cities = next(main, CityListActivity.class);
		ListView list = cities.findViewById(R.id.city_list_listview);
		// current city, six hot cities, then every city of the table by pinyin
		assertEquals("深圳", ((cn.dorteza.tour.model.ProvinceEntity) list.getAdapter().getItem(0)).getName());
		// 14 rows in total: the current city, six hot cities and the seven cities of the imported
		// table.
		assertEquals(1 + 6 + 7, list.getAdapter().getCount());
		// The search starts at 7, past the current city and the six hot cities at indices 0 to 6,
		// so it finds the Guangzhou row of the full list. The loop has no upper bound and relies
		// on that row existing.
		int guangzhou = 7;
		for (; !"广州".equals(((cn.dorteza.tour.model.ProvinceEntity) list.getAdapter().getItem(guangzhou)).getName()); guangzhou++) {
		}
		tap(row(list, guangzhou));
		assertTrue(cities.isFinishing());
		// The picker's result is handed to MainActivity by hand under request code 100.
		main.onActivityResult(100, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("广州", ((TextView) main.findViewById(R.id.city_name)).getText().toString());
	}

	@Test
	public void emptyCityTableIsDownloadedFirst() throws Exception {
		// With the table emptied, the picker must download the cities before showing them, giving
		// the same 14 rows. Index 7, the first row of the full list, must be Beijing.
		new ProvinceDao(RuntimeEnvironment.getApplication()).clearTable("tb_province_info");
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = cities.findViewById(R.id.city_list_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1 + 6 + 7, list.getAdapter().getCount());
		assertEquals("北京", ((cn.dorteza.tour.model.ProvinceEntity) list.getAdapter().getItem(7)).getName());
	}

	@Test
	public void chosenDatesComeBackAsTwoLines() throws Exception {
		MainActivity main = main();
		tap(main.findViewById(R.id.dates_layout));
		StageDateChoiseActivity picker = next(main, StageDateChoiseActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// tap the day after tomorrow, stay three nights
		android.widget.GridView grid = picker.findViewById(R.id.first_month_grid);
		// The date text is split by position: substring(8) is the day of month and substring(0, 7)
		// the year and month. parseInt drops a leading zero, so a day part of 05 matches the grid
		// label 5. If the label occurs more than once, the last match wins.
		String day = DateUtils.dateAfterDays(2);
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (String.valueOf(Integer.parseInt(day.substring(8))).equals(grid.getAdapter().getItem(i))) {
				position = i;
			}
		}
		// When the chosen day falls in the next month, the click goes to the second month's grid
		// instead.
		if (!day.substring(0, 7).equals(DateUtils.dateAfterDays(0).substring(0, 7))) {
			grid = picker.findViewById(R.id.second_month_grid);
		}
		// GridView children are only the cells on screen, so the child index is the adapter
		// position minus the first visible position.
		android.view.View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(shown(cell), position, position);
		tap(picker.findViewById(R.id.night_count_layout));
		// Item 2 of the nights dialog is three nights, so checkout is 2 + 3 = 5 days from today,
		// as the final assert expects.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		tapWord(picker, "确定");
		// The result is handed back under request code 108, and the form shows check-in and
		// checkout on two lines.
		main.onActivityResult(108, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(day + "\n" + DateUtils.dateAfterDays(5), ((TextView) main.findViewById(R.id.dates)).getText().toString());
	}

	@Test
	public void searchListsTheCityAndPriceSortTogglesOrder() throws Exception {
		MainActivity main = main();
		// setSelectCity puts Shenzhen's place id straight into the form without going through the
		// city picker.
		main.searchHotel.setSelectCity("440300", "深圳", 0);
		HotelListActivity list = search(main);
		List<HotelEntity> hotels = loaded(list, R.id.hotellist, 13);
		assertEquals(13, hotels.size());
		assertTrue(hotels.stream().allMatch(h -> "440300".equals(h.getPlaceId())));

		// The first tap sorts cheapest first, so the lowest price, 60, leads. The second tap
		// reverses the order, putting the hotel expected at the top of the dearest-first list in
		// front.
		tap(list.findViewById(R.id.hotellist_pricebtn));
		hotels = loaded(list, R.id.hotellist, 13);
		assertEquals(60, hotels.get(0).getPriceFrom());
		tap(list.findViewById(R.id.hotellist_pricebtn));
		hotels = loaded(list, R.id.hotellist, 13);
		assertEquals("梧桐山下民宿", hotels.get(0).getName());
	}

	@Test
	public void searchWithNoCityChosenListsTheFallbackCity() throws Exception {
		// With no city chosen, the search falls back to a city whose two hotels come back in this
		// order.
		HotelListActivity list = search(main());
		List<HotelEntity> hotels = loaded(list, R.id.hotellist, 2);
		assertEquals(List.of("古城青年旅舍", "束河客栈"), hotels.stream().map(HotelEntity::getName).toList());
		// 好评 counts the reviews the hotel has
		assertEquals(List.of(2, 1), hotels.stream().map(HotelEntity::getScorenum).toList());
	}

	@Test
	public void priceBandAndKeywordNarrowTheSearch() throws Exception {
		MainActivity main = main();
		main.searchHotel.setSelectCity("440300", "深圳", 0);
		tap(main.findViewById(R.id.price_bar_layout));
		// Price band item 1 and the keyword together narrow the 13 Shenzhen hotels to one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) main.findViewById(R.id.keyword_edit)).setText("海景");
		HotelListActivity list = search(main);
		List<HotelEntity> hotels = loaded(list, R.id.hotellist, 1);
		assertEquals(1, hotels.size());
		assertEquals("蛇口海景公寓", hotels.get(0).getName());
	}

	@Test
	public void nearbyRowSortsByDistanceAndKeepsChosenDates() throws Exception {
		MainActivity main = main();
		// The check-in date is the first line of this text, and a later search must carry it as
		// the checkin extra.
		main.searchHotel.setDates("2027-03-01\n2027-03-03");
		tap(main.findViewById(R.id.nearby));
		HotelListActivity list = next(main, HotelListActivity.class);
		List<HotelEntity> hotels = loaded(list, R.id.hotellist, 13);
		// Each distance must be no smaller than the one before, so the rows are in non-decreasing
		// distance order.
		for (int i = 1; i < hotels.size(); i++) {
			assertTrue(hotels.get(i - 1).getDistance() <= hotels.get(i).getDistance());
		}
		tap(main.findViewById(R.id.search));
		assertEquals("2027-03-01", shadowOf(main).getNextStartedActivity().getStringExtra("cn.dorteza.tour.checkin"));
	}

	@Test
	public void listTitleButtonShowsTheHotelsOnTheMap() throws Exception {
		MainActivity main = main();
		main.searchHotel.setSelectCity("110100", "北京", 0);
		HotelListActivity list = search(main);
		loaded(list, R.id.hotellist, 2);
		tapWord(list, "地图");
		HotelListInMapActivity map = next(list, HotelListInMapActivity.class);
		com.amap.api.maps.a amap = ((com.amap.api.maps.MapView) map.findViewById(R.id.map)).a();
		// Beijing has two hotels, so two markers. Clicking the info window of the second marker
		// must open the detail of 后海驿站.
		assertEquals(2, amap.getMarkers().size());
		amap.clickInfoWindow(amap.getMarkers().get(1));
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals("后海驿站", ((HotelEntity) detail.getSerializableExtra("cn.dorteza.tour.hoteldetail")).getName());
	}

	/**
	 * Builds NearByHotelActivity with the search radius in metres as its extra.
	 */
	static NearByHotelActivity nearby(int metres) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByHotelActivity.class);
		intent.putExtra("cn.dorteza.tour.distance", metres);
		return Robolectric.buildActivity(NearByHotelActivity.class, intent).setup().get();
	}

	@Test
	public void nearbyByRadiusListsHotelsWithinOrSaysNone() throws Exception {
		main();
		// Two hotels lie within 3000 metres of the Shenzhen position.
		NearByHotelActivity near = nearby(3000);
		List<HotelEntity> hotels = loaded(near, R.id.listview, 2);
		assertEquals(2, hotels.size());
		tapWord(near, "地图");
		assertEquals(HotelListInMapActivity.class.getName(),
				shadowOf(near).getNextStartedActivity().getComponent().getClassName());

		// 22.0, 113.5 is outside that radius of every hotel. main() stores this position, so the
		// same 3000-metre search must show the empty hint.
		LocationManagerProxy.setLocation(MainScreenTest.location("广东省", "深圳市", 22.0, 113.5));
		main();
		assertSaysNoneWithinThreeKilometres(nearby(3000));

		// nothing located: no hotel has a distance
		RuntimeEnvironment.getApplication().getSharedPreferences("mylocation", 0).edit().clear().commit();
		assertSaysNoneWithinThreeKilometres(nearby(3000));
	}

	/**
	 * Waits for the empty hint's exact text, which names a 3-kilometre radius, so it only fits
	 * searches built with nearby(3000).
	 */
	static void assertSaysNoneWithinThreeKilometres(NearByHotelActivity near) throws InterruptedException {
		TextView hint = near.findViewById(R.id.emptyHint);
		waitFor(() -> "距离你3公里内无驿站".equals(hint.getText().toString()));
		assertEquals("距离你3公里内无驿站", hint.getText().toString());
	}

	@Test
	public void hotelMapMarksTheHotel() {
		// Coordinates are set as strings; the marker must carry them as doubles, compared within
		// 1e-9.
		HotelEntity hotel = new HotelEntity();
		hotel.setName("后海驿站");
		hotel.setLatitude("39.92");
		hotel.setLongitude("116.40");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelMapActivity.class);
		intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		HotelMapActivity map = Robolectric.buildActivity(HotelMapActivity.class, intent).setup().get();
		com.amap.api.maps.model.i marker = ((com.amap.api.maps.MapView) map.findViewById(R.id.mapview)).a().getMarkers().get(0);
		assertEquals(39.92, marker.position.latitude, 1e-9);
		assertEquals(116.40, marker.position.longitude, 1e-9);
	}

	@Test
	public void pagingStopsAtTheTotal() throws Exception {
		// The first page holds 13 hotels and the total is 15. Each of three rounds scrolls to the
		// end and must leave 15 rows, so once the total is reached further rounds add nothing.
		MainActivity main = main();
		main.searchHotel.setSelectCity("440300", "深圳", 0);
		HotelListActivity list = search(main);
		ListView view = list.findViewById(R.id.hotellist);
		loaded(list, R.id.hotellist, 13);
		for (int round = 0; round < 3; round++) {
			// First visible 0 with visible and total counts both equal to the row count reports
			// the last row as shown. The idle scroll state that follows is expected to start the
			// next page load.
			list.onScroll(view, 0, view.getAdapter().getCount(), view.getAdapter().getCount());
			list.onScrollStateChanged(view, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> rows(view).size() == 15);
		}
		assertEquals(15, rows(view).size());
	}

	@Test
	public void distanceShowsMetresBelowOneKilometre() {
		HotelEntity near = new Gson().fromJson("{\"name\":\"a\",\"distance\":850}", HotelEntity.class);
		HotelEntity far = new Gson().fromJson("{\"name\":\"b\",\"distance\":1530}", HotelEntity.class);
		ArrayList<HotelEntity> hotels = new ArrayList<>(List.of(near, far));
		cn.dorteza.tour.adapter.HotelAdapter adapter = new cn.dorteza.tour.adapter.HotelAdapter(hotels,
				RuntimeEnvironment.getApplication());
		// 850 is under 1000, so it shows in metres as "850.0米". 1530 shows in kilometres with one
		// decimal as "1.5公里".
		assertEquals("850.0米", ((TextView) adapter.getView(0, null, null).findViewById(R.id.hotel_distance)).getText().toString());
		assertEquals("1.5公里", ((TextView) adapter.getView(1, null, null).findViewById(R.id.hotel_distance)).getText().toString());
	}

	@Test
	public void priceBandBoundsAreInclusiveAndFiveHundredHasNoTop() throws Exception {
		MainActivity main = main();
		main.searchHotel.setSelectCity("440300", "深圳", 0);
		tap(main.findViewById(R.id.price_bar_layout));
		// Item 3 is the top band, which has a lower bound of 500 and no upper bound.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		HotelListActivity list = search(main);
		List<HotelEntity> hotels = loaded(list, R.id.hotellist, 3);
		// 500以上: 504, 541, 578
		assertEquals(3, hotels.size());
		assertTrue(hotels.stream().allMatch(h -> h.getPriceFrom() >= 500));
	}

	/**
	 * Counts the cells across the three month grids whose this_click_flg is GONE, the ones offered
	 * as selectable. Only child views, the cells on screen, are counted.
	 */
	static int selectableDays(StageDateChoiseActivity picker) {
		int days = 0;
		for (int id : new int[] { R.id.first_month_grid, R.id.second_month_grid, R.id.third_month_grid }) {
			android.widget.GridView grid = picker.findViewById(id);
			for (int i = 0; i < grid.getChildCount(); i++) {
				days += grid.getChildAt(i).findViewById(R.id.this_click_flg).getVisibility() == android.view.View.GONE ? 1 : 0;
			}
		}
		return days;
	}

	@Test
	public void dateWindowIsSixtyDaysEachTimeThePickerOpens() {
		// The picker is opened, counted, destroyed and opened again. Both openings must offer 60
		// days, whatever the first left in the static selectableDayCount that @Before reset to 0.
		org.robolectric.android.controller.ActivityController<StageDateChoiseActivity> first = Robolectric
				.buildActivity(StageDateChoiseActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60, selectableDays(first.get()));
		first.pause().stop().destroy();
		StageDateChoiseActivity again = Robolectric.buildActivity(StageDateChoiseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60, selectableDays(again));
	}
}
