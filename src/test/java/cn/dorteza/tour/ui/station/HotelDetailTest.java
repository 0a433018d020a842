/*
 * Checks the hotel detail screen and the screens it opens: room order and labels, the photo pager,
 * paged reviews, the hotel intro and the share dialog. detail opens a hotel id for two nights from
 * tomorrow and waits until roomAdapter is set, and each test then reads the activity's fields or
 * the next started screen. The moments share case sets b's installed flag and clears b.sent in a
 * finally block, because that state is static.
 */
package cn.dorteza.tour.ui.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.ui.setting.SinaShareActivity;
import cn.dorteza.tour.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest extends cn.dorteza.tour.ui.ServerTest {

	static HotelDetailActivity detail(String hotelId) throws InterruptedException {
		HotelEntity hotel = new HotelEntity();
		hotel.setHotelId(hotelId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
		intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		intent.putExtra("cn.dorteza.tour.checkin", DateUtils.dateAfterDays(1));
		intent.putExtra("cn.dorteza.tour.checkout", DateUtils.dateAfterDays(3));
		HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
		// Once roomAdapter is set, the tests can read roomList and the hotel's text fields.
		waitFor(() -> activity.roomAdapter != null);
		return activity;
	}

	@Test
	public void detailShowsTheHotelAndRoomsWithStockFirst() throws Exception {
		HotelDetailActivity activity = detail("sz003");
		assertEquals("海景客栈", activity.hotelNameText.getText().toString());
		assertEquals("3张", activity.photoCountText.getText().toString());
		assertTrue(activity.satisfactionText.getText().toString().startsWith("满意度：88.0%"));
		// the bed room has no stock: the double room comes first, the bed room says 房满
		assertEquals("标准双人间带独立卫生间", activity.roomList.get(0).getName());
		View bedRow = activity.roomAdapter.getView(1, null, activity.roomListView);
		assertEquals("房满", ((Button) bedRow.findViewById(R.id.booking_ibtn)).getText().toString());
		View doubleRow = activity.roomAdapter.getView(0, null, activity.roomListView);
		assertEquals("预订", ((Button) doubleRow.findViewById(R.id.booking_ibtn)).getText().toString());
		assertEquals("¥308", ((TextView) doubleRow.findViewById(R.id.room_price)).getText().toString());

		// new dates from the picker reload the rooms for them
		Intent dates = new Intent().putExtra("check.in.new.date", DateUtils.dateAfterDays(2))
				.putExtra("check.out.new.date", DateUtils.dateAfterDays(5));
		// Request code 101 with new check-in and check-out dates reloads the rooms, and
		// datesChanged goes back to false when the reload is done.
		activity.onActivityResult(101, Activity.RESULT_OK, dates);
		waitFor(() -> !activity.datesChanged);
		// Dates two to five days ahead make three nights, so the first room now has three daily
		// prices.
		assertEquals(3, activity.roomList.get(0).getDailyPrices().size());
	}

	@Test
	public void roomNameSpanCoversOnlyTheShownName() throws Exception {
		HotelDetailActivity activity = detail("sz001");
		TextView name = activity.roomAdapter.getView(1, null, activity.roomListView).findViewById(R.id.room_name);
		Spanned text = (Spanned) name.getText();
		assertTrue(text.toString().startsWith("标准双人间带...\n"));
		ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		// The shown name is six characters plus three dots, so the colour span ends at 9 and
		// leaves out the newline and what follows it.
		assertEquals(9, text.getSpanEnd(span));
	}

	@Test
	public void photosPageThroughTheHotelImages() throws Exception {
		HotelDetailActivity activity = detail("sz001");
		tap(activity.hotelImageView);
		StageImageGlanceOver photos = next(activity, StageImageGlanceOver.class);
		// The pager opens on the first photo, with its caption in pageIndexText; item 3 shows 3/3
		// and the last caption.
		assertEquals("1/3", photos.titleText.getText().toString());
		assertEquals("外观", photos.pageIndexText.getText().toString());
		photos.viewPager.setCurrentItem(3);
		assertEquals("3/3", photos.titleText.getText().toString());
		assertEquals("房间2", photos.pageIndexText.getText().toString());
	}

	@Test
	public void reviewsPageToTheEndAndLongCommentsCollapse() throws Exception {
		HotelDetailActivity activity = detail("sz001");
		tap(activity.findViewById(R.id.hotel_detail_critique));
		StageCritique reviews = next(activity, StageCritique.class);
		waitFor(() -> reviews.adapter != null);
		assertEquals(10, reviews.adapter.getCount());
		for (int round = 0; round < 3; round++) {
			// Reporting a scroll past the last row and then an idle state asks for the next page;
			// after the first round the count is 12, and later rounds add none.
			reviews.onScroll(reviews.listView, 0, reviews.adapter.getCount() + 2, reviews.adapter.getCount() + 2);
			reviews.onScrollStateChanged(reviews.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> reviews.adapter.getCount() == 12);
		}
		assertEquals(12, reviews.adapter.getCount());

		// the comment as the app's blank-pattern stripHtml leaves it
		String full = cn.dorteza.tour.utils.HtmlUtils.stripHtml("位置很好，老板热情，房间干净，早餐也不错。".repeat(4));
		View review = row(reviews.listView, 1);
		TextView comment = review.findViewById(R.id.CommentText);
		// The collapsed comment is the first 60 characters of the stripped text followed by six
		// dots, and tapping it shows the full text.
		assertEquals("点评：" + full.substring(0, 60) + "......", comment.getText().toString());
		assertEquals("满意度：80%", ((TextView) review.findViewById(R.id.SatisfactionText)).getText().toString());
		tap(comment);
		assertEquals("点评：" + full, comment.getText().toString());
	}

	@Test
	public void introShowsFacilitiesDescriptionNotesAndAddress() throws Exception {
		HotelDetailActivity activity = detail("sz004");
		tap(activity.findViewById(R.id.hotel_detail_intro_layout));
		HotelIntroActivity intro = next(activity, HotelIntroActivity.class);
		android.widget.GridView facilities = intro.findViewById(R.id.hotel_more_intro_image_grid);
		// There are five facility cells, and each shows a non-empty name once scrolled on screen.
		assertEquals(5, facilities.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertTrue(((TextView) shown(facilities.getChildAt(i)).findViewById(R.id.Name)).getText().length() > 0);
		}
		// The notice is compared with stripHtml's output, so the test follows that method's
		// whitespace handling.
		assertEquals(cn.dorteza.tour.utils.HtmlUtils.stripHtml("入住请携带身份证。"), ((TextView) intro.findViewById(R.id.hotel_more_order_Notice_text)).getText().toString());
		assertEquals("深圳第4街13号", ((TextView) intro.findViewById(R.id.hotel_more_intro_location_text)).getText().toString());
	}

	@Test
	public void shareDialogOffersSinaWithTheHotelAndWechatMoments() throws Exception {
		HotelDetailActivity activity = detail("sz001");
		tap(activity.findViewById(R.id.stage_detail_share));
		// The Sina choice starts SinaShareActivity with the hotel's name in its text.
		tap(activity.shareDialog.findViewById(R.id.zone_share_sina));
		SinaShareActivity sina = next(activity, SinaShareActivity.class);
		assertTrue(((TextView) sina.findViewById(R.id.contentEdit)).getText().toString().contains("深圳湾青年旅舍"));

		com.tencent.mm.sdk.openapi.b.setInstalled(true);
		try {
			tap(activity.findViewById(R.id.stage_detail_share));
			tap(activity.shareDialog.findViewById(R.id.zone_share_wechat_moments));
			// The moments send is awaited; it records a c_3 of 1 and the hotel's name as its
			// title.
			waitFor(() -> !com.tencent.mm.sdk.openapi.b.sent.isEmpty());
			com.tencent.mm.sdk.openapi.d sent = com.tencent.mm.sdk.openapi.b.sent.get(0);
			assertEquals(1, sent.c_3);
			assertEquals("深圳湾青年旅舍", sent.b.title);
		} finally {
			com.tencent.mm.sdk.openapi.b.setInstalled(false);
			com.tencent.mm.sdk.openapi.b.sent.clear();
		}
	}
}
