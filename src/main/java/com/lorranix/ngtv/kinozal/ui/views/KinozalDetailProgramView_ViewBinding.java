/*
 * Wires a KinozalDetailProgramView to its layout. Each of four buttons gets a debounced click
 * handler that calls one of the target's action methods, and a focus listener that forwards focus
 * changes to scrollToUp. Nine further views are looked up by id and stored in the target's fields.
 * Each button is also kept in a private field, so unbind() can detach both listeners after nulling
 * the target's fields. unbind() works only once: it nulls target first and throws
 * IllegalStateException on a second call.
 */
package com.lorranix.ngtv.kinozal.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class KinozalDetailProgramView_ViewBinding implements Unbinder {
	private KinozalDetailProgramView target;

	/**
	 * Private copies of the four buttons, kept so unbind() can still reach them after the target's
	 * own fields are set to null.
	 */
	private View viewBackList;
	private View viewWatchNow;
	private View viewFavorite;
	private View viewTrailer;

	public KinozalDetailProgramView_ViewBinding(KinozalDetailProgramView target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing. The description lists the field and both
		// handler methods, so the error shows what needed the view.
		view = Utils.findRequiredView(source, R.id.btn_back_list, "field 'btBack', method 'backList', and method 'scrollToUp'");
		target.btBack = view;
		viewBackList = view;
		// ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
		// itself on the main thread, so rapid repeats do not call backList several times.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.backList();
			}
		});
		// All four buttons send focus changes to the same scrollToUp method, with true when focus
		// is gained and false when it is lost.
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				target.scrollToUp(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_watch_now, "field 'btWatch', method 'watchVideo', and method 'scrollToUp'");
		target.btWatch = view;
		viewWatchNow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.watchVideo();
			}
		});
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				target.scrollToUp(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btFavorite', method 'addFavorite', and method 'scrollToUp'");
		target.btFavorite = view;
		viewFavorite = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.addFavorite();
			}
		});
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				target.scrollToUp(hasFocus);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_trailer, "field 'btTrailer', method 'watchTrailer', and method 'scrollToUp'");
		target.btTrailer = view;
		viewTrailer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.watchTrailer();
			}
		});
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				target.scrollToUp(hasFocus);
			}
		});
		// These views have no listeners, so they are only looked up with a type check and are not
		// kept here for unbind.
		target.progressBarPoster = Utils.findRequiredViewAsType(source, R.id.pb_load_poster, "field 'progressBarPoster'", ProgressBar.class);
		target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_view_poster, "field 'ivPoster'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_telecast_name, "field 'tvName'", TextView.class);
		target.tvNameOriginal = Utils.findRequiredViewAsType(source, R.id.tv_info_telecast_name_original, "field 'tvNameOriginal'", TextView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.view_info_telecast_tv_detail_desc, "field 'tvDesc'", com.lorranix.ngtv.kinozal.ui.views.ExpandableTextView.class);
		target.rvPersons = Utils.findRequiredViewAsType(source, R.id.rv_actors, "field 'rvPersons'", com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView.class);
		target.rvSeasons = Utils.findRequiredViewAsType(source, R.id.rv_seasons, "field 'rvSeasons'", com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView.class);
		target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episodes, "field 'rvEpisode'", com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView.class);
		target.rvRecommendations = Utils.findRequiredViewAsType(source, R.id.rv_recommendation, "field 'rvRecommendations'", com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView.class);
	}

	@Override
	public void unbind() {
		KinozalDetailProgramView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btBack = null;
		target.btWatch = null;
		target.btFavorite = null;
		target.btTrailer = null;
		target.progressBarPoster = null;
		target.ivPoster = null;
		target.tvName = null;
		target.tvNameOriginal = null;
		target.tvDesc = null;
		target.rvPersons = null;
		target.rvSeasons = null;
		target.rvEpisode = null;
		target.rvRecommendations = null;

		// Listeners are removed through the stored copies because the target's button fields were
		// just set to null. Removing them stops the buttons from calling back into an unbound
		// target.
		viewBackList.setOnClickListener(null);
		viewBackList.setOnFocusChangeListener(null);
		viewBackList = null;
		viewWatchNow.setOnClickListener(null);
		viewWatchNow.setOnFocusChangeListener(null);
		viewWatchNow = null;
		viewFavorite.setOnClickListener(null);
		viewFavorite.setOnFocusChangeListener(null);
		viewFavorite = null;
		viewTrailer.setOnClickListener(null);
		viewTrailer.setOnFocusChangeListener(null);
		viewTrailer = null;
	}
}
