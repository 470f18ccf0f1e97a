package com.sydemex.multisearch.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydemex.multisearch.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes the side menu by sliding the main layout aside to uncover the menu list
 * under it.
 */
public class MenuEventController {

	/** A menu a caller has set; empty means the default menu is shown. */
	public static List<Menu> menuArray = new ArrayList<Menu>();

	public static List<Menu> getMenuDefault(Context context) {
		return MenuConfigAdapter.getMenuDefault();
	}

	/** Slides the layout right by three quarters of the screen width. */
	public static void open(Context context, RelativeLayout layout, TextView appName) {
		// On a 480-pixel-wide screen the offset is 480 * 3 / 4 = 360.
		move(layout, context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
	}

	/** Slides the layout back over the menu. */
	public static void close(Context context, RelativeLayout layout, TextView appName) {
		move(layout, 0);
	}

	private static void move(RelativeLayout layout, int offset) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.leftMargin = offset;
		// The negative right margin moves the right edge by the same amount, so the layout slides
		// instead of shrinking.
		params.rightMargin = -offset;
		// Setting the params back makes the new margins get laid out.
		layout.setLayoutParams(params);
	}

	/** Hides the soft keyboard of the view's window; a null view leaves it as it is. */
	public static void closeKeyboard(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
