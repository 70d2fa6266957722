/*
 * Returns entry 0 of the inherited type array as this tab's type.
 */
package order.fragment;

import fragment.AllIndentFragment;

/**
 * 全部订单
 */
public class AllFragment extends AllIndentFragment {

	@Override
	protected String getType() {
		return type[0];
	}
}
