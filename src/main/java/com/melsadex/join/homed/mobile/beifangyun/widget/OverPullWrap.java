/*
 * Lays out a pull-down header, an optional footer and a scrollable content view in a column, and
 * lets the user drag the header into view when the content is at its top. The header hides behind
 * a negative top margin equal to its height, measured once after layout; touch moves change that
 * margin, downward moves damped by 1.7, and the state becomes SHOW_HEADER once the margin reaches
 * zero and INITIAL below it. On release PullAnimation carries the margin to zero or back to fully
 * hidden, and setState reports each change to the listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;

public class OverPullWrap extends LinearLayout {

	private View headerView;
	/**
	 * Top margin currently applied to the header; setHeaderPadding keeps it at or below zero, so
	 * zero means fully shown.
	 */
	private int headerPadding;
	private View footerView;
	private View scrollableView;
	private LinearLayout headerContainer;
	/**
	 * -1 marks that no drag is being tracked, because the gesture began while the content was not
	 * at its top.
	 */
	private float lastTouchY;
	private float lastTouchX;
	private int touchSlop;
	private State state = State.INITIAL;
	private OnStateChangeListener stateListener;
	int scrollableHeight;
	/**
	 * Static, so the height measured by any instance is shared by all of them.
	 */
	private static int headerHeight;
	@Override
	public void addView(View child) {
		super.addView(child);
	}

	private void animateHeader() {

		int target;
		if (state == State.INITIAL) {
			// INITIAL hides the header fully; any other state opens it to margin zero.
			target = -headerHeight;
		} else {
			target = 0;
		}

		Animation pullAnimation = new PullAnimation(target);
		pullAnimation.setDuration(700);
		// The overshoot carries the margin past the target; past zero setHeaderPadding clips it,
		// past minus the header height it does not.
		pullAnimation.setInterpolator(new OvershootInterpolator(1.4f));
		startAnimation(pullAnimation);
	}

	private void initHeader() {
		headerContainer = new LinearLayout(getContext());
		headerContainer.setOrientation(VERTICAL);
		headerContainer.removeAllViews();
		headerContainer.addView(headerView);
		
		headerView.setVisibility(View.INVISIBLE);
		setState(State.INITIAL);

		// Initialize padding to set the bar off-view later.
		ViewTreeObserver vto = headerView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new HeaderLayoutListener());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private boolean isScrollableAtTop() {
		// A ListView is at its top only when item 0 is first visible and its view starts at y 0,
		// or no child exists; other content always counts as at its top.
		if (scrollableView instanceof ListView) {
			ListView list=(ListView) scrollableView;
			
			int topIndex = list.getFirstVisiblePosition();
			if (topIndex == 0) {
				View topView = list.getChildAt(topIndex);
				if (topView == null || topView.getTop() == 0) {
					if(headerView.getVisibility() !=View.VISIBLE)
					   headerView.setVisibility(View.VISIBLE);
					return true;
				}
			}
			return false;
		}
		if(headerView.getVisibility() != View.VISIBLE)
		{
			headerView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	private void settleHeader() {

		setState(State.INITIAL);
		// With no animation running the header animates closed; otherwise the running one is
		// cancelled and the margin jumps to hidden.
		if (this.getAnimation() == null || this.getAnimation().hasEnded()) {
			animateHeader();
		} else {
			this.getAnimation().cancel();
			headerView.clearFocus();
			setHeaderPadding(-headerHeight);
		}

	}

	private void setHeaderPadding(int padding) {
		if (headerContainer.getHeight() == 0) {
			scrollableHeight = scrollableView.getHeight();
		}

		headerPadding = Math.min(0, padding);
		MarginLayoutParams mlp = (MarginLayoutParams) headerView
				.getLayoutParams();
		mlp.setMargins(0, headerPadding, 0, 0);
		headerView.setLayoutParams(mlp);
		// Once a height is recorded, the content view's height is fixed to it on every margin
		// change.
		if(scrollableHeight>0){
		ViewGroup.LayoutParams params2 = scrollableView.getLayoutParams();
		params2.height = scrollableHeight;
		scrollableView.setLayoutParams(params2);
		}
	}

	private void setState(State to) {
		if (state != to) {
			state = to;
			if (stateListener != null) {
				stateListener.onStateChanged(to);
			}
		}
	}

	public OverPullWrap(Context context, View headerView, View footerView,
			View contentView) {
		super(context);
		setContent(headerView, footerView, contentView);
	}

	/**
	 * This constructor adds no content, so setContent must run before touch events arrive, as they
	 * read headerView and scrollableView.
	 */
	public OverPullWrap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getScrollableView() {
		return scrollableView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (state == State.HOLD_HEADER) {
			return super.onInterceptTouchEvent(e);
		}
		float currentTouchX;
		float currentTouchY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = e.getX();
			// A drag is tracked only if it starts with the content at its top or the header
			// already shown.
			if (isScrollableAtTop() || state == State.SHOW_HEADER) {
				lastTouchY = e.getY();
			} else {
				lastTouchY = -1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY != -1) {
				currentTouchY = e.getY();
				currentTouchX = e.getX();
				// Moves mostly sideways beyond the slop, or shorter than the slop vertically, are
				// left alone.
				if (Math.abs(currentTouchX - lastTouchX) > touchSlop
						|| Math.abs(currentTouchY - lastTouchY) < touchSlop) {
				} else if ((currentTouchY - lastTouchY) > 0) {
					// Downward moves pull the margin by a damped amount: from -100, a 34-pixel
					// drag gives -100 + round(20) = -80.
					int newPadding = headerPadding
							+ Math.round((currentTouchY - lastTouchY) / 1.7f);

					lastTouchY = currentTouchY;

					newPadding = Math.max(newPadding, -headerView.getHeight());

					if (state == State.HOLD_HEADER && newPadding > 0) {
						newPadding = 0;
					}

					setHeaderPadding(newPadding);
					if (state == State.INITIAL && headerPadding >= 0) {
						setState(State.SHOW_HEADER);
					} else if (state == State.SHOW_HEADER && headerPadding < 0) {
						setState(State.INITIAL);
					}
					// Returning true takes the gesture from the child, so the rest of it arrives
					// in onTouchEvent.
					return true;
				} else {
					if (state == State.SHOW_HEADER) {
						setState(State.INITIAL);
						animateHeader();
					}
				}
			} else if (isScrollableAtTop()) {
				lastTouchY = e.getY();
			}
			break;
		}
		return super.onInterceptTouchEvent(e);
	}
	public enum State {
		INITIAL,

		SHOW_HEADER,

		HOLD_HEADER
	}
	public interface OnStateChangeListener {
		public void onStateChanged(State newStatus);
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (state == State.HOLD_HEADER) {
			return super.onTouchEvent(e);
		}
		float currentTouchY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isScrollableAtTop()) {
				lastTouchY = e.getY();
			} else {
				lastTouchY = -1;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (lastTouchY != -1) {
				currentTouchY = e.getY();

				// Upward moves here apply one to one, only downward ones are damped: a 20-pixel
				// upward move takes -30 to -50.
				int newPadding = headerPadding
						+ Math.round(currentTouchY - lastTouchY > 0 ? (currentTouchY - lastTouchY) / 1.7f
								: (currentTouchY - lastTouchY));

				lastTouchY = currentTouchY;
				newPadding = Math.max(newPadding, -headerView.getHeight());

				if (state == State.HOLD_HEADER && newPadding > 0) {
					newPadding = 0;
				}

				setHeaderPadding(newPadding);
				if (state == State.INITIAL && headerPadding >= 0) {
					setState(State.SHOW_HEADER);
				} else if (state == State.SHOW_HEADER && headerPadding < 0) {
					setState(State.INITIAL);
				}
			}
			break;

		case MotionEvent.ACTION_UP:

			if (lastTouchY != -1
					&& (state == State.SHOW_HEADER || isScrollableAtTop())) {
				switch (state) {
				// In SHOW_HEADER the animation target is zero, so the header settles fully open.
				case SHOW_HEADER:
					// Animate out the header using the Invalidation
					// Animation.
					animateHeader();
					break;
				case INITIAL:
					// Below the padding margine if the view is not top
					// position,invalidate the padding to hide the header
					settleHeader();
					break;
				default:

					break;
				}
			}

			break;
		}
		return super.onTouchEvent(e);
	}

	public void setContent(View headerView, View footerView, View contentView) {
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		this.scrollableView = contentView;
		this.footerView = footerView;
		this.headerView = headerView;
		this.setClickable(true);
		initHeader();
		super.addView(headerContainer);
		if (this.footerView != null) {
			super.addView(this.footerView);
		}
		super.addView(this.scrollableView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.scrollableView.setVerticalFadingEdgeEnabled(false);

	}

	public void setLastUpdated(CharSequence newLabel) {

	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.stateListener = listener;
	}

	/**
	 * Runs once after the header's first layout and removes itself even if the height read was
	 * zero, leaving the header unmoved.
	 */
	private class HeaderLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {

			int headerHeight = headerView.getHeight();

			if (headerHeight > 0) {
				OverPullWrap.headerHeight = headerHeight;
				if (OverPullWrap.headerHeight > 0 &&state!= State.HOLD_HEADER)
					setHeaderPadding(-OverPullWrap.headerHeight);
			}
			headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	private class PullAnimation extends Animation {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) headerView
				.getLayoutParams();
		/**
		 * Field initialisers run before the constructor body, so oldTop is the header's margin
		 * when the animation is created.
		 */
		int oldTop = params.topMargin;
		int distanceY = 0;

		public PullAnimation(int padding) {
			distanceY = padding - oldTop;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {

			// Linear blend from the old margin to the target: from -50 toward 0, interpolated time
			// 0.5 gives -25; the interpolator decides the time.
			setHeaderPadding((int) (oldTop + distanceY * interpolatedTime));
			super.applyTransformation(interpolatedTime, t);
		}
	}
}
