/*
 * Returns entry 5 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 已取消订单
 */
public class CanceledFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[5];
	}
}
