// Stand-in for the kankan android-wheel library (old v1 API): told when the user starts and ends
// turning a WheelView.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
