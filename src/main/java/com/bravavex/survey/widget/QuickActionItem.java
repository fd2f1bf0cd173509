/*
 * Holds one menu entry's icon and title. The icon can be set only through the constructor and
 * stays null with the no-argument one, in which case QuickAction adds no icon view.
 */
package com.bravavex.survey.widget;

import android.graphics.drawable.Drawable;

/**
 * QuickAction 菜单中的一项: 图标(可无)和标题
 */
public class QuickActionItem {

	private Drawable icon;
	private String title;

	public QuickActionItem() {
	}

	public QuickActionItem(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
