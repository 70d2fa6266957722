/*
 * Returns entry 1 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 待付款订单
 */
public class PendingFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[1];
	}
}
