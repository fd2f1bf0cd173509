/*
 * Shows one of four bottom-sheet layouts, chosen by the layout id given to the constructor: a
 * photo picker with camera, gallery and cancel controls, or one of three wheel-picker layouts with
 * cancel and submit buttons. The constructor sets the dialog width from the screen width, and for
 * the wheel layouts it writes static WheelView sizing values when the screen size matches one of a
 * few fixed resolutions. It then keeps references to the views found in the chosen layout. Callers
 * reach those views through the getters to fill the wheels and attach listeners.
 */
package com.bravavex.survey.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravavex.survey.R;

import kankan.wheel.widget.WheelView;

/**
 * 类描述：修改个人信息界面，弹出的底部对话框，用于修改头像
 */
public class BottomPhotoDialog extends Dialog {

	private Button camera;
	private Button photo;
	private LinearLayout cancle;

	private Button btn_canceladdress;
	private Button btn_submitaddress;
	private WheelView country;
	private WheelView city;
	private WheelView area;
	private WheelView bank;

	private View lin_white;

	/**
	 * Screen height and width in pixels, kept as decimal strings so the resolution checks below
	 * can compare them with text such as "1280".
	 */
	public String screenheight;
	public String screenwidth;

	/**
	 *类描述: 修改个人信息界面，弹出的底部对话框，用于修改头像
	 */
	public BottomPhotoDialog(Context context, int layoutId, View.OnClickListener onbuttonClick) {
		super(context, R.style.CustomDialogStyle);
		// 设置对话框体的布局
		setContentView(layoutId);
		Window dialogWindow = getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		System.out.println("高度--" + d.getHeight() + "-------宽度" + d.getWidth());
		screenheight = d.getHeight() + "";
		screenwidth = d.getWidth() + "";
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// rote is width divided by 480, and multiplying back by 480 gives the screen width again:
		// 720 gives 1.5, and 1.5 times 480 is 720, so the dialog spans the full screen width.
		double rote = d.getWidth() / 480.0;
		p.width = (int) (rote * 480);
		dialogWindow.setAttributes(p);

		// Each wheel branch sets the same layout a second time, so every view it looks up comes
		// from that second inflation; the window width set above still applies.
		if (layoutId == R.layout.bottom_dialog_content) {
			setContentView(R.layout.bottom_dialog_content);

			WheelView wheelView = (WheelView) findViewById(R.id.country);
			// Height is compared before width, so this matches a 720 by 1280 portrait screen; any
			// resolution not listed leaves the WheelView values as they were.
			if (screenheight.equals("1280") && screenwidth.equals("720")) {
				// These are static fields, so they change every WheelView in the process and stay
				// set after this dialog closes.
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			if (screenheight.equals("1280") && screenwidth.equals("800")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}

			if (screenheight.equals("1920") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}
			// 768*1280
			if (screenheight.equals("1280") && screenwidth.equals("768")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			// 1080*1776
			if (screenheight.equals("1776") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}

			// Fields for views that this layout lacks, such as bank, stay null.
			setCountry((WheelView) findViewById(R.id.country));
			setCity((WheelView) findViewById(R.id.city));
			setArea((WheelView) findViewById(R.id.area));
			setBtn_canceladdress((Button) findViewById(R.id.btn_canceladdress));
			setBtn_submitaddress((Button) findViewById(R.id.btn_submitaddress));
			setLin_white(findViewById(R.id.lin_white));

		} else if (layoutId == R.layout.bottom_dialog_photo) {
			// 保存照相按钮
			setCamera((Button) findViewById(R.id.camera));
			// 保存相片选择按钮
			setPhoto((Button) findViewById(R.id.photo));
			// 保存取消按钮
			setCancle((LinearLayout) findViewById(R.id.cancle));
			// 为按钮绑定点击事件监听器
			findViewById(R.id.photo).setOnClickListener(onbuttonClick);
			// Only the photo layout gets the listener passed to the constructor; for the wheel
			// layouts it is ignored, and callers attach their own listeners through the getters.
			findViewById(R.id.camera).setOnClickListener(onbuttonClick);
			findViewById(R.id.cancle).setOnClickListener(onbuttonClick);
		} else if (layoutId == R.layout.bottom_dialog_newplace) {

			// Uses the same resolution table as the first wheel branch, but fills only the bank
			// wheel.
			setContentView(R.layout.bottom_dialog_newplace);

			WheelView wheelView = (WheelView) findViewById(R.id.bank);
			if (screenheight.equals("1280") && screenwidth.equals("720")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			if (screenheight.equals("1280") && screenwidth.equals("800")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}

			if (screenheight.equals("1920") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}
			// 768*1280
			if (screenheight.equals("1280") && screenwidth.equals("768")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			// 1080*1776
			if (screenheight.equals("1776") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}

			setBank((WheelView) findViewById(R.id.bank));
			setBtn_canceladdress((Button) findViewById(R.id.btn_canceladdress));
			setBtn_submitaddress((Button) findViewById(R.id.btn_submitaddress));
			setLin_white(findViewById(R.id.lin_white));
		} else if (layoutId == R.layout.bottom_dialog_newbankarea) {

			// Like the first wheel branch but without the area wheel, so getArea returns null for
			// this layout.
			setContentView(R.layout.bottom_dialog_newbankarea);

			WheelView wheelView = (WheelView) findViewById(R.id.country);
			if (screenheight.equals("1280") && screenwidth.equals("720")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			if (screenheight.equals("1280") && screenwidth.equals("800")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}

			if (screenheight.equals("1920") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}
			// 768*1280
			if (screenheight.equals("1280") && screenwidth.equals("768")) {
				WheelView.SCROLLING_DURATION = 500;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 40;
				WheelView.TEXT_SIZE = 30;
				WheelView.ADDITIONAL_ITEMS_SPACE = 50;
			}
			// 1080*1776
			if (screenheight.equals("1776") && screenwidth.equals("1080")) {
				WheelView.SCROLLING_DURATION = 600;
				WheelView.ADDITIONAL_ITEM_HEIGHT = 50;
				WheelView.TEXT_SIZE = 40;
				WheelView.ADDITIONAL_ITEMS_SPACE = 60;
			}

			setCountry((WheelView) findViewById(R.id.country));
			setCity((WheelView) findViewById(R.id.city));
			setBtn_canceladdress((Button) findViewById(R.id.btn_canceladdress));
			setBtn_submitaddress((Button) findViewById(R.id.btn_submitaddress));
			setLin_white(findViewById(R.id.lin_white));

		}
	}

	/**
	 * Each getter returns null when the chosen layout did not set that view.
	 */
	public Button getCamera() {
		return camera;
	}

	public void setCamera(Button camera) {
		this.camera = camera;
	}

	public Button getPhoto() {
		return photo;
	}

	public void setPhoto(Button photo) {
		this.photo = photo;
	}

	public LinearLayout getCancle() {
		return cancle;
	}

	public void setCancle(LinearLayout cancle) {
		this.cancle = cancle;
	}

	public Button getBtn_submitaddress() {
		return btn_submitaddress;
	}

	public void setBtn_submitaddress(Button btn_submitaddress) {
		this.btn_submitaddress = btn_submitaddress;
	}

	public View getLin_white() {
		return lin_white;
	}

	public void setLin_white(View lin_white) {
		this.lin_white = lin_white;
	}

	public WheelView getCountry() {
		return country;
	}

	public void setCountry(WheelView country) {
		this.country = country;
	}

	public WheelView getCity() {
		return city;
	}

	public void setCity(WheelView city) {
		this.city = city;
	}

	public WheelView getArea() {
		return area;
	}

	public void setArea(WheelView area) {
		this.area = area;
	}

	public Button getBtn_canceladdress() {
		return btn_canceladdress;
	}

	public void setBtn_canceladdress(Button btn_canceladdress) {
		this.btn_canceladdress = btn_canceladdress;
	}

	public WheelView getBank() {
		return bank;
	}

	public void setBank(WheelView bank) {
		this.bank = bank;
	}
}
