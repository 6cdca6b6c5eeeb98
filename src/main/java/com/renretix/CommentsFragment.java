/*
 * Shows a restaurant's reviews as plain text rows. onCreateView finds the list and the empty-state
 * text. onActivityCreated then starts one ReviewsLoader for the hosting activity's restaurant, and
 * the loader's callback either fills the list or reveals the empty text. The lifecycle methods and
 * the callback share these view references, and onDestroyView cancels the loader when the views go
 * away.
 */
package com.renretix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renretix.api.ResultCallback;
import com.renretix.model.Review;
import com.renretix.restaurants.ReviewsLoader;
import com.renretix.restaurants.ReviewsResult;

import java.util.ArrayList;

/**
 * The restaurant's comments tab: its latest reviews, each with who wrote it and the rating given.
 */
public class CommentsFragment extends Fragment {

	/** How many reviews are asked for, the newest first. */
	private static final int REVIEWS_MAX = 20;

	ListView commentsList;
	TextView emptyText;
	ReviewsLoader reviewsTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_comments, container, false);
		commentsList = (ListView) rootView.findViewById(AppResources.IdRes.comments_list);
		emptyText = (TextView) rootView.findViewById(AppResources.IdRes.comments_empty_text);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		reviewsTask = new ReviewsLoader(getActivity(), false);
		reviewsTask.setCallback(reviewsCallback);
		// The hosting activity must be a RestaurantDetailActivity with its restaurant set, or this
		// cast or the restaurant lookup fails. The request asks for at most REVIEWS_MAX reviews.
		reviewsTask.execute(((RestaurantDetailActivity) getActivity()).restaurant.getId(), 0, REVIEWS_MAX);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (reviewsTask != null) {
			reviewsTask.cancel(true);
		}
	}

	private ResultCallback<ReviewsResult> reviewsCallback = new ResultCallback<ReviewsResult>() {
		@Override
		public void onResult(ReviewsResult result) {
			ArrayList<String> comments = new ArrayList<String>();
			// A null review list is handled like an empty one, so the empty message still shows.
			if (result.getReviews() != null) {
				for (Review review : result.getReviews()) {
					comments.add(getString(AppResources.StringRes.comment_row, review.getUserName(), review.getRating(),
							review.getDescription()));
				}
			}
			// The adapter is set even when there are no rows, and it replaces any earlier list.
			commentsList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, comments));
			if (comments.isEmpty()) {
				emptyText.setText(AppResources.StringRes.comments_empty);
				emptyText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFailure() {
			// A failed request leaves the list untouched and shows the error in the empty-state
			// text.
			emptyText.setText(AppResources.StringRes.server_error);
			emptyText.setVisibility(View.VISIBLE);
		}
	};
}
