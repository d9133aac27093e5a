/*
 * Builds each row of the offer list in code and fills it from the shared campaign list in
 * SdkState, looked up by list position. The constructor loads the default icon and the row
 * background through the ImageLoader into static drawables. On a first call getView builds a full
 * row tree and stores its parts in an AltItemViewHolder set as the root's tag; on later calls it
 * reuses a recycled row's holder. Every call then rebinds the badge, label, icon, arrow, status
 * icon and texts, so a field that no branch touches keeps what the recycled row last showed.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AltListAdapter extends BaseAdapter {

	/**
	 * Supplies the background height and the tag, arrow and status image sizes and URLs used to
	 * lay out and fill every row.
	 */
	private AdImages adInfo;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Static, so building another adapter replaces the background and default icon for every
	 * instance, including rows already built.
	 */
	private static Drawable itemBackground;

	private static Drawable defaultIcon;

	Drawable sharedDrawable = null;

	private final int colorTitle = 0xFF242424;
	private final int colorSubtitle = 0xFF535353;

	private final int colorDetail = 0xFF4185F4;

	/**
	 * Fixed ID for the badge so the label can be placed to its right with RIGHT_OF inside the
	 * bottom RelativeLayout.
	 */
	private final int idBadgeView = 0x54B7D34;
	 /**
	  * Shared templates passed to LayoutParams copy constructors, so per-row changes such as icon
	  * size go to the copies, not to these objects.
	  */
	 ViewGroup.LayoutParams wrapParams =
		        new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT);
		 
		 ViewGroup.LayoutParams matchParams =
		        new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT,
		                ViewGroup.LayoutParams.FILL_PARENT);
		 
		 ViewGroup.LayoutParams matchWrapParams =
		        new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.FILL_PARENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT);
		 
		 ViewGroup.LayoutParams wrapMatchParams =
		        new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.FILL_PARENT);

	public AltListAdapter(Context cx, ImageLoader ld, AdImages info) {

		this.adInfo = info;
		this.imageLoader = ld;
		context = cx;
	
		
		// Both images are loaded once per adapter rather than per row, and every row built
		// afterwards shares the resulting drawables.
		defaultIcon = new BitmapDrawable(ld.load(info.getIcon().getUrl()));
		itemBackground = new BitmapDrawable(ld.load(info.getBackground().getUrl()));

	}

	public Drawable getDefaultIcon() {
		return defaultIcon;
	}

	@Override
	public int getCount() {

		// The row count follows the global campaign list, so the adapter must be notified after
		// that list changes size.
		return SdkState.campaigns.size();
	}

	@Override
	public Object getItem(int pos) {

		// Returns the position itself, boxed, not a campaign object; campaign data is always read
		// from SdkState.campaigns by index.
		return pos;
	}

	@Override
	public long getItemId(int pos) {

		return pos;
	}

	@Override
	public View getView(int pos, View preView, ViewGroup parent) {

		AltItemViewHolder holder;

		// A null preView means the list has no row to recycle, so the whole tree is built once
		// here and its parts are cached in the holder.
		if (preView == null) {

			holder = new AltItemViewHolder(this);

			holder.root = new LinearLayout(context);

			/*
			 * Create entire row layout and set attributes
			 */
			LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(SdkState.screenWidth,
							UiUtil.dp(adInfo.getBackground().getHeight())));

			// The row spans the screen width and is as tall as the background image's height
			// passed through UiUtil.dp. Its four columns take 0.3, 0.37, 0.25 and 0.05 of the
			// screen width, 0.97 in total, e.g. 144, 177, 120 and 24 px on a 480 px screen.
			holder.row = new LinearLayout(context);
			holder.row.setOrientation(LinearLayout.HORIZONTAL);
			holder.row.setPadding(0, UiUtil.dp(20), 0, UiUtil.dp(20));
			holder.row.setBackgroundDrawable(itemBackground);
			holder.row.setLayoutParams(rowparams);

			holder.root.addView(holder.row);

		
			holder.iconBox = new RelativeLayout(context);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) ((0.3) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT));

			holder.iconBox.setLayoutParams(iconParams);
			holder.iconBox.setPadding(UiUtil.dp(20), 0, UiUtil.dp(15), 0);
			holder.row.addView(holder.iconBox);

			// The icon is a fixed 96 dp square, centred vertically in a box that holds 30% of the
			// screen width.
			RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(wrapParams);
			icParams.height = UiUtil.dp(96);
		      icParams.width = UiUtil.dp(96);
			icParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);

			holder.iconView = new ImageView(context);
			holder.iconView.setLayoutParams(icParams);
			// The default icon is set as the background only when the row is built, while the
			// campaign icon is supplied on every bind through imageLoader.display.
			holder.iconView.setBackgroundDrawable(defaultIcon);
			holder.iconBox.addView(holder.iconView);

			holder.textColumn = new LinearLayout(context);

			LinearLayout.LayoutParams textColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) ((0.37) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT));

			holder.textColumn.setOrientation(LinearLayout.VERTICAL);
			holder.textColumn.setLayoutParams(textColParams);
			holder.row.addView(holder.textColumn);

			
			LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(matchParams);
			// The title, subtitle and bottom row are all MATCH_PARENT, so the weights share a
			// negative remainder. For column height H the title gets 0.1H, the subtitle 0.4H and the
			// bottom row 0.5H.
			titleLayoutParams.weight = 1.8f;
			

			holder.titleView = new TextView(context);
			holder.titleView.setSingleLine(true);
			holder.titleView.setTextColor(colorTitle);
			holder.titleView.getPaint().setFakeBoldText(true);
			holder.titleView.setTextSize(UiUtil.sp(17));
			holder.titleView.setGravity(Gravity.BOTTOM);
			holder.titleView.setLayoutParams(titleLayoutParams);

			holder.textColumn.addView(holder.titleView);


		
			LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(matchParams);
			subtitleLayoutParams.weight = 1.2f;

			holder.subtitleView = new TextView(context);
			// Multi-line with an end ellipsis, but the bind step also shortens the text by hand to
			// 26 characters.
			holder.subtitleView.setSingleLine(false);
			holder.subtitleView.setTextColor(colorSubtitle);
			holder.subtitleView.setTextSize(UiUtil.sp(12));
			// Filled only for a freshly built row; the bind step below overwrites it on every
			// call.
			holder.subtitleView.setText(SdkState.campaigns.getDescription(pos));
			holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			holder.subtitleView.setGravity(Gravity.CENTER_VERTICAL);

			holder.subtitleView.setLayoutParams(subtitleLayoutParams);
			holder.textColumn.addView(holder.subtitleView);

			/*
			 * Create child bottom row view and sets attributes
			 */

			holder.bottomRow = new RelativeLayout(context);

			LinearLayout.LayoutParams brParams = new LinearLayout.LayoutParams(matchParams);
			brParams.weight = 1.0f;
			holder.bottomRow.setGravity(Gravity.TOP);
			holder.bottomRow.setPadding(0, UiUtil.dp(3), 0, 0);
			holder.bottomRow.setLayoutParams(brParams);
			holder.textColumn.addView(holder.bottomRow);
		
			// The badge size comes from the tag image's declared width and height converted to dp,
			// not from the loaded bitmap.
			int tagWidth = UiUtil.dp(adInfo.getTag().getWidth());
			int tagHeight = UiUtil.dp(adInfo.getTag().getHeight());
		
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(tagWidth, tagHeight));

			 
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
		
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
			badgeParams.setMargins(0, 0, UiUtil.dp(5), 0);
		
			holder.badgeView = new ImageView(context);
			holder.badgeView.setId(idBadgeView);
			holder.badgeView.setLayoutParams(badgeParams);
			
			holder.bottomRow.addView(holder.badgeView);
			
			holder.labelView = new TextView(context);
			holder.labelView.getPaint().setFakeBoldText(true);

			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(wrapParams);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					1);
			// Label placement depends on the badge carrying idBadgeView; both are aligned to the
			// top of the bottom row.
			labelParams.addRule(RelativeLayout.RIGHT_OF, idBadgeView);
			
		
			holder.labelView.setLayoutParams(labelParams);
			holder.bottomRow.addView(holder.labelView);

			
		
			// The arrow column takes a quarter of the screen width and stacks the arrow image
			// above the detail text, centred vertically and pushed right.
			LinearLayout.LayoutParams arrowColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) ((0.25) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT));

		
			holder.arrowColumn = new LinearLayout(context);
	
			holder.arrowColumn.setOrientation(LinearLayout.VERTICAL);
			holder.arrowColumn.setPadding(0, 0, UiUtil.dp(5), 0);
			holder.arrowColumn.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.RIGHT);
	
			holder.arrowColumn.setLayoutParams(arrowColParams);
			holder.row.addView(holder.arrowColumn);

			// The size comes from the main arrow entry even when the alternate arrow URL is
			// displayed, so both arrows are drawn at this size.
			int arrowWidth = UiUtil.dp(adInfo.getArrow().getWidth());
            int arrowHeight = UiUtil.dp(adInfo.getArrow().getHeight());

			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(arrowWidth, arrowHeight));

			holder.arrowView = new ImageView(context);
			holder.arrowView.setLayoutParams(arrowParams);
			
			holder.arrowColumn.addView(holder.arrowView);

			holder.detailView = new TextView(context);

			holder.detailView.setTextColor(colorSubtitle);
			holder.detailView.setTextSize(UiUtil.sp(12));

			holder.detailView.setGravity(Gravity.RIGHT);
			holder.detailView.setPadding(0, UiUtil.dp(5), UiUtil.dp(10), 0);
			holder.arrowColumn.addView(holder.detailView);
			
			
			LinearLayout.LayoutParams statusColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) (0.05 * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT));

			holder.statusColumn = new LinearLayout(context);
			holder.statusColumn.setGravity(Gravity.CENTER);
			holder.statusColumn.setPadding(UiUtil.dp(5), 0, 0, 0);
			holder.statusColumn.setOrientation(LinearLayout.VERTICAL);
			holder.statusColumn.setLayoutParams(statusColParams);
			holder.row.addView(holder.statusColumn);

			 int statusWidth = UiUtil.dp(adInfo.getStatus().getWidth());
			 int statusHeight = UiUtil.dp(adInfo.getStatus().getHeight());
			
	
			
			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(statusWidth, statusHeight));

			holder.statusIcon = new ImageView(context);
			holder.statusIcon.setLayoutParams(statusParams);

			holder.statusColumn.addView(holder.statusIcon);

			// The outer root, not the row, is returned and tagged, so a recycled view handed back
			// by the list carries the holder.
			preView = holder.root;
			preView.setTag(holder);

		} else {

			// The cast assumes preView was built by this method and still carries its holder.
			holder = (AltItemViewHolder) preView.getTag();

		}

		/** BADGE VIEW * */

		
		 if(SdkState.campaigns.getStatus(pos).equals("0")) {
			
			// Status "0" shows the badge and the formatted point value at 14 sp in the detail
			// colour. Statuses "1" to "3" hide the badge and show the grey empty-text message at
			// 12 sp. Any other status leaves the badge and label as the recycled row last had
			// them.
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.labelView.setTextSize(UiUtil.sp(14));
			holder.labelView.setTextColor(colorDetail);
			holder.labelView.setText(UiUtil.formatValue(SdkState.campaigns.getPoint(pos),1));
		}
		      
		 else if (SdkState.campaigns.getStatus(pos).equals("1")){
		
			holder.badgeView.setVisibility(View.GONE);
			holder.labelView.setTextSize(UiUtil.sp(12));
			holder.labelView.setTextColor(Color.LTGRAY);
			holder.labelView.setText(Messages.getEmptyText());
		}
		      

		 else if (SdkState.campaigns.getStatus(pos).equals("2")){
				
			holder.badgeView.setVisibility(View.GONE);
			holder.labelView.setTextSize(UiUtil.sp(12));
			holder.labelView.setTextColor(Color.LTGRAY);
		    holder.labelView.setText(Messages.getEmptyText());
		}

		 else if (SdkState.campaigns.getStatus(pos).equals("3")){
				
				holder.badgeView.setVisibility(View.GONE);
				holder.labelView.setTextSize(UiUtil.sp(12));
				holder.labelView.setTextColor(Color.LTGRAY);
			    holder.labelView.setText(Messages.getEmptyText());
			}

		
		// The tag image is reapplied to the badge on every bind, even when the branch above has
		// hidden it.
		adInfo.getTag().applyTo(holder.badgeView, imageLoader);
		// Requested on every bind because a recycled iconView still holds the previous position's
		// image.
		imageLoader.display(SdkState.campaigns.getIconUrl(pos), holder.iconView, defaultIcon);
		
		 // Types "0" to "3" get the main arrow. Any other type is parsed as an integer, and 4 or
		 // more gets the alternate arrow. A non-numeric type makes Integer.parseInt throw, and a
		 // negative one leaves the arrow from the recycled row in place.
		 if (SdkState.campaigns.getType(pos).equals("0") || SdkState.campaigns.getType(pos).equals("1") || SdkState.campaigns.getType(pos).equals("2") || SdkState.campaigns.getType(pos).equals("3")) {
				
				
			imageLoader.display(adInfo.getArrow().getUrl(), holder.arrowView);
				
			} else if (Integer.parseInt(SdkState.campaigns.getType(pos)) >= 4 ) {
				
			
				imageLoader.display(adInfo.getArrowAlt().getUrl(), holder.arrowView);
		
			}
		 
		 	// The status icon URL is the same for every row but is still displayed on each bind.
		 	imageLoader.display(adInfo.getStatus().getUrl(), holder.statusIcon);
		 
			holder.titleView.setText(SdkState.campaigns.getTitle(pos));
			holder.detailView.setText(SdkState.campaigns.getDetail(pos));
			
		// Descriptions longer than 26 characters are cut to their first 26 and given "...", so a
		// 40-character description becomes 29 characters; shorter ones pass through unchanged.
		String subtitle = SdkState.campaigns.getDescription(pos);
	    int subtitleLength= 26;
				
	    if (SdkState.campaigns.getDescription(pos).length() > subtitleLength) {
		String newSubtitle = SdkState.campaigns.getDescription(pos).substring(0, subtitleLength);
		subtitle = (newSubtitle + "...");
		}
		holder.subtitleView.setText(subtitle);
		
		return preView;

	}

}
