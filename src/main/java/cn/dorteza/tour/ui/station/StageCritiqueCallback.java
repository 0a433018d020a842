/*
 * Loads one page of reviews into a StageCritique screen. Each successful response is parsed with
 * Gson, and its reviews are added to the end of critiqueItems. The first page also writes the four
 * score percentages and creates the adapter; later pages only notify it. The callback then decides
 * hasMore and advances pageIndex. Both success and failure hide the loading views and call
 * stopLoading.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

import cn.dorteza.tour.adapter.StageCritiqueAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.StageCritiqueEntity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @Description 驿站服务评论的网络响应
 */
final class StageCritiqueCallback extends ApiCallback {
	final StageCritique critique;
	
	StageCritiqueCallback(StageCritique critique) {
		this.critique = critique;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(Object t) {
		String responseString = (String) t;
		Gson gson = new Gson();
		try {
			critique.critiqueEntity = gson.fromJson(responseString, 
					StageCritiqueEntity.class);
				// A null parse result skips everything below, including hiding the loading views
				// and stopLoading.
				if (critique.critiqueEntity != null) {
					if (critique.critiqueEntity.getReviews() != null) {
						if (critique.critiqueItems == null) {
							critique.critiqueItems = new ArrayList<>();
						}
						critique.critiqueItems.addAll(critique.critiqueEntity.getReviews());
						// A null adapter marks the first page, so the score line and the adapter
						// are set up once and later pages only refresh the list.
						if (critique.adapter == null) {
							// Example: a rate score of 90 and a location score of 85 give "设施:90%
							// / 位置:85%  / ", followed by the hygiene and service parts.
							String rateRest = critique.critiqueEntity.getRatescore() + "%";
							rateRest = rateRest + "  / ";
							String loctionRest = (critique.critiqueEntity.getLocscore()) + "%";
							loctionRest = loctionRest + "  / ";
							String hygiene = (critique.critiqueEntity.getSanitscore()) + "%";
							hygiene = hygiene + "  / ";
							String serviceRest = (critique.critiqueEntity.getServscore()) + "%";
							critique.scoreText.setText("设施:" + rateRest + "位置:" + loctionRest +
									"卫生:" + hygiene + "服务:" + serviceRest);
							critique.adapter = new StageCritiqueAdapter(critique.critiqueItems, critique);
							critique.listView.setAdapter(critique.adapter);
						} else {
							critique.adapter.notifyDataSetChanged();
						}
						// Paging stops once the loaded count equals the hotel's review total or a
						// page comes back empty; otherwise pageIndex moves on for the next
						// request. Example: with a total of 25 and pages of 10, after the third
						// page 25 equals 25 and hasMore becomes false.
						if (critique.critiqueItems.size() == critique.hotel.getScorenum() 
								|| critique.critiqueEntity.getReviews() == null 
								|| critique.critiqueEntity.getReviews().size() == 0) {
							critique.hasMore = false;
						} else {
							critique.hasMore = true;
							critique.pageIndex++;
						}
					}
					critique.loadingLayout.setVisibility(View.GONE);
					critique.footerLoadingLayout.setVisibility(View.INVISIBLE);
					StageCritique.stopLoading(critique);
				}
		} catch (Exception ex) {
			ex.printStackTrace();
			// An unreadable answer ends the load as a failed request does.
			onFailure(ex, ex.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		// Failure leaves critiqueItems, pageIndex and hasMore as they were, so the next request
		// asks for the same page.
		StageCritique.stopLoading(critique);
		critique.loadingLayout.setVisibility(View.GONE);
		critique.footerLoadingLayout.setVisibility(View.INVISIBLE);
	}

}
