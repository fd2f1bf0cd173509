// Stand-in for the fortysevendeg android-swipelistview library: the listener class whose methods
// a SwipeListView user overrides; every method does nothing here.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

	public void onOpened(int position, boolean toRight) {
	}

	public void onClosed(int position, boolean fromRight) {
	}

	public void onListChanged() {
	}

	public void onMove(int position, float x) {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}

	/** The swipe mode of a row; -1 keeps the list's own. */
	public int onChangeSwipeMode(int position) {
		return -1;
	}

	public void onChoiceChanged(int position, boolean selected) {
	}

	public void onChoiceStarted() {
	}

	public void onChoiceEnded() {
	}

	public void onFirstListItem() {
	}

	public void onLastListItem() {
	}
}
