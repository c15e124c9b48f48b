/*
 * Items are appended in call order to item_layout, and tapping the control flips that row between
 * shown and gone.
 */
package com.solvetro.file.and.folder.lock.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvetro.file.and.folder.lock.R;

// A control that shows a row of items when tapped; tapping an item hides the row and runs its listener
public class RayMenu extends LinearLayout {

	LinearLayout itemLayout;

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view makes control_layout and item_layout its children, so
		// findViewById finds them here.
		LayoutInflater.from(context).inflate(R.layout.ray_menu, this, true);
		itemLayout = (LinearLayout) findViewById(R.id.item_layout);

		findViewById(R.id.control_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemLayout.setVisibility(itemLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
			}
		});
	}

	public void addItem(View item, final OnClickListener listener) {
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the row first, then passes the tapped view to the caller's listener.
				itemLayout.setVisibility(GONE);
				listener.onClick(v);
			}
		});
		itemLayout.addView(item);
	}

}
