/*
 * Builds one row view for a student's order. The constructor inflates a layout into this
 * RelativeLayout, finds four text fields, then fills them from a StudentOrderItem. The price gets
 * a currency sign, the time is formatted and the numeric pay status becomes a label.
 */
package payments.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.util.DateUtil;

import payments.model.StudentOrderItem;

public class StudentOrderElementView extends RelativeLayout {

	private TextView order_name;
	private TextView order_fee;
	private TextView order_time;
	private TextView order_status;

	public StudentOrderElementView(Context context,
			StudentOrderItem studentOrderItem) {
		super(context);
		// initData writes into the TextViews that initView assigns, so it must run second.
		initView(context);
		initData(studentOrderItem);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.my_order_item_view, this);
		order_name = (TextView) findViewById(R.id.order_name);
		order_fee = (TextView) findViewById(R.id.order_fee);
		order_time = (TextView) findViewById(R.id.order_time);
		order_status = (TextView) findViewById(R.id.order_status);
	}

	private void initData(StudentOrderItem studentOrderItem) {
		order_name.setText(studentOrderItem.getProductName());
		order_fee.setText("￥" + getPriceWithDecimal(studentOrderItem.getBuyerPayAmount()));
		order_time.setText(getUsefulDate(studentOrderItem.getUpdatedTime()));
		// Codes outside 0 to 3 match no case, so the status text stays as the layout leaves it.
		switch (studentOrderItem.getPayStatus()) {
		case 0:
			order_status.setText("交易未完成");
			break;
		case 1:
			order_status.setText("交易成功");
			break;
		case 2:
			order_status.setText("已退款");
			break;
		case 3:
			// A non-empty external message follows the failure label after a dash.
			if(TextUtils.isEmpty(studentOrderItem.getPayStatusExternalMsg())){
				order_status.setText("交易失败");
			}else{
				order_status.setText("交易失败"+"-"+studentOrderItem.getPayStatusExternalMsg());
			}
			break;
		}
	}

	private String getUsefulDate(long mTime) {
		// A negative time shows as an empty string instead of a formatted date.
		if (mTime < 0) {
			return "";
		} else {
			return DateUtil.getDateTimeFromMillis(mTime);
		}
		
	}
	
	// Whole amounts are shown without decimals, others with two.
	private String getPriceWithDecimal(double price) {
		final int priceInt = (int)price;
		// For example, 12.0 equals its int cast 12 and shows "12", while 12.5 does not and shows
		// "12.50".
		if (price == priceInt) {
			return "" + priceInt;
		} 
		return String.format("%.2f", price);
	}

}
