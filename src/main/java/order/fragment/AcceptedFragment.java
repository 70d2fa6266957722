/*
 * Returns entry 2 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 待发货订单
 */
public class AcceptedFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[2];
	}
}
