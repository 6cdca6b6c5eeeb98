// Stands in for the support library's android.support.v4.app.ListFragment (the library comes as AARs,
// which a Maven class path can't take): a support Fragment showing a framework ListView, with a
// progress indicator in its place until the list is shown.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ListFragment extends Fragment {

	private ListAdapter adapter;
	private ListView list;
	private View progressContainer;
	private View listContainer;
	private boolean listShown;

	/**
	 * The default content: a progress indicator over a container holding the list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		FrameLayout root = new FrameLayout(context);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		// Unlike the support ListFragment, this default content has no empty-text view, and
		// setListShown switches the views without an animation.
		root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		FrameLayout lframe = new FrameLayout(context);
		ListView lv = new ListView(context);
		lv.setId(android.R.id.list);
		lframe.addView(lv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(lframe, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progressContainer = progress;
		listContainer = lframe;
		return root;
	}

	/**
	 * Finds the list in the content (a subclass's own view must hold one with id android.R.id.list)
	 * and routes its clicks to onListItemClick.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = view instanceof ListView ? (ListView) view : (ListView) view.findViewById(android.R.id.list);
		if (list == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
		listShown = true;
		if (adapter != null) {
			list.setAdapter(adapter);
		} else if (progressContainer != null) {
			setListShown(false);
		}
	}

	@Override
	public void onDestroyView() {
		list = null;
		progressContainer = null;
		listContainer = null;
		listShown = false;
		super.onDestroyView();
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void setListAdapter(ListAdapter adapter) {
		boolean hadAdapter = this.adapter != null;
		this.adapter = adapter;
		if (list != null) {
			list.setAdapter(adapter);
			if (!listShown && !hadAdapter) {
				setListShown(true);
			}
		}
	}

	public ListView getListView() {
		if (list == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		return list;
	}

	/**
	 * Shows the list, or the progress indicator in its place. Only for the default content.
	 */
	public void setListShown(boolean shown) {
		getListView();
		if (progressContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		if (listShown == shown) {
			return;
		}
		listShown = shown;
		progressContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
		listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
