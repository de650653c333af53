/*
 * Draws a round four-sector menu and turns touches on it into sector clicks. The constructor reads
 * disk, gap and icon sizes from dimension resources, places the four icons, and loads the
 * background, icons and four highlight overlays from the shared bitmap cache. onDraw paints the
 * background, then the highlight of the pressed sector while a touch is active, then the icons.
 * handleTouch converts raw screen coordinates to disk-relative ones and maps the SectorCalculator
 * result to a sector. It records that sector on press and reports it to the MenuCtrlCallback only
 * if the release lands in the same sector. getDefDiskMenuBitmap renders a reusable, unhighlighted
 * snapshot of the menu into an offscreen bitmap.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.global.ResourceManager;
import com.torvivia.qms.fm.util.AppLog;

public class DiskMenuView extends View {
	/**
	 * Sector codes produced by handleTouch, stored in selectedSector and passed to onMenuClick;
	 * SECTOR_NULL marks a point outside every sector.
	 */
	private static final int SECTOR_NULL = 0;
	private static final int SECTOR_RIGHT = 1;
	private static final int SECTOR_TOP = 2;
	private static final int SECTOR_LEFT = 3;
	private static final int SECTOR_BOTTOM = 4;
	private static final int SECTOR_CENTER = 5;

	private Bitmap leftIcon = null;
	private Bitmap rightIcon = null;
	private Bitmap bottomIcon = null;
	private Bitmap topIcon = null;
	
	/**
	 * Full-disk highlight overlays: drawSelectedSector uses 1 for SECTOR_RIGHT, 2 for TOP, 3 for
	 * LEFT and 4 for BOTTOM.
	 */
	private Bitmap selectedIcon1 = null;
	private Bitmap selectedIcon2 = null;
	private Bitmap selectedIcon3 = null;
	private Bitmap selectedIcon4 = null;

	private PointF leftIconPos;
	private PointF rightIconPos;
	private PointF bottomIconPos;
	private PointF topIconPos;
	
	private Rect backgroundSrcRect = null;
	private Rect backgroundDstRect = null;
	private Rect selectedSrcRect = null;
	private Rect selectedDstRect = null;
	private Rect iconSrcRect = null;
	private RectF iconDstRect = null;

	private Context context = null;
	private MenuCtrlCallback menuCtrlCallback = null;

	private Paint paint = null;
	private Bitmap backgroundBitmap = null;
	private boolean menuEnabled = true;
	/**
	 * True between a press and its release; only then does onDraw paint the highlight of
	 * selectedSector.
	 */
	private boolean touchActive = false;
	private int iconSize = 0;
	private int defaultIconSize = 0;
	int diskSize = 0;
	int sectorGap = 0;

	private SectorCalculator sectorCalculator = null;

	private int selectedSector = SECTOR_NULL;
	/**
	 * Offscreen snapshot owned by getDefDiskMenuBitmap; the canvas is bound to this bitmap and
	 * must be replaced whenever the bitmap is.
	 */
	private Bitmap cachedMenuBitmap = null;
	private Canvas cachedMenuCanvas = null;

	public DiskMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		diskSize = (int) getResources().getDimension(R.dimen.disk_size);
		sectorGap = (int) getResources().getDimension(R.dimen.sector_gap);
		iconSize = (int) getResources().getDimension(R.dimen.ic_size);
		defaultIconSize = iconSize;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// Order matters: layoutIcons needs iconSize and getBitmapFromCache needs diskSize, both
		// read just above.
		initSectorCalculator();
		layoutIcons();
		getBitmapFromCache();
	}
	
	private void initSectorCalculator() {
		sectorCalculator = new SectorCalculator(this);
	}
	
	private void layoutIcons() {
		loadIconBitmaps();

		// With diskSize 200, sectorGap 10 and iconSize 40, leftIconX = 80 centres the icon across
		// the disk. iconY = (95 - 40) / 2 = 27 centres it inside the 95-pixel band between the
		// edge and the gap, so leftIconPos is (80, 27), at the top centre.
		int leftIconX = (diskSize - iconSize) / 2;
		int iconY = ((diskSize - sectorGap) / 2 - iconSize) / 2;
		leftIconPos = new PointF(leftIconX, iconY);
		
		// The far band starts at (200 + 10) / 2 = 105, so rightIconX is 132. rightIconPos (132,
		// 80), bottomIconPos (80, 132) and topIconPos (27, 80) reuse the same two offsets with x
		// and y swapped, placing icons at the right, bottom and left.
		int rightIconX = (diskSize + sectorGap) / 2 + iconY;
		rightIconPos = new PointF(rightIconX, leftIconX);
		
		int bottomIconY = (diskSize + sectorGap) / 2 + iconY;
		bottomIconPos = new PointF(leftIconX, bottomIconY);
		
		topIconPos = new PointF(iconY, leftIconX);
	}

	private void getBitmapFromCache() {
		// The source rect covers the whole bitmap, so onDraw scales the background into the
		// diskSize square whatever size the cache returns.
		backgroundBitmap = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_default, diskSize);
		if (backgroundBitmap != null) {
			backgroundSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
			backgroundDstRect = new Rect(0, 0, diskSize, diskSize);
		}
		
		selectedIcon1 = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_selected_04, diskSize);
		selectedIcon2 = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_selected_03, diskSize);
		selectedIcon3 = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_selected_02, diskSize);
		selectedIcon4 = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_selected_01, diskSize);
		
		// The overlay rects come from selectedIcon1 only, so all four overlays are drawn with its
		// dimensions.
		if (selectedIcon1 != null) {
			selectedSrcRect = new Rect(0, 0, selectedIcon1.getWidth(),
					selectedIcon1.getHeight());
			selectedDstRect = new Rect(0, 0, diskSize, diskSize);
		}
	}
	
	/**
	 * load top, bottom, left, and right icons
	 */
	private void loadIconBitmaps() {
		leftIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_setting_d, iconSize);
		rightIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_search_d, iconSize);
		bottomIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_invite_d, iconSize);
		topIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_cancelsearch_d, iconSize);
		
		// iconSrcRect comes from leftIcon alone and is shared by all four icons; iconDstRect is a
		// reusable holder that drawIcons repositions before each draw.
		if (leftIcon != null) {
			iconSrcRect = new Rect(0, 0, leftIcon.getWidth(), leftIcon.getHeight());
			iconDstRect = new RectF(0, 0, iconSize, iconSize);
		}
	}

	public void setMenuCtrlCallback(MenuCtrlCallback callback) {
		this.menuCtrlCallback = callback;
	}

	public synchronized Bitmap getDefDiskMenuBitmap() {
		try {
			// A recycled bitmap cannot be drawn into, so it is replaced, and the old canvas bound
			// to it is dropped.
			if (cachedMenuBitmap == null || cachedMenuBitmap.isRecycled()) {
				cachedMenuCanvas = null;
				cachedMenuBitmap = Bitmap.createBitmap(diskSize, diskSize, Bitmap.Config.ARGB_8888);
			}
			if (cachedMenuCanvas == null) {
				cachedMenuCanvas = new Canvas(cachedMenuBitmap);
			}
		} catch (OutOfMemoryError | Exception e) {

		}

		// If allocation above failed, the canvas is null and this is skipped. Otherwise the
		// background is drawn unscaled at the origin, then the icons, with no highlight.
		if (cachedMenuCanvas != null) {
			Bitmap bg = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_default, diskSize);
			if (bg != null) {
				cachedMenuCanvas.drawBitmap(
						bg, 0, 0, paint);
			}
			drawIconsToBitmap(cachedMenuCanvas, paint);
		}

		// Falls back to the cached background bitmap when no usable snapshot exists.
		return (cachedMenuBitmap == null) || (cachedMenuBitmap.isRecycled())
				? ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_default, diskSize)
				: cachedMenuBitmap;
	}

	/**
	 * Unlike drawIcons, this fetches each icon from the cache on every call and draws it at its
	 * own size. It always uses tray_pick_search_d for the right position, so disableMenu does not
	 * change the snapshot.
	 */
	private void drawIconsToBitmap(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_setting_d, iconSize), 
				leftIconPos.x, leftIconPos.y, paint);
		canvas.drawBitmap(ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_search_d, iconSize), 
				rightIconPos.x, rightIconPos.y, paint);
		canvas.drawBitmap(ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_invite_d, iconSize), 
				bottomIconPos.x, bottomIconPos.y, paint);
		canvas.drawBitmap(ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_cancelsearch_d, iconSize), 
				topIconPos.x, topIconPos.y, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Layer order is background, then the pressed-sector overlay, then the icons, so the
		// highlight never hides the icons.
		if (backgroundBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, backgroundDstRect, paint);
		}

		if (touchActive) {
			drawSelectedSector(canvas);
		}

		drawIcons(canvas);
	}

	/**
	 * SECTOR_NULL and SECTOR_CENTER have no overlay and return without drawing.
	 */
	private void drawSelectedSector(Canvas canvas) {
		Bitmap selectedSectorIcon = null;
		if (selectedSector == SECTOR_RIGHT) {
			selectedSectorIcon = selectedIcon1;
		} else if (selectedSector == SECTOR_TOP) {
			selectedSectorIcon = selectedIcon2;		
		} else if (selectedSector == SECTOR_LEFT) {
			selectedSectorIcon = selectedIcon3;		
		} else if (selectedSector == SECTOR_BOTTOM) {
			selectedSectorIcon = selectedIcon4;
		} else {
			return;
		}
		
		if (selectedSectorIcon != null) {
			canvas.drawBitmap(selectedSectorIcon, selectedSrcRect, 
					selectedDstRect, paint);
		}
	}

	private void drawIcons(Canvas canvas) {
		// One RectF is reused for all four icons to avoid allocating inside onDraw; each icon is
		// scaled into an iconSize square at its position.
		iconDstRect.set(leftIconPos.x, leftIconPos.y, leftIconPos.x + iconSize, leftIconPos.y + iconSize);
		canvas.drawBitmap(leftIcon, iconSrcRect, iconDstRect, paint);

		iconDstRect.set(rightIconPos.x, rightIconPos.y, rightIconPos.x + iconSize, rightIconPos.y + iconSize);
		canvas.drawBitmap(rightIcon, iconSrcRect, iconDstRect, paint);

		iconDstRect.set(bottomIconPos.x, bottomIconPos.y, bottomIconPos.x + iconSize, bottomIconPos.y + iconSize);
		canvas.drawBitmap(bottomIcon, iconSrcRect, iconDstRect, paint);

		iconDstRect.set(topIconPos.x, topIconPos.y, topIconPos.x + iconSize, topIconPos.y + iconSize);
		canvas.drawBitmap(topIcon, iconSrcRect, iconDstRect, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(this, event);
	}

	public boolean handleTouch(View diskMenuView, MotionEvent motionEvent) {
		int touchX = (int) motionEvent.getRawX();
		int touchY = (int) motionEvent.getRawY();
		
		// the menu is centered on the screen
		int menuX = (ResourceManager.getInstance().screenWidth - diskSize) / 2;
		int menuY = (ResourceManager.getInstance().screenHeight - diskSize) / 2;
		// For example, a screen 1080 wide with diskSize 600 gives menuX 240, so rawX 540 becomes
		// 300, the disk centre.
		int actualTouchX = touchX - menuX;
		int actualTouchY = touchY - menuY;

		// Half the gap and the disk radius are passed together with the disk-relative point; the
		// result is read below as an angle or a negative code.
		int ret = sectorCalculator.getAngle(sectorGap / 2, diskSize / 2, actualTouchX,
				actualTouchY);
		AppLog.log("DiskMenuView", "Ret: " + ret);

		// negative results: -2 lies outside every sector, anything else counts as the center
		int retValue = SECTOR_CENTER;
		if (ret < 0) {
			if (ret == -2) {
				retValue = SECTOR_NULL;
			}
		} else {
			// Each sector spans 90 values around 0, 90, 180 and 270, so 100 gives SECTOR_TOP and
			// 350 gives SECTOR_RIGHT. Every non-negative value matches one branch, and anything
			// above 315 counts as right.
			if ((ret >= 316) || (ret <= 45)) {
				retValue = SECTOR_RIGHT;
			} else if (ret >= 46 && ret <= 135) {
				retValue = SECTOR_TOP;
			} else if (ret >= 136 && ret <= 225) {
				retValue = SECTOR_LEFT;
			} else if (ret >= 226 && ret <= 315) {
				retValue = SECTOR_BOTTOM;
			}
		}

		// mode is 0, except for a release on SECTOR_TOP while the menu is disabled, where it is 1.
		int mode = 0;
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {
			// A press only records the sector and shows its highlight; nothing is reported until
			// release.
			selectedSector = retValue;
			touchActive = true;
			this.invalidate();
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			touchActive = false;
			// Releasing in a different sector than the press cancels the click: the selection is
			// cleared and the callback is skipped.
			if (selectedSector != retValue) {
				selectedSector = SECTOR_NULL;
				this.invalidate();
				break;
			}
			
			switch (retValue) {
			case SECTOR_RIGHT: {
				this.invalidate();
				break;
			}
			
			case SECTOR_LEFT: {
				this.invalidate();
				break;
			}
			
			case SECTOR_TOP: {
				if (!menuEnabled) {
					mode = 1;
				}
				this.invalidate();
				break;
			}
			
			case SECTOR_BOTTOM: {
				this.invalidate();
				break;
			}
			
			case SECTOR_CENTER: {
				this.invalidate();
				break;
			}
			
			// Only SECTOR_NULL reaches here. selectedSector already equals it, so a press and a
			// release both outside the sectors still reach the callback with SECTOR_NULL.
			default: {
				selectedSector = SECTOR_NULL;
				this.invalidate();
				break;
			}
			}

			if (retValue == selectedSector) {
				if (menuCtrlCallback != null) {
					menuCtrlCallback.onMenuClick(retValue, mode);
				}
			}

			break;
		}
		}

		// Returning true for every action, including the press, keeps this view receiving the rest
		// of the gesture.
		return true;
	}

	/**
	 * Restores tray_pick_search_d at the right position and clears the disabled state that a
	 * top-sector release reads.
	 */
	public void enableMenu() {
		rightIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_search_d, iconSize);
		menuEnabled = true;
		this.invalidate();
	}

	public void disableMenu() {
		// Shows tray_pick_search_s at the right position; menuEnabled false only changes the mode
		// passed for SECTOR_TOP releases.
		rightIcon = ResourceManager.getInstance().bitmapCache.getBitmap(R.drawable.tray_pick_search_s, iconSize);
		menuEnabled = false;
		this.invalidate();
	}
}
