/*
 * Returns entry 3 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 待收货订单
 */
public class ShippedFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[3];
	}
}
