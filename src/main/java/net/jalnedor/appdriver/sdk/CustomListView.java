/*
 * A ListView that appends a "more" footer and drives a two-state loading cycle. The first
 * setAdapter call builds the footer, a button and a spinner, and puts it in the idle state. A
 * button tap, handled by FooterClickListener, switches the list to loading and calls the Listener,
 * and showIdleState switches it back once loading ends. The list also drops its background while a
 * touch starts on a row and restores the saved one on release.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class CustomListView extends ListView {

	private Button moreButton;
	private ProgressBar progressBar;
	/**
	 * Package-visible so FooterClickListener can read the callback and set the state directly.
	 */
	Listener callback;
	int state;

	final static int STATE_LOADING = 12;
	private final static int STATE_IDLE = 13;

	private final int evenColor = 0xFF98989C; 
	private final int oddColor = 0xFFADADB0; 

	/**
	 * Static, so the background saved by whichever instance set it last is the one every instance
	 * restores on release.
	 */
	private static Drawable savedBackground = null;

	
	private  boolean footerAdded = false;
	private LinearLayout footerView;
	
	boolean dividerSet = false;


	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}
	
	/**
	 * Scales a text size by screen width: 480 px or wider gives 1.5 times, 240 to 319 px gives
	 * 0.75 times, and any other width leaves it unchanged. For example 20 becomes 30 at 480 px and
	 * 15 at 240 px.
	 */
	public static float scaleForScreen(float dips) {
		if (SdkState.screenWidth >= 480 ) {
		

			return dips *(1.5f);

		} else if (SdkState.screenWidth < 320 && SdkState.screenWidth >=240) {
			return dips * (0.75f);
		}
		return dips;
	}

	private void initFooter(Context cx) {
	
		setDividerHeight(2);
		setCacheColorHint(Color.TRANSPARENT);
	
		moreButton = new Button(cx);

		progressBar = new ProgressBar(cx, null,
				android.R.attr.progressBarStyle);
		
		footerView = new LinearLayout(cx);
		int mScreenWidth = SdkState.screenWidth;
		int progressWidth = mScreenWidth / 5;
		


		moreButton.setText(Messages.getMoreText());
		moreButton.setTextSize(scaleForScreen(20f));
		moreButton.setTextColor(Color.BLACK);

		moreButton.setGravity(Gravity.CENTER);
		moreButton.setPadding(0, 20, 0, 20);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		progressParams.gravity = Gravity.CENTER;

		// The left padding centres the spinner: on a 480 px screen progressWidth is 96, so the
		// padding is 240 - 48 = 192 px.
		progressBar.setPadding((mScreenWidth / 2) - (progressWidth / 2), 10,
				0, 10);
		
		// The footer colour follows the parity of the campaign count at the moment the footer is
		// built, and it is not updated later.
		if (SdkState.campaigns.size() % 2 == 0) {
			moreButton.setBackgroundColor(evenColor);
	
			footerView.setBackgroundColor(evenColor);
		} else {
			moreButton.setBackgroundColor(oddColor);
			footerView.setBackgroundColor(oddColor);
		}

		
		footerView.addView(moreButton, buttonParams);
		footerView.addView(progressBar, progressParams);
		footerView.setFocusable(true);
		this.addFooterView(footerView);
		footerAdded = true;
		

		FooterClickListener clickListener = new FooterClickListener(this);
		moreButton.setOnClickListener(clickListener);


	}

	/**
	 * Only the two known states change visibility; any other value, such as the initial 0, leaves
	 * both views as they are.
	 */
	final void updateFooterState() {
		switch (state) {
		case STATE_LOADING:
			moreButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		case STATE_IDLE:
			moreButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	public void showIdleState() {
		state = STATE_IDLE;
		updateFooterState();
	}
	
	/**
	 * Only the first drawable passed is applied; later calls are ignored.
	 */
	public void setDividerDrawable(Drawable drawable) {
		if (dividerSet == false){
		dividerSet = true;
		this.setDivider(drawable);
	
		}
	}

	public void setCallback(Listener callback) {
		this.callback = callback;
	}

	public void setBackgroundImage(Drawable drawable) {
		savedBackground = drawable;
		setBackgroundDrawable(drawable);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// A press that lands on a list position clears the background, and a release restores
		// savedBackground if one was set. The event still goes to the superclass, so interception
		// itself is unchanged.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int touchPos = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (touchPos != ListView.INVALID_POSITION) {
				this.setBackgroundDrawable(null);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (savedBackground != null) {
				this.setBackgroundDrawable(savedBackground);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is built once, before super.setAdapter, so the list includes it when it takes
		// the adapter. A null adapter only hides the footer and does not remove it.
		if (!footerAdded ) {
			initFooter(getContext());
			state = STATE_IDLE;
			updateFooterState();
		}

		if (adapter == null) {
			footerView.setVisibility(GONE);
		} else {
			footerView.setVisibility(VISIBLE);
		}

		super.setAdapter(adapter);
	}


}
