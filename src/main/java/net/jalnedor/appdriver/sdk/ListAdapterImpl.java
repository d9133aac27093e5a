/*
 * Builds offer-list rows in code and binds them from SdkState.campaigns by position. The
 * constructor loads the default icon, row background, status, tag and both arrow images once into
 * static fields. On first use getView builds a row tree, sets those preloaded bitmaps into it and
 * caches its parts in an ItemViewHolder. On every call it then rebinds the text, label, count,
 * icon and which arrow is visible. Because the images are static, creating a new instance replaces
 * them for all instances.
 */
package net.jalnedor.appdriver.sdk;

import android.content.Context;
import android.graphics.Bitmap;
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

public class ListAdapterImpl extends BaseAdapter {


	private static Drawable itemBackground;
	private static Drawable defaultIcon;

	/**
	 * Set into each row only when it is built, so rows built earlier keep the bitmaps they
	 * received even if a later instance replaces these fields.
	 */
	private static Bitmap tagBitmap;

    private static Bitmap arrowBitmap;
 private static Bitmap arrowAltBitmap;
 private static Bitmap statusBitmap;


	 static Drawable sharedDrawable = null;

	private final int colorTitle = 0xFF242424;
	private final int colorSubtitle = 0xFF535353;
	private final int colorDetail = 0xFF4185F4;

	/**
	 * These IDs let the label sit to the right of the badge and the count to the right of the
	 * label within the bottom RelativeLayout.
	 */
	private final int idBadgeView = 0x54B7D34;
	private final int idLabelView = 0x54B7D35;

	private int requestCount = 0;
	
	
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

 
	

	private AdImages adInfo;
	private Context context;
	private ImageLoader imageLoader;
	 
	public ListAdapterImpl(Context c, AdImages info, ImageLoader iload) {
		
		adInfo = info;
		context = c;
		imageLoader =  iload;

		
		// The default icon comes from loadDrawable and the background is wrapped from a loaded
		// bitmap; the other four stay bitmaps for setImageBitmap.
		defaultIcon = iload.loadDrawable(info.getIcon().getUrl());
		 itemBackground = new BitmapDrawable(iload.load(info.getBackground().getUrl()));
		 statusBitmap = iload.load(info.getStatus().getUrl());
		 tagBitmap = iload.load(info.getTag().getUrl());
		 arrowBitmap = iload.load(info.getArrow().getUrl());
		 arrowAltBitmap = iload.load(info.getArrowAlt().getUrl());
	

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
		// Returns the boxed position, not a campaign; data is read from SdkState.campaigns by
		// index.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View preView, ViewGroup parent) {
		ItemViewHolder holder;
		
		// Build path, which runs only when the list has no row to recycle.
		if (preView == null) {
		
			holder = new ItemViewHolder(this);

			/*
			 * Create root view and set attributes
			 */
			
			holder.root =new LinearLayout(context);
	
			holder.root.setBackgroundColor(Color.WHITE);
			
			/*
			 * Create entire row layout and set attributes
			 */


			LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(SdkState.screenWidth, UiUtil.dp(adInfo.getBackground().getHeight())) 
					);

			holder.row = new LinearLayout(context);
			holder.row.setOrientation(LinearLayout.HORIZONTAL);
			holder.row.setPadding(0,UiUtil.dp(20),0,UiUtil.dp(20));
			holder.row.setBackgroundDrawable(itemBackground);
			holder.row.setLayoutParams(rowparams);
			
			holder.root.addView(holder.row);
		

	
			// Column widths are fixed shares of the screen width, 0.3, 0.37, 0.25 and 0.05, e.g.
			// 144, 177, 120 and 24 px at 480 px wide, which leaves 3% unassigned.
			holder.iconBox = new RelativeLayout(context);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) ((0.3) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT));

			holder.iconBox.setLayoutParams(iconParams);
			holder.iconBox.setPadding(UiUtil.dp(20), 0, UiUtil.dp(20), 0);
			holder.row.addView(holder.iconBox);
		
			/*
			 * Add ImageView that shows the app's icon
			 */
			
			RelativeLayout.LayoutParams icParams = new RelativeLayout.LayoutParams(wrapParams);
			 icParams.height = UiUtil.dp(96);
		      icParams.width = UiUtil.dp(96);
			icParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);

			holder.iconView = new ImageView(context);
			holder.iconView.setLayoutParams(icParams);
			
			holder.iconBox.addView(holder.iconView);
	
			holder.textColumn = new LinearLayout(context);
			
			LinearLayout.LayoutParams textColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int)((0.37) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT) 
							);

			holder.textColumn.setOrientation(LinearLayout.VERTICAL);
			holder.textColumn.setLayoutParams(textColParams);
			holder.row.addView(holder.textColumn);
			
			
			/**TITLE**/
			
			LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
					matchParams 
					);
			// The title, subtitle and bottom row are all MATCH_PARENT, so together they overshoot
			// the column height H by 2H. That excess is taken back by weight out of a total of
			// 3.2: the title and the bottom row each end at 0.375H, and the subtitle, which has
			// the larger weight, ends at only 0.25H.
			titleLayoutParams.weight = 1.0f;
			
			        
			holder.titleView = new TextView(context);
			holder.titleView.setSingleLine(true);
			holder.titleView.setTextColor(colorTitle);
			holder.titleView.getPaint().setFakeBoldText(true);
			holder.titleView.setTextSize(UiUtil.sp(17));
			holder.titleView.setGravity(Gravity.BOTTOM);
			holder.titleView.setLayoutParams(titleLayoutParams);
			holder.textColumn.addView(holder.titleView);
	
			/**SUBTITLE**/

			LinearLayout.LayoutParams subtitleLayoutParams = new LinearLayout.LayoutParams(
					matchParams);
			subtitleLayoutParams.weight = 1.2f;

			holder.subtitleView = new TextView(context);
			// Single line with an end ellipsis, so the TextView itself trims long descriptions; no
			// hand truncation is done here.
			holder.subtitleView.setSingleLine(true);
			holder.subtitleView.setTextColor(colorSubtitle);
			holder.subtitleView.setTextSize(UiUtil.sp(12));
			// Filled only for a freshly built row; the bind step overwrites it on every call.
			holder.subtitleView.setText(SdkState.campaigns.getDescription(pos));
			holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			holder.subtitleView.setGravity(Gravity.CENTER_VERTICAL);
			holder.subtitleView.setLayoutParams(subtitleLayoutParams);
			holder.textColumn.addView(holder.subtitleView);
			
		
		
			/*
			 * Create child bottom row view and sets attributes
			 */
			

			holder.bottomRow = new RelativeLayout(context);
			
			LinearLayout.LayoutParams brParams= new LinearLayout.LayoutParams(matchParams);
			brParams.weight = 1.0f;
			holder.bottomRow.setGravity(Gravity.TOP);
			holder.bottomRow.setPadding(0, UiUtil.dp(3), 0, 0);
			holder.bottomRow.setLayoutParams(brParams);
			holder.textColumn.addView(holder.bottomRow);
			int tagWidth = UiUtil.dp(adInfo.getTag().getWidth());
			int tagHeight = UiUtil.dp(adInfo.getTag().getHeight());
		
			/**BadgeView**/
			
			

			RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(tagWidth, tagHeight));
			// The badge, label and count all align to the bottom of the bottom row as one strip:
			// the badge at the left, the label to its right and the count to the label's right.
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			badgeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
			badgeParams.setMargins(0, 0, UiUtil.dp(5), UiUtil.dp(8));

			holder.badgeView = new ImageView(context);
			holder.badgeView.setId(idBadgeView);
			holder.badgeView.setLayoutParams(badgeParams);

			holder.bottomRow.addView(holder.badgeView);

			/**LABEL VIEW**/
		

			holder.labelView = new TextView(context);
			holder.labelView.getPaint().setFakeBoldText(true);

			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(wrapParams);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			labelParams.addRule(RelativeLayout.RIGHT_OF, idBadgeView);
			labelParams.setMargins(0, 0, 0, UiUtil.dp(1));
			
		
			holder.labelView.setId(idLabelView);
			holder.labelView.setLayoutParams(labelParams);
			holder.bottomRow.addView(holder.labelView);
			
			

			/**COUNTVIEW**/
			
			holder.countView = new TextView(context);
			holder.countView.getPaint().setFakeBoldText(true);
			holder.countView.setTextSize(UiUtil.sp(10));
			holder.countView.setTextColor(colorDetail);
			RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
					wrapParams);
			countParams.setMargins(UiUtil.dp(5), 0, 0, UiUtil.dp(5));
			countParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					1);
			countParams.addRule(RelativeLayout.RIGHT_OF, idLabelView);

			holder.countView.setLayoutParams(countParams);
			holder.bottomRow.addView(holder.countView);

			
			
			/**ARROW COLUMN**/
			
			
			
			LinearLayout.LayoutParams arrowColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int)((0.25) * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT)
							);

			holder.arrowColumn = new LinearLayout(context);
			holder.arrowColumn.setOrientation(LinearLayout.VERTICAL);
			holder.arrowColumn.setPadding(0, 0, UiUtil.dp(5), 0);
			holder.arrowColumn.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
			holder.arrowColumn.setLayoutParams(arrowColParams);
			holder.row.addView(holder.arrowColumn);

            // Both arrow views use these params, so the alternate arrow is drawn at the main
            // arrow's declared size.
            int arrowWidth = UiUtil.dp(adInfo.getArrow().getWidth());
            int arrowHeight = UiUtil.dp(adInfo.getArrow().getHeight());

			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(arrowWidth, arrowHeight) 
					);
			
			holder.arrowView = new ImageView(context);
			holder.arrowView.setLayoutParams(arrowParams);
			// Both arrows are added when the row is built and only their visibility changes per
			// bind, so no arrow image is loaded while scrolling.
			holder.arrowView.setImageBitmap(arrowBitmap);
			
			holder.arrowColumn.addView(holder.arrowView);
			
	
		
			holder.arrowAltView = new ImageView(context);
			holder.arrowAltView.setLayoutParams(arrowParams);

			holder.arrowAltView.setImageBitmap(arrowAltBitmap);
			
			holder.arrowColumn.addView(holder.arrowAltView);
			
			holder.detailView = new TextView(context);
			
			holder.detailView.setTextColor(colorSubtitle);
			holder.detailView.setTextSize(UiUtil.sp(12));
			holder.detailView.setGravity(Gravity.RIGHT);	
			holder.detailView.setPadding(0, UiUtil.dp(5), UiUtil.dp(10), 0);
			holder.arrowColumn.addView(holder.detailView);
		
			
			
			/**STATUS**/
			
			holder.statusColumn = new LinearLayout(context);
			LinearLayout.LayoutParams statusColParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) (0.05 * SdkState.screenWidth),
							ViewGroup.LayoutParams.FILL_PARENT)
							);

			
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
			
			// The tag and status bitmaps are the same for every position, so they are set only
			// when the row is built.
			holder.badgeView.setImageBitmap(tagBitmap);
			
			holder.statusIcon.setImageBitmap(statusBitmap);
			
			// The outer root is returned and tagged, so a recycled view carries its holder.
			preView = holder.root;
			preView.setTag(holder);
		
		} else {
		
			// The cast assumes preView was built by this method and still carries its holder.
			holder =  (ItemViewHolder) preView.getTag();
		
		}
		
		
		requestCount++;
		
	
		/**BADGE VIEW **/

		
		 if(SdkState.campaigns.getStatus(pos).equals("0")) {
			 
			 // Status "0" shows the badge, the formatted points at 18 sp and the header message in
			 // the count view. Statuses "1" to "3" hide the badge, shrink the label and clear the
			 // count. Statuses "2" and "3" show the alt message instead of the empty one when the
			 // type is "4". Any other status leaves these views as the recycled row had them.
			 holder.badgeView.setVisibility(View.VISIBLE);
			 
			 holder.labelView.setTextSize(UiUtil.sp(18));
			 holder.labelView.setTextColor(colorDetail);
			 holder.labelView.setText(UiUtil.formatValue(SdkState.campaigns.getPoint(pos),1));
			 holder.countView.setText(Messages.getHeaderText());
		}
		      
		 else if (SdkState.campaigns.getStatus(pos).equals("1")){
		
			holder.badgeView.setVisibility(View.GONE);
			holder.labelView.setTextSize(UiUtil.sp(12));
			holder.labelView.setTextColor(Color.LTGRAY);
			holder.labelView.setText(Messages.getEmptyText());
			holder.countView.setText("");
		}
		      

		 else if (SdkState.campaigns.getStatus(pos).equals("2")){
				
			holder.badgeView.setVisibility(View.GONE);
			holder.labelView.setTextSize(UiUtil.sp(12));
			holder.labelView.setTextColor(Color.LTGRAY);
			if (SdkState.campaigns.getType(pos).equals("4")){
    		holder.labelView.setText(Messages.getAltText());
			}else{
		    holder.labelView.setText(Messages.getEmptyText());
			}
		    holder.countView.setText("");
		}

		 else if (SdkState.campaigns.getStatus(pos).equals("3")){
				
				holder.badgeView.setVisibility(View.GONE);
				holder.labelView.setTextSize(UiUtil.sp(12));
				holder.labelView.setTextColor(Color.LTGRAY);
				if (SdkState.campaigns.getType(pos).equals("4")){
	    		holder.labelView.setText(Messages.getAltText());
				}else{
			    holder.labelView.setText(Messages.getEmptyText());
				}
			    holder.countView.setText("");
			}
		
			// Requested on every bind because a recycled iconView still holds the previous
			// position's image.
			imageLoader.display(SdkState.campaigns.getIconUrl(pos), holder.iconView,defaultIcon);

			/**ARROW ICON**/
			 
		if (SdkState.campaigns.getType(pos).equals("0") || SdkState.campaigns.getType(pos).equals("1") || SdkState.campaigns.getType(pos).equals("2") || SdkState.campaigns.getType(pos).equals("3") ) {
				
				// Types "0" to "3" show the main arrow; every other type string, including a
				// non-numeric one, shows the alternate arrow.
				holder.arrowView.setVisibility(View.VISIBLE);
				holder.arrowAltView.setVisibility(View.GONE);
			} else {
				
				holder.arrowView.setVisibility(View.GONE);
				holder.arrowAltView.setVisibility(View.VISIBLE);
			}
			
			holder.titleView.setText(SdkState.campaigns.getTitle(pos));
			holder.detailView.setText(SdkState.campaigns.getDetail(pos));
			// The full description is set without shortening; the single-line ellipsis from the
			// build step limits what is shown.
			holder.subtitleView.setText(SdkState.campaigns.getDescription(pos));
			

		return preView;
		
	
	}

}
